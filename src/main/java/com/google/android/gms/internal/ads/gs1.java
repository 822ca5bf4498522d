package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import app.billing.query.BillingProcessor;
import app.billing.query.ProductDetails;
import app.core2.MultiCallbackHandler;
import i7.PurchaseAckListener;
import purchase.PurchaseResultCallback;

/**
 * The app's purchase helper for removing ads. c: the product details have been answered; d: log
 * tag; e: the billing client; f: the screen told of the result; g: product id to details. The
 * purchase answer goes to MultiCallbackHandler.onPurchasesUpdated.
 */
public class gs1 {
    public boolean c;
    public String d = "PurchaseHelper";
    public Object e;
    public PurchaseResultCallback f;
    public HashMap g = new HashMap();

    public gs1(Context context, PurchaseResultCallback callback) {
        this.f = callback;
        BillingProcessor client = new BillingProcessor(context, new MultiCallbackHandler(20, this));
        this.e = client;
        client.startConnection(new PurchaseAckListener(this));
    }

    /** Launches the purchase of "item_remove_ads"; false when it cannot be launched. */
    public final boolean a() {
        BillingProcessor client = (BillingProcessor) this.e;
        ProductDetails details = (ProductDetails) this.g.get("item_remove_ads");
        if (client == null || !client.isReady() || details == null) {
            return false;
        }
        return client.launchBillingFlow((Activity) this.f, details).responseCode == 0;
    }
}
