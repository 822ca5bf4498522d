/*
 * Shows the exit dialog with the dialog_exit_app layout and, when the host is MainActivity, may
 * show the activity's loaded native ad inside it. onViewCreated builds an ad view with
 * createNativeAdView, adds it to the ads container and fills it with populateNativeAd, then
 * attaches listeners to the cancel and ok buttons. The ad view stays in nativeAdView until
 * onDestroyView clears and releases it. onDismiss makes the activity's adContainer visible again
 * unless dismissed is set.
 */
package dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import adcontent.NativeAdContent;

import adutil.AdHelper;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.tn;
import com.google.android.gms.internal.ads.un;
import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;

import java.util.ArrayList;

import app.onboarding.ui.ButtonClickListener;
import app.onboarding.ui.ConsentClickListener;
import logging.AdLogger;

@SuppressLint("NonConstantResourceId")
public class ExitDialogFragment extends DialogFragment {
    public static final int DEFAULT_STYLE;

    static {
        DEFAULT_STYLE = 0;
    }

    public boolean dismissed = false;

    /**
     * Set only while an ad is shown; onDestroyView uses it to release the ad and then resets it to
     * null.
     */
    public NativeAdView nativeAdView;

    /**
     * Inflates a fresh ad layout and registers its asset views with the NativeAdView; the headline
     * TextSwitcher gets a TextViewFactory so it can create its own TextView children.
     */
    public static NativeAdView createNativeAdView(MainActivity mainActivity) {
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(mainActivity).inflate(R.layout.layout_ads_native_medium, null);

        TextSwitcher textSwitcher = nativeAdView.findViewById(R.id.tv_ad_headline);
        textSwitcher.setFactory(new TextViewFactory(mainActivity, 0));
        nativeAdView.setHeadlineView(textSwitcher);

        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tv_ad_body));

        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.tv_ad_call_to_action));

        nativeAdView.setIconView(nativeAdView.findViewById(R.id.iv_avatar));

        nativeAdView.findViewById(R.id.tv_ad_label);

        return nativeAdView;
    }

    /**
     * Fills the views registered by createNativeAdView, which must run first because the getters
     * here return those views. adContainer is cast to un throughout, so any other NativeAdContent
     * throws ClassCastException.
     */
    public static void populateNativeAd(NativeAdView nativeAdView, NativeAdContent adContainer) {
        TextSwitcher textSwitcher = (TextSwitcher) nativeAdView.getHeadlineView();
        textSwitcher.setText(adContainer.getHeadline());

        TextView bodyView = (TextView) nativeAdView.getBodyView();
        bodyView.setText(adContainer.getBody());

        TextView callToActionView = (TextView) nativeAdView.getCallToActionView();

        // Stays null if the call below throws, so the call-to-action view then gets null text.
        String ctaText = null;
        try {
            // keeps the checked exception of the call below catchable
            if (false) {
                throw (RemoteException) null;
            }
            ctaText = ((un) adContainer).a.v();
        } catch (RemoteException e) {
            AdLogger.logException("", e);
        }

        callToActionView.setText(ctaText);

        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));

        // Icon source in order: the ad's own icon, else the first entry of the image list, else
        // the avatar view is hidden.
        tn icon = ((un) adContainer).c;
        if (icon == null) {
            ArrayList images = ((un) adContainer).b;
            if (images == null || images.size() <= 0) {
                View iconView = nativeAdView.findViewById(R.id.iv_avatar);
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(((tn) images.get(0)).b);
            }
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.b);
        }

        nativeAdView.setNativeAd(adContainer);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set before the dialog is built, which DialogFragment does after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        return layoutInflater.inflate(R.layout.dialog_exit_app, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
            nh nativeAd = nativeAdView.t;
            if (nativeAd != null) {
                try {
                    // keeps the checked exception of the call below catchable
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAd.s();
                } catch (RemoteException e) {
                    AdLogger.logException("Unable to destroy native ad view", e);
                }
            }
            // Clearing the field makes a later onDestroyView skip this teardown.
            this.nativeAdView = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When getActivity() is not a MainActivity, dismiss() runs and no buttons get listeners.
        if (getActivity() instanceof MainActivity) {
            ViewGroup layoutAdsContainer = view.findViewById(R.id.ll_ads_container_exit);
            MainActivity mainActivity = (MainActivity) getActivity();

            // Any exception here, including a failed cast in populateNativeAd, is only printed, so
            // the buttons below are still wired.
            try {
                // An ad is shown only if the activity holds one and AdHelper.canShowAds allows it;
                // otherwise the container keeps its inflated content.
                if ((mainActivity.nativeAd != null) && AdHelper.canShowAds(mainActivity)) {
                    this.nativeAdView = createNativeAdView(mainActivity);
                    layoutAdsContainer.removeAllViews();
                    layoutAdsContainer.addView(nativeAdView);

                    populateNativeAd(this.nativeAdView, mainActivity.nativeAd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.findViewById(R.id.tv_cancel).setOnClickListener(new ButtonClickListener(1, this));
            view.findViewById(R.id.tv_ok).setOnClickListener(new ConsentClickListener(this, mainActivity, 1));
            return;
        }
        dismiss();
    }

    @Override
    public void onDismiss(
            DialogInterface dialogInterface
    ) {
        super.onDismiss(dialogInterface);
        // When dismissed is set, nothing is restored; otherwise a hidden bottom bar becomes
        // visible again.
        if (!this.dismissed) {
            // Only a MainActivity host has an adContainer to restore; for any other host the
            // dialog is dismissed again.
            if (getActivity() instanceof MainActivity) {
                View view = ((MainActivity) getActivity()).adContainer;
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            dismiss();
        }
    }
}
