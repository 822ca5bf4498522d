package purchase;

/**
 * Marks a screen that the purchase helper reports back to.
 */
public interface PurchaseResultCallback {
}
