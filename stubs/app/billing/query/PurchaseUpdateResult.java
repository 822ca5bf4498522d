// Stand-in for the billing library's result: the store's response code.
package app.billing.query;

public class PurchaseUpdateResult {
    public final int responseCode;

    public PurchaseUpdateResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
