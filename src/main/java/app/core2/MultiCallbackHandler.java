/*
 * Routes three unrelated callbacks through one object, and what target must be depends on which
 * callback fires. Item clicks expect a HomeFragment and open an edit popup for one record. The
 * remove-ads reward expects a BaseActivity and stores an expiry time. Purchase updates expect a
 * gs1: they acknowledge purchases, restart the connection after a disconnect, then show a result
 * dialog. Each method casts target without checking, so the constructor must get a target that
 * fits the callback the instance will serve.
 */
package app.core2;

import android.content.SharedPreferences;
import android.util.Log;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;

import com.ixvevik.drink.water.hourly.R;

import app.drink.CupClickListener;
import app.drink.HomeFragment;
import app.drink.ItemActionClickListener;
import app.billing.query.BillingProcessor;
import app.billing.query.PurchaseUpdateResult;
import app.billing.query.PurchasesUpdatedListener;
import app.helpers.PermissionHelper;
import app.ui.BaseActivity;
import m3.ObservableProvider;
import i7.PurchaseAckListener;
import purchase.PurchaseResultCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.gs1;

import java.util.List;

import org.json.JSONObject;

public final class MultiCallbackHandler implements CupClickListener, ObservableProvider, PurchasesUpdatedListener {
    public final int type;
    public Object target;

    @Override
    public final void onItemClick(View view, int position) {
        // Positions outside 0..records.size()-1 are ignored; with 3 records, only positions 0, 1
        // and 2 open a popup.
        if (position >= 0 && position <= ((HomeFragment) this.target).records.size() - 1) {
            PopupWindow popupWindow = ((HomeFragment) this.target).popupWindow;
            // Closing any earlier popup first keeps at most one edit popup open, and dropping the
            // reference lets the new one replace it.
            if (popupWindow != null) {
                popupWindow.dismiss();
                ((HomeFragment) this.target).popupWindow = null;
            }
            // The -2 sizes are WRAP_CONTENT, and the final true makes the popup focusable from
            // creation.
            View popupView = LayoutInflater.from(((HomeFragment) this.target).activity).inflate(R.layout.popup_edit, null);
            ((HomeFragment) this.target).popupWindow = new PopupWindow(popupView, -2, -2, true);
            ((HomeFragment) this.target).popupWindow.setFocusable(true);
            ((HomeFragment) this.target).popupWindow.setTouchable(true);
            ((HomeFragment) this.target).popupWindow.setOutsideTouchable(true);
            ((HomeFragment) this.target).popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Both buttons share this handler and the clicked position; the last argument, 0 or 1,
            // tells ItemActionClickListener which action was picked.
            popupView.findViewById(R.id.h0).setOnClickListener(new ItemActionClickListener(this, position, 0));
            popupView.findViewById(R.id.ff).setOnClickListener(new ItemActionClickListener(this, position, 1));
            // Measuring must happen before getMeasuredHeight is read below, otherwise that height
            // would still be 0.
            popupView.measure(-2, -2);
            ((HomeFragment) this.target).popupWindow.setWidth(-2);
            ((HomeFragment) this.target).popupWindow.setHeight(popupView.getMeasuredHeight());
            ((HomeFragment) this.target).popupWindow.showAsDropDown(view, 0, 0, GravityCompat.END);
        }
    }

    @Override
    public final void onRemoveAdsPurchased() {
        BaseActivity baseActivity = (BaseActivity) this.target;
        // Ads stay removed for the next 8 hours.
        long removeAdsUntil = System.currentTimeMillis() + 28800000;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(baseActivity).edit();
        edit.putLong("pref_key_remove_ads_24h", removeAdsUntil);
        // apply writes in the background, so the success dialog below does not wait for the value
        // to reach storage.
        edit.apply();
        BaseActivity activity = (BaseActivity) this.target;
        activity.showErrorDialog(activity, R.string.iap_alert_title_success, R.string.iap_view_or_pay_success, true);
    }

    public final void onPurchasesUpdated(PurchaseUpdateResult purchaseUpdateResult, List list) {
        boolean success;
        BaseActivity baseActivity;
        int responseCode = purchaseUpdateResult.responseCode;
        success = false;
        // Code 0 with a list acknowledges purchases, code 1 only logs a cancel, and -1 logs and
        // restarts the billing connection; any other code skips this block but still reaches the
        // dialog below.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                gs1 billingHelper = (gs1) this.target;
                billingHelper.getClass();
                // A missing purchaseState defaults to 1, so such purchases are acknowledged; only
                // state 4 is skipped.
                boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
                if (purchased) {
                    JSONObject purchaseJson = purchase.c;
                    // Reads "token" first and falls back to "purchaseToken" only when "token" is
                    // absent.
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    d0_2 acknowledgeParams = new d0_2(0);
                    acknowledgeParams.s = purchaseToken;
                    ((BillingProcessor) billingHelper.e).acknowledgePurchase(acknowledgeParams, new PurchaseAckListener(billingHelper));
                }
            }
        } else if (responseCode == 1) {
            Log.d((String) ((gs1) this.target).d, "user cancelled");
        } else if (responseCode == -1) {
            Log.d((String) ((gs1) this.target).d, "service disconnected");
            gs1 billingHelper = (gs1) this.target;
            ((BillingProcessor) billingHelper.e).startConnection(new PurchaseAckListener(billingHelper));
        }
        // The dialog is shown for every response code once a result callback is set, without
        // waiting for any acknowledgement started above.
        PurchaseResultCallback purchaseResultCallback = ((gs1) this.target).f;
        if (purchaseResultCallback != null) {
            baseActivity = (BaseActivity) purchaseResultCallback;
            baseActivity.getClass();
            int titleRes = R.string.iap_alert_title_failure;
            int messageRes = R.string.iap_system_fail;
            // Success needs code 0 and at least one purchase; code 0 with a null or empty list
            // falls through to the failure texts.
            if (responseCode == 0 && list != null && list.size() > 0) {
                PermissionHelper.setPurchaseState(baseActivity, 1);
                titleRes = R.string.iap_alert_title_success;
                messageRes = R.string.iap_view_or_pay_success;
                success = true;
            } else if (responseCode == 1) {
                success = false;
                titleRes = R.string.iap_alert_title_user_cancel;
                messageRes = R.string.iap_result_user_cancel_des;
            }
            baseActivity.showErrorDialog(baseActivity, titleRes, messageRes, success);
        }
    }

    public MultiCallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
