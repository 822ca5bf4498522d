// Stand-in for the billing library's connection listener.
package app.billing.query;

public interface BillingClientStateListener {
    void onBillingSetupFinished(PurchaseUpdateResult result);
}
