// Stand-in for the store's billing client: the store is not here, so every request answers "billing unavailable" (nothing is paid) unless a test calls setPaid(true).
package app.billing.query;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingProcessor {
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int BILLING_UNAVAILABLE = 3;

    private static boolean paid;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingProcessor(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Only a test calls this: the stand-in store then takes payment for what is bought. */
    public static void setPaid(boolean storePays) {
        paid = storePays;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = paid;
        // Reports at once, inside this call. The billing library instead reports setup later,
        // asynchronously.
        stateListener.onBillingSetupFinished(new PurchaseUpdateResult(ready ? OK : BILLING_UNAVAILABLE));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetails(String productId, ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            detailsListener.onProductDetailsResponse(new PurchaseUpdateResult(SERVICE_DISCONNECTED), Collections.<ProductDetails>emptyList());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        // Any id is found as an "inapp" product, with no lookup at the store.
        details.add(new ProductDetails(productId, "inapp"));
        detailsListener.onProductDetailsResponse(new PurchaseUpdateResult(OK), details);
    }

    /** The purchase answer arrives later on the main thread, as the store's screen would send it. */
    public PurchaseUpdateResult launchBillingFlow(Activity activity, ProductDetails details) {
        if (!ready) {
            return new PurchaseUpdateResult(SERVICE_DISCONNECTED);
        }
        final List<Purchase> purchases = new ArrayList<>();
        try {
            JSONObject json = new JSONObject();
            json.put("productId", details.productId);
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("purchaseTime", System.currentTimeMillis());
            purchases.add(new Purchase(json.toString()));
        } catch (JSONException e) {
            return new PurchaseUpdateResult(BILLING_UNAVAILABLE);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new PurchaseUpdateResult(OK), purchases);
            }
        });
        return new PurchaseUpdateResult(OK);
    }

    public void acknowledgePurchase(com.google.android.gms.internal.ads.d0_2 params, AcknowledgePurchaseResponseListener ackListener) {
        // The params are ignored: while ready, every acknowledgement succeeds.
        ackListener.onAcknowledgePurchaseResponse(new PurchaseUpdateResult(ready ? OK : SERVICE_DISCONNECTED));
    }
}
