// Stand-in for the billing library's listener for a purchase acknowledgement.
package app.billing.query;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(PurchaseUpdateResult result);
}
