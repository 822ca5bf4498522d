// Stand-in for the store's billing client: it never connects, so nothing is ever paid through it.
package app.billing.query;

public class BillingProcessor {
    public boolean isReady() {
        return false;
    }

    public void endConnection() {
    }
}
