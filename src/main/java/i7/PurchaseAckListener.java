package i7;

import android.util.Log;

import com.google.android.gms.internal.ads.gs1;

import java.util.List;

import app.billing.query.AcknowledgePurchaseResponseListener;
import app.billing.query.BillingClientStateListener;
import app.billing.query.BillingProcessor;
import app.billing.query.ProductDetails;
import app.billing.query.ProductDetailsResponseListener;
import app.billing.query.PurchaseUpdateResult;

/**
 * The purchase helper's listener for the billing connection, the product details and the
 * acknowledgement. Once the connection has answered, the helper's details are marked loaded (c),
 * whether or not the store knows the product.
 */
public final class PurchaseAckListener implements BillingClientStateListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
    public final gs1 helper;

    public PurchaseAckListener(gs1 helper) {
        this.helper = helper;
    }

    @Override
    public final void onBillingSetupFinished(PurchaseUpdateResult result) {
        Log.d(this.helper.d, "onBillingSetupFinished: " + result.responseCode);
        if (result.responseCode == 0) {
            ((BillingProcessor) this.helper.e).queryProductDetails("item_remove_ads", this);
            return;
        }
        this.helper.c = true;
    }

    @Override
    public final void onProductDetailsResponse(PurchaseUpdateResult result, List<ProductDetails> details) {
        if (result.responseCode == 0) {
            for (ProductDetails productDetails : details) {
                this.helper.g.put(productDetails.productId, productDetails);
            }
        }
        this.helper.c = true;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(PurchaseUpdateResult result) {
        Log.d(this.helper.d, "onAcknowledgePurchaseResponse: " + result.responseCode);
    }
}
