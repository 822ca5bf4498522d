// Stand-in for the billing library's listener for the answer to a purchase.
package app.billing.query;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(PurchaseUpdateResult result, List purchases);
}
