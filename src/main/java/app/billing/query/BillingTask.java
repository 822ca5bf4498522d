/*
 * Runs one of several jobs as a Callable: the constructors store three untyped references and a
 * taskType, and call() switches on taskType, casting owner, callback and payload to whatever that
 * branch needs. The billing branches read BillingClientImpl's readiness, feature flags and service
 * reference to acknowledge a purchase, fetch product details in batches, page through owned
 * purchases or fetch a purchase-history bundle. Other branches add a view-signal parameter to
 * URIs, delegate to an activity helper or JSON handler, or run measurement readiness checks.
 * Results leave as call()'s return value or through listeners held in the fields.
 */
package app.billing.query;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.view.View;

import acknowledge.AcknowledgeListener;
import callbacks.ProductDetailsCallback;
import dynamic.ObjectUnwrapper;
import dynamic.WrappedObject;
import app.core.AppDelegate;
import app.measurement.AppSettings;
import measurement.EventParcel;
import measurement.MeasurementManager;
import measurement.PeriodicTask;
import measurement.ServiceHolder;
import options.PendingPurchasesOption;
import signals.SignalGeneratorState;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.c9;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.d9;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.internal.play_billing.x_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import v3.AdLogger;

import v4.JsonTaskHandler;

/**
 * The fields are typed Object, so raw casts to List, ArrayList and HashMap appear throughout; the
 * unchecked warnings they raise are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class BillingTask implements Callable {
    /**
     * Chooses the branch in call(): 0 acknowledge, 1 product details, 2 owned purchases, 3
     * activity helper, 4 purchase history, 5 and 6 URI signals, 7 JSON handler. Any other value,
     * including the 8 set by the ServiceHolder constructor, reaches the default branch.
     */
    public final int taskType;

    /**
     * These three references have no fixed meaning; each branch casts them differently. For
     * example, fetchPurchaseHistoryBundle reads Strings from callback and payload, while the
     * ServiceHolder constructor puts the holder in payload and the event in owner.
     */
    public final Object owner;
    public final Object callback;
    public final Object payload;

    // queryPurchases
    public BillingTask(BillingClientImpl client, AppDelegate listener, String param) {
        // Fixes taskType 2, so call() runs queryPurchases(), which reads param as the product type
        // and reports to listener.onPurchasesQueried.
        this.taskType = 2;
        this.callback = listener;
        this.payload = param;
        this.owner = client;
    }

    // taskType selects the work done in call()
    public BillingTask(Object owner, Object callback, Object payload, int taskType) {
        // Nothing checks that the arguments fit taskType; a mismatch shows up only when call()
        // casts the fields for that branch and throws ClassCastException.
        this.taskType = taskType;
        this.owner = owner;
        this.callback = callback;
        this.payload = payload;
    }

    public BillingTask(ServiceHolder holder, EventParcel event, String str) {
        // Value 8 has no case of its own, so call() takes the default branch, which reads only the
        // ServiceHolder from payload; that branch never reads the event and string kept in owner
        // and callback.
        this.taskType = 8;
        this.payload = holder;
        this.owner = event;
        this.callback = str;
    }

    /**
     * Fetches details for the products in a ProductQuery and reports through callback.target, cast
     * to gs1. There are three paths: client not ready, product details not supported, or the
     * batched service query. On each path that returns normally, c on the target is set to true.
     * ProductDetails are put into the target's g map, keyed by productId, only when the final
     * response code is 0, so a later entry with the same productId replaces an earlier one.
     */
    private void queryProductDetails() {
        BillingClientImpl client = (BillingClientImpl) this.owner;
        ProductDetailsCallback callback = (ProductDetailsCallback) this.callback;
        ProductQuery request = (ProductQuery) this.payload;
        int i = 0;
        Object target;

        // Without a ready connection no request is made; the SERVICE_DISCONNECTED result is
        // logged, and target is assigned here so that the shared tail at the end of the method can
        // mark it.
        if (!client.isReady()) {
            BillingResult billingResult = BillingHelper.SERVICE_DISCONNECTED;
            client.logResult(7, billingResult, 2);
            q_2 listHolder = s_2.t;
            s_2 emptyList = x_2.w;
            int code = billingResult.responseCode;
            target = callback.target;
            // Items are copied into the target only for a zero response code, the same rule the
            // batched path uses.
            if (code == 0) {
                o_2 it = emptyList.listIterator(0);
                while (it.hasNext()) {
                    ProductDetails d = (ProductDetails) it.next();
                    ((HashMap) ((gs1) target).g).put(d.productId, d);
                }
            }
        } else {
            // This is the only branch that contacts the service. It sets c itself and returns, so
            // it never reaches the tail that reads target, which it leaves unassigned.
            if (client.productDetailsSupported) {
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                String productType = request.productType();
                List list = request.products;
                int size = list.size();
                // Recomputed for each batch: it is cleared after a successful batch and set again
                // before the next request when supportsApi19 and the subscription
                // pending-purchases setting are both true.
                boolean pendingForSubscriptions = false;
                // Ends as either the success value, built once every batch has been processed, or
                // whatever failProductDetailsQuery returns for the first failing batch. Details
                // from earlier successful batches are not carried into a failure result.
                androidx.activity.result.e_2 result;
                // Product ids are sent to the service in batches of 20.
                while (true) {
                    if (i >= size) {
                        // Reached only after all batches succeed. It carries response code 0, an
                        // empty message, every collected detail and every unfetched product.
                        result = new androidx.activity.result.e_2(0, "", arrayList, arrayList2, 1);
                        break;
                    }
                    // With 45 products the loop sends [0,20), [20,40) and [40,45). After the last
                    // batch i becomes 60, which is at least size, so the success result is built.
                    // With zero products no request is sent and the success result holds empty
                    // lists.
                    int i2 = i + 20;
                    int end = i2 > size ? size : i2;
                    ArrayList batch = new ArrayList<>(list.subList(i, end));
                    ArrayList<String> productIds = new ArrayList<>();
                    int batchSize = batch.size();
                    for (int i3 = 0; i3 < batchSize; i3++) {
                        productIds.add(((ProductRequest) batch.get(i3)).productId);
                    }
                    Bundle bundle = new Bundle();
                    // The batch's ids go under ITEM_ID_LIST next to the library version; the same
                    // version string is also handed to w_2.d for the extras bundle.
                    bundle.putStringArrayList("ITEM_ID_LIST", productIds);
                    String version = client.libraryVersion;
                    bundle.putString("playBillingLibraryVersion", version);
                    int reason;
                    Exception exception;
                    BillingResult errorResult;
                    String message;
                    // Two labelled blocks route failures. Leaving 'received' by break means a
                    // response bundle arrived and is inspected below. Any break out of 'failed'
                    // carries an exception, errorResult, message and reason to the
                    // failProductDetailsQuery call that includes the exception. Failures found
                    // while inspecting the response skip that call and use the one that passes
                    // null.
                    failed: {
                        Bundle response;
                        received: {
                            try {
                                c_2 service;
                                // The service reference is copied under serviceLock, so the null
                                // check and the remote call use the same reference even if the
                                // client resets it meanwhile; the remote call itself runs outside
                                // the lock.
                                synchronized (client.serviceLock) {
                                    service = client.service;
                                }
                                // A reset service ends the whole query, not just this batch, even
                                // when earlier batches already succeeded.
                                if (service == null) {
                                    result = client.failProductDetailsQuery(BillingHelper.SERVICE_DISCONNECTED, 107, "Service has been reset to null.", null);
                                    break;
                                }
                                // Pending purchases for subscriptions are requested only when the
                                // client supports that parameter and the config enables it.
                                if (client.supportsApi19 && client.pendingPurchasesConfig.enabledForSubscriptions) {
                                    pendingForSubscriptions = true;
                                }
                                client.prepare();
                                client.prepare();
                                client.prepare();
                                client.prepare();

                                PendingPurchasesOption option = new PendingPurchasesOption(pendingForSubscriptions);
                                // Requests API version 20 when supportsApi20 is set and 17
                                // otherwise.
                                int apiVersion = true != client.supportsApi20 ? 17 : 20;
                                String packageName = client.context.getPackageName();
                                Bundle extras = w_2.d(version, client.clientTag, batch, option, client.clientTimestamp);
                                // The remote call receives the request's product type and the
                                // ITEM_ID_LIST bundle; its response is inspected after the
                                // 'received' block.
                                response = ((a_2) service).W3(apiVersion, packageName, productType, bundle, extras);
                                break received;
                            } catch (DeadObjectException e1) {
                                exception = e1;
                                errorResult = BillingHelper.SERVICE_DISCONNECTED;
                            } catch (Exception e1) {
                                exception = e1;
                                errorResult = BillingHelper.INTERNAL_ERROR;
                            }
                            message = "queryProductDetailsAsync got a remote exception (try to reconnect).";
                            reason = 43;
                            break failed;
                        }
                        BillingResult failure;
                        String failureMessage;
                        int failureReason;
                        // Response checks run in this order. A null bundle gives NULL_RESPONSE. A
                        // bundle without DETAILS_LIST fails with the nonzero value w_2.a returns
                        // for it, or with code 6 when that value is 0. A DETAILS_LIST that is
                        // present but null gives NULL_RESPONSE with reason 46.
                        if (response == null) {
                            failure = BillingHelper.NULL_RESPONSE;
                            failureMessage = "queryProductDetailsAsync got empty product details response.";
                            failureReason = 44;
                        } else if (!response.containsKey("DETAILS_LIST")) {
                            int responseCode = w_2.a(response, "BillingClient");
                            String debugMessage = w_2.f(response, "BillingClient");
                            if (responseCode != 0) {
                                result = client.failProductDetailsQuery(BillingHelper.newResult(debugMessage, responseCode), 23,
                                        androidx.activity.result.d_2.o("getSkuDetails() failed for queryProductDetailsAsync. Response code: ",
                                        responseCode), null);
                                break;
                            }
                            failure = BillingHelper.newResult(debugMessage, 6);
                            failureMessage = "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.";
                            failureReason = 45;
                        } else {
                            List stringArrayList = response.getStringArrayList("DETAILS_LIST");
                            if (stringArrayList != null) {
                                ArrayList detailsList = new ArrayList<>();
                                int count = stringArrayList.size();
                                int i6 = 0;
                                while (true) {
                                    // Set to 47 before each bound check, so a JSON failure on any
                                    // entry breaks to 'failed' with that reason.
                                    reason = 47;
                                    if (i6 >= count) {
                                        break;
                                    }
                                    String json = (String) stringArrayList.get(i6);
                                    ProductDetails parsed;
                                    try {
                                        // One malformed entry fails the whole query; no partial
                                        // list is returned.
                                        parsed = new ProductDetails(json);
                                    } catch (JSONException e1) {
                                        exception = e1;
                                        errorResult = BillingHelper.newResult("Error trying to decode SkuDetails.", 6);
                                        message = "Got a JSON exception trying to decode ProductDetails. \n Exception: ";
                                        break failed;
                                    }
                                    w_2.g("BillingClient", "Got product details: ".concat(parsed.toString()));
                                    detailsList.add(parsed);
                                    i6++;
                                }
                                // When the service supplies UNFETCHED_PRODUCT_LIST, its entries
                                // are parsed as given; otherwise the list is derived from the
                                // batch and the returned details.
                                List unfetchedJsonList = response.getStringArrayList("UNFETCHED_PRODUCT_LIST");
                                new ArrayList<>();
                                ArrayList unfetchedList;
                                try {
                                    unfetchedList = new ArrayList<>();
                                    if (unfetchedJsonList != null) {
                                        for (String json : (List<String>) unfetchedJsonList) {
                                            UnfetchedProduct unfetchedProduct = new UnfetchedProduct(json);
                                            w_2.g("BillingClient", "Got unfetchedProduct: ".concat(unfetchedProduct.toString()));
                                            unfetchedList.add(unfetchedProduct);
                                        }
                                    } else {
                                        // Every requested product without returned details counts as unfetched.
                                        nextRequest:
                                        for (ProductRequest productRequest : (ArrayList<ProductRequest>) batch) {
                                            for (ProductDetails details : (ArrayList<ProductDetails>) detailsList) {
                                                // A request matches only when both productId and
                                                // productType equal those of a returned detail.
                                                // Example: a batch asks for A and B as inapp,
                                                // details come back only for A, so B is added as an
                                                // unfetched product with statusCode 0.
                                                if (productRequest.productId.equals(details.productId) && productRequest.productType.equals(details.productType)) {
                                                    continue nextRequest;
                                                }
                                            }
                                            // The generated JSON goes through the same
                                            // UnfetchedProduct constructor as the service's
                                            // entries, so the JSONException path covers both.
                                            JSONObject jSONObject = new JSONObject().put("productId", productRequest.productId)
                                                    .put("type", productRequest.productType).put("statusCode", 0);
                                            unfetchedList.add(new UnfetchedProduct(jSONObject.toString()));
                                        }
                                    }
                                } catch (JSONException e2) {
                                    exception = e2;
                                    errorResult = BillingHelper.newResult("Error trying to decode SkuDetails.", 6);
                                    message = "Got a JSON exception trying to decode UnfetchedProduct. \n Exception: ";
                                    break failed;
                                }
                                // A batch's lists are merged into the accumulators only after the
                                // batch has parsed fully. i then advances by 20 and the loop sends
                                // the next batch.
                                arrayList.addAll(detailsList);
                                arrayList2.addAll(unfetchedList);
                                pendingForSubscriptions = false;
                                i = i2;
                                continue;
                            }
                            failure = BillingHelper.NULL_RESPONSE;
                            failureMessage = "queryProductDetailsAsync got null response list";
                            failureReason = 46;
                        }
                        // Response-inspection failures pass a null exception, while the call after
                        // the 'failed' block passes the caught one.
                        result = client.failProductDetailsQuery(failure, failureReason, failureMessage, null);
                        break;
                    }
                    result = client.failProductDetailsQuery(errorResult, reason, message, exception);
                    break;
                }
                int resultCode = result.b;
                BillingResult billingResult2 = BillingHelper.newResult((String) result.c, resultCode);
                List<ProductDetails> list3 = (List<ProductDetails>) result.d;
                int code = billingResult2.responseCode;
                Object queryTarget = callback.target;
                // Details reach the target only when the rebuilt response code is 0; c is set true
                // whatever the code.
                if (code == 0) {
                    for (ProductDetails productDetails3 : list3) {
                        ((HashMap) ((gs1) queryTarget).g).put(productDetails3.productId, productDetails3);
                    }
                }
                ((gs1) queryTarget).c = true;
                return;
            }
            // The feature gate failed: a FEATURE_NOT_SUPPORTED result is logged with reason 20,
            // and the target is handed to the shared tail.
            w_2.h("BillingClient", "Querying product details is not supported.");
            BillingResult billingResult1 = BillingHelper.FEATURE_NOT_SUPPORTED;
            client.logResult(7, billingResult1, 20);
            q_2 listHolder = s_2.t;
            s_2 emptyList = x_2.w;
            int code = billingResult1.responseCode;
            target = callback.target;
            if (code == 0) {
                o_2 it = emptyList.listIterator(0);
                while (it.hasNext()) {
                    ProductDetails d = (ProductDetails) it.next();
                    ((HashMap) ((gs1) target).g).put(d.productId, d);
                }
            }
        }
        ((gs1) target).c = true;
    }

    /**
     * Lists the owned purchases of the product type held in payload, following continuation tokens
     * across pages, and hands the outcome to callback.onPurchasesQueried. The not-ready and
     * empty-type cases are logged and reported at the end of the method. Inside the paging loop, a
     * failure on any page drops the purchases from earlier pages and reports the failure with
     * x_2.w in place of a list.
     */
    private void queryPurchases() {
        BillingClientImpl client = (BillingClientImpl) this.owner;
        // Reason passed to logResult for the not-ready case; the empty-type case overrides it with
        // 50.
        int reason = 2;
        BillingResult billingResult;
        if (!client.isReady()) {
            billingResult = BillingHelper.SERVICE_DISCONNECTED;
        } else {
            String str = (String) this.payload;
            // TextUtils.isEmpty treats null and "" alike, so both end in INVALID_PRODUCT_TYPE.
            if (!TextUtils.isEmpty(str)) {
                w_2.g("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(str)));
                ArrayList arrayList = new ArrayList<>();
                boolean z = client.extraParamsSupported;
                boolean z2 = client.supportsApi19;
                ChannelTask channelTask = client.pendingPurchasesConfig;
                boolean z3 = channelTask.enabledForOneTimeProducts;
                boolean z4 = channelTask.enabledForSubscriptions;
                long j = client.clientTimestamp;
                // Built once before paging and reused for every page request. A pending flag is
                // added only when the client supports the matching parameter set and the
                // pending-purchases config enables that product kind.
                Bundle bundle = new Bundle();
                w_2.b(j, bundle, client.libraryVersion, client.clientTag);
                if (z && z3) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                if (z2 && z4) {
                    bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                }
                // Continuation token: null for the first page, then whatever the previous page
                // returned.
                String str3 = null;
                m3_2 purchasesResult;
                // Pages through the owned items until no continuation token is returned.
                while (true) {
                    int failureReason;
                    BillingResult failure;
                    String failureMessage;
                    Exception exception;
                    failed: {
                        Exception caught;
                        caughtException: {
                            Bundle bundle2;
                            try {
                                c_2 service;
                                synchronized (client.serviceLock) {
                                    service = client.service;
                                }
                                // A reset service ends paging with SERVICE_DISCONNECTED and a null
                                // list, which is later replaced by x_2.w when the listener is
                                // called.
                                if (service == null) {
                                    BillingResult billingResult2 = BillingHelper.SERVICE_DISCONNECTED;
                                    client.logResultWithDetails(107, 9, billingResult2, ErrorDetails.describe(null));
                                    w_2.i("BillingClient", "Service has been reset to null", null);
                                    purchasesResult = new m3_2(billingResult2, null, 22);
                                    break;
                                }
                                // Clients without extraParamsSupported use the call that takes no
                                // API version or extras bundle. Otherwise the highest supported
                                // version is picked: if supportsApi26 is false and supportsApi24
                                // is true the result is 24; with none of the three flags it is 9.
                                if (!client.extraParamsSupported) {
                                    String packageName2 = client.context.getPackageName();
                                    bundle2 = ((a_2) service).U3(packageName2, str, str3);
                                } else {
                                    int apiVersion = client.supportsApi26 ? 26 : client.supportsApi24 ? 24 : client.supportsApi19 ? 19 : 9;
                                    String packageName = client.context.getPackageName();
                                    bundle2 = ((a_2) service).V3(apiVersion, packageName, str, str3, bundle);
                                }
                            } catch (DeadObjectException e2) {
                                caught = e2;
                                failure = BillingHelper.SERVICE_DISCONNECTED;
                                failureMessage = "Got exception trying to get purchases try to reconnect";
                                failureReason = 52;
                                break caughtException;
                            } catch (Exception e2) {
                                caught = e2;
                                failure = BillingHelper.INTERNAL_ERROR;
                                failureMessage = "Got exception trying to get purchases try to reconnect";
                                failureReason = 52;
                                break caughtException;
                            }
                            // Each bad shape maps to INTERNAL_ERROR with its own reason: 54 for a
                            // null bundle, 55 for any missing key, and 56, 57 or 58 for a null
                            // item, data or signature list. A nonzero code keeps a new result
                            // carrying that code and message, with reason 23. Only the case where
                            // all three lists are present assigns the shared OK instance.
                            BillingResult internalError = BillingHelper.INTERNAL_ERROR;
                            int index = 0;
                            if (bundle2 == null) {
                                w_2.h("BillingClient", String.format("%s got null owned items list", "getPurchase()"));
                                failureReason = 54;
                                failure = internalError;
                            } else {
                                int a = w_2.a(bundle2, "BillingClient");
                                String f = w_2.f(bundle2, "BillingClient");
                                failure = new BillingResult();
                                failure.responseCode = a;
                                failure.reasonCode = 0;
                                failure.debugMessage = f;
                                if (a != 0) {
                                    w_2.h("BillingClient", String.format("%s failed. Response code: %s", "getPurchase()", Integer.valueOf(a)));
                                    failureReason = 23;
                                } else if (bundle2.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle2.containsKey("INAPP_PURCHASE_DATA_LIST") && bundle2.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                                    ArrayList<String> stringArrayList = bundle2.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                    ArrayList<String> stringArrayList2 = bundle2.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                    ArrayList<String> stringArrayList3 = bundle2.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                                    if (stringArrayList == null) {
                                        w_2.h("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", "getPurchase()"));
                                        failureReason = 56;
                                        failure = internalError;
                                    } else if (stringArrayList2 == null) {
                                        w_2.h("BillingClient", String.format("Bundle returned from %s contains null purchases list.", "getPurchase()"));
                                        failureReason = 57;
                                        failure = internalError;
                                    } else if (stringArrayList3 != null) {
                                        failure = BillingHelper.OK;
                                        failureReason = 1;
                                    } else {
                                        w_2.h("BillingClient", String.format("Bundle returned from %s contains null signatures list.", "getPurchase()"));
                                        failureReason = 58;
                                        failure = internalError;
                                    }
                                } else {
                                    w_2.h("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", "getPurchase()"));
                                    failureReason = 55;
                                    failure = internalError;
                                }
                            }
                            // The check compares references, so only the branch that assigned
                            // BillingHelper.OK goes on to parsing; the new result built for a
                            // nonzero code always fails here.
                            if (failure != BillingHelper.OK) {
                                failureMessage = "Purchase bundle invalid";
                                exception = null;
                                break failed;
                            }
                            // The loop runs over the purchase data list and reads the item and
                            // signature lists at the same index, so it relies on those lists being
                            // at least as long.
                            ArrayList<String> stringArrayList = bundle2.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> stringArrayList2 = bundle2.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> stringArrayList3 = bundle2.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            boolean z5 = false;
                            for (; index < stringArrayList2.size(); index++) {
                                String str4 = stringArrayList2.get(index);
                                String str5 = stringArrayList3.get(index);
                                w_2.g("BillingClient", "Sku is owned: ".concat(String.valueOf(stringArrayList.get(index))));
                                Purchase purchase;
                                try {
                                    // A purchase that fails to parse aborts the whole query with
                                    // reason 51, discarding purchases collected from earlier
                                    // pages.
                                    purchase = new Purchase(str4, str5);
                                } catch (JSONException e) {
                                    caught = e;
                                    failure = BillingHelper.INTERNAL_ERROR;
                                    failureMessage = "Got an exception trying to decode the purchase!";
                                    failureReason = 51;
                                    break caughtException;
                                }
                                JSONObject jSONObject = purchase.c;
                                // The token is looked up under 'token', with 'purchaseToken' as
                                // fallback. A purchase with neither is still added, and the flag
                                // logs INTERNAL_ERROR with reason 26 once per page.
                                if (TextUtils.isEmpty(jSONObject.optString("token", jSONObject.optString("purchaseToken")))) {
                                    w_2.h("BillingClient", "BUG: empty/null token!");
                                    z5 = true;
                                }
                                arrayList.add(purchase);
                            }
                            if (z5) {
                                client.logResult(9, internalError, 26);
                            }
                            // An empty or missing token ends paging with OK and every purchase
                            // gathered so far; otherwise the loop asks for the next page using the
                            // same bundle.
                            str3 = bundle2.getString("INAPP_CONTINUATION_TOKEN");
                            w_2.g("BillingClient", "Continuation token: ".concat(String.valueOf(str3)));
                            if (TextUtils.isEmpty(str3)) {
                                purchasesResult = new m3_2(BillingHelper.OK, arrayList, 22);
                                break;
                            }
                            continue;
                        }
                        // The exception paths and the invalid-bundle path meet here. The failure
                        // is logged with ErrorDetails.describe of the exception, which is null for
                        // an invalid bundle, and the result carries no list.
                        exception = caught;
                    }
                    client.logResultWithDetails(failureReason, 9, failure, ErrorDetails.describe(exception));
                    w_2.i("BillingClient", failureMessage, exception);
                    purchasesResult = new m3_2(failure, null, 22);
                    break;
                }
                List list = (List) purchasesResult.t;
                // A null list marks a failure result, and the listener then receives x_2.w
                // together with that failure.
                if (list != null) {
                    ((AppDelegate) this.callback).onPurchasesQueried((BillingResult) purchasesResult.u, list);
                    return;
                }
                AppDelegate purchasesResponseListener = (AppDelegate) this.callback;
                BillingResult queryResult = (BillingResult) purchasesResult.u;
                q_2 listHolder = s_2.t;
                purchasesResponseListener.onPurchasesQueried(queryResult, x_2.w);
                return;
            }
            w_2.h("BillingClient", "Please provide a valid product type.");
            billingResult = BillingHelper.INVALID_PRODUCT_TYPE;
            reason = 50;
        }
        // Reached only in the not-ready and empty-type cases; both report with x_2.w.
        client.logResult(9, billingResult, reason);
        AppDelegate purchasesResponseListener2 = (AppDelegate) this.callback;
        q_2 listHolder2 = s_2.t;
        purchasesResponseListener2.onPurchasesQueried(billingResult, x_2.w);
    }

    /**
     * Unlike the other billing branches, callback here is not a listener: callback and payload are
     * both Strings, forwarded to S3 with the package name. The service's bundle is returned as
     * received. When the service is null or the call throws, a bundle from w_2.c is returned
     * instead, and for a thrown exception ADDITIONAL_LOG_DETAILS is added when
     * ErrorDetails.describe yields non-null text.
     */
    private Bundle fetchPurchaseHistoryBundle() {
        BillingClientImpl client = (BillingClientImpl) this.owner;
        String str = (String) this.callback;
        String str2 = (String) this.payload;
        Exception exception;
        BillingResult billingResult2;
        try {
            c_2 service;
            synchronized (client.serviceLock) {
                service = client.service;
            }
            if (service == null) {
                return w_2.c(BillingHelper.SERVICE_DISCONNECTED, 107);
            }
            String packageName = client.context.getPackageName();
            return ((a_2) service).S3(packageName, str, str2);
        } catch (DeadObjectException e) {
            exception = e;
            billingResult2 = BillingHelper.SERVICE_DISCONNECTED;
        } catch (Exception e2) {
            exception = e2;
            billingResult2 = BillingHelper.INTERNAL_ERROR;
        }
        String a = ErrorDetails.describe(exception);
        Bundle c2 = w_2.c(billingResult2, 5);

        if (a != null) {
            c2.putString("ADDITIONAL_LOG_DETAILS", a);
        }
        return c2;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.taskType) {
            // Acknowledges the purchase whose token is in payload. Each exit calls
            // AcknowledgeListener.onAcknowledged() and returns null. Reasons logged: 2 when not
            // ready, 26 for an empty token, 27 without extraParamsSupported, 107 for a null
            // service, and 28 with details for a thrown exception.
            case 0: {
                BillingClientImpl client = (BillingClientImpl) this.owner;
                d0_2 acknowledgePurchaseParams = (d0_2) this.payload;
                Bundle bundle;
                // Leaving this block by break means R3 returned a bundle; every other path inside
                // it returns before reaching the code after it.
                acknowledged: {
                    Exception exception;
                    BillingResult errorResult;
                    try {
                        BillingResult billingResult;
                        int i;
                        if (!client.isReady()) {
                            billingResult = BillingHelper.SERVICE_DISCONNECTED;
                            i = 2;
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.s)) {
                            w_2.h("BillingClient", "Please provide a valid purchase token.");
                            billingResult = BillingHelper.INVALID_PURCHASE_TOKEN;
                            i = 26;
                        } else {
                            if (client.extraParamsSupported) {
                                c_2 service;
                                // Copied under serviceLock, as in the other branches, so the null
                                // check and the R3 call see the same reference.
                                synchronized (client.serviceLock) {
                                    service = client.service;
                                }
                                if (service == null) {
                                    BillingResult billingResult2 = BillingHelper.SERVICE_DISCONNECTED;
                                    w_2.i("BillingClient", "Error in acknowledge purchase!", null);
                                    client.logResultWithDetails(107, 3, billingResult2, ErrorDetails.describe(null));
                                    AcknowledgeListener.onAcknowledged();
                                    return null;
                                }
                                String packageName = client.context.getPackageName();
                                String token = acknowledgePurchaseParams.s;
                                String versionName = client.libraryVersion;
                                String clientTag = client.clientTag;
                                long j = client.clientTimestamp;
                                int i2 = w_2.a;
                                Bundle extras = new Bundle();
                                w_2.b(j, extras, versionName, clientTag);

                                bundle = ((a_2) service).R3(packageName, token, extras);
                                break acknowledged;
                            }
                            billingResult = BillingHelper.UNSUPPORTED_API_VERSION;
                            i = 27;
                        }
                        client.logResult(3, billingResult, i);
                        AcknowledgeListener.onAcknowledged();
                        return null;
                    } catch (DeadObjectException deadObjectException) {
                        exception = deadObjectException;
                        errorResult = BillingHelper.SERVICE_DISCONNECTED;
                    } catch (Exception e) {
                        exception = e;
                        errorResult = BillingHelper.INTERNAL_ERROR;
                    }
                    w_2.i("BillingClient", "Error in acknowledge purchase!", exception);
                    client.logResultWithDetails(28, 3, errorResult, ErrorDetails.describe(exception));
                    AcknowledgeListener.onAcknowledged();
                    return null;
                }

                int a = w_2.a(bundle, "BillingClient");
                String f = w_2.f(bundle, "BillingClient");
                BillingHelper.newResult(f, a);
                AcknowledgeListener.onAcknowledged();
                return null;
            }
            case 1:
                queryProductDetails();
                return null;

            case 2:
                queryPurchases();
                return null;

            case 3: {
                BillingActivityHelper helper = (BillingActivityHelper) this.owner;
                Activity activity = (Activity) this.callback;
                SetupBannerListener listener = (SetupBannerListener) this.payload;
                // Returns whatever the static runWithActivity produces for the helper, activity
                // and listener held in the fields.
                return BillingActivityHelper.runWithActivity(helper, activity, listener);
            }
            case 4:
                // Hands the purchase-history bundle, or the error bundle built in its place,
                // straight back to the caller of call().
                return fetchPurchaseHistoryBundle();

            case 5: {
                SignalGeneratorState signalGeneratorState = (SignalGeneratorState) this.owner;
                Uri uri = (Uri) this.callback;
                WrappedObject wrappedView = (WrappedObject) this.payload;
                // If the generator throws d9, the failure is only logged and uri keeps its
                // original value, so the check below decides the outcome.
                try {
                    uri = signalGeneratorState.signalGenerator.a(uri, signalGeneratorState.context, (View) ObjectUnwrapper.unwrap(wrappedView), null);
                } catch (d9 e) {
                    AdLogger.logException("", e);
                }

                // Success is judged by whether the 'ms' query parameter is present, not by whether
                // the generator ran. After a d9, the original URI is returned only if it already
                // carried 'ms'; otherwise an Exception is thrown.
                if (uri.getQueryParameter("ms") != null) {
                    return uri;
                }
                throw new Exception("Failed to append spam signals to click url.");
            }
            case 6: {
                SignalGeneratorState generatorState = (SignalGeneratorState) this.owner;
                List uris = (List) this.callback;
                WrappedObject wrappedView = (WrappedObject) this.payload;
                c9 generator = generatorState.signalGenerator;
                Context context = generatorState.context;
                // The signal string is computed once and attached to every matching URI; an empty
                // or null string fails the task before any URI is examined.
                String g = generator.b.g(context, (View) ObjectUnwrapper.unwrap(wrappedView), null);
                if (TextUtils.isEmpty(g)) {
                    throw new Exception("Failed to get view signals.");
                }
                ArrayList arrayList = new ArrayList<>();
                Iterator it = uris.iterator();
                while (it.hasNext()) {
                    Uri uri2 = (Uri) it.next();
                    // URIs that fail the isGoogleUrl check against knownHosts and knownPaths are
                    // logged and kept unchanged, and output order follows input order. Example:
                    // three URIs with one match give three URIs, one of which carries the 'ms'
                    // parameter.
                    if (SignalGeneratorState.isGoogleUrl(uri2, generatorState.knownHosts, generatorState.knownPaths)) {
                        uri2 = SignalGeneratorState.withQueryParameter(uri2, "ms", g);
                    } else {
                        AdLogger.logMessage("Not a Google URL: ".concat(String.valueOf(uri2)));
                    }
                    arrayList.add(uri2);
                }
                // Every input URI is added, so the list is empty only when the input list was
                // empty, and that case is treated as failure.
                if (!arrayList.isEmpty()) {
                    return arrayList;
                }
                throw new Exception("Empty impression URLs result.");
            }
            case 7:
                // Passes the String in callback and the JSONObject in payload to the handler and
                // returns its result.
                return ((JsonTaskHandler) this.owner).process((String) this.callback, (JSONObject) this.payload);

            default: {
                // Runs readiness checks on the held service in this order: ensureReady, then
                // MeasurementManager.checkInitialized on the periodic task, then its ensureActive,
                // and then AppSettings.verify.
                ServiceHolder serviceHolder = (ServiceHolder) this.payload;
                serviceHolder.service.ensureReady();
                PeriodicTask periodicTask = serviceHolder.service.periodicTask;
                MeasurementManager.checkInitialized(periodicTask);
                periodicTask.ensureActive();
                AppSettings.verify();
                throw null;
            }
        }
    }
}
