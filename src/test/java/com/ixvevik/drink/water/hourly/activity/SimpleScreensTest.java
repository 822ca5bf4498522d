/*
 * Robolectric tests for three simple screens. They check that the FAQ screen's settings button
 * opens this app's details page and finishes, that the privacy screen's WebView client shows or
 * hides the retry view depending on which load failed, and that the health screen's back button
 * finishes it.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ixvevik.drink.water.hourly.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** FAQ, privacy and health: each screen's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {
    @Test
    public void faqBackLeavesAndSettingsButtonOpensThisAppsSettings() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        faq.findViewById(R.id.btn_go_settings).performClick();
        Intent intent = shadowOf(faq).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is a package: URI built from this app's package name.
        assertEquals(Uri.fromParts("package", faq.getPackageName(), null), intent.getData());
        assertTrue(faq.isFinishing());

        // A new instance is needed, because the first one is already finishing.
        FAQActivity other = Robolectric.buildActivity(FAQActivity.class).setup().get();
        other.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void privacyShowsRetryWhenThePageFailsAndRetryLoadsThePolicy() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = privacy.webView;
        ShadowWebView shadow = shadowOf(webView);
        View retryView = privacy.findViewById(R.id.ma);
        assertEquals(View.INVISIBLE, retryView.getVisibility());

        // A failed icon of a page that loaded leaves the page shown.
        WebResourceRequest icon = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadow.getWebViewClient().onReceivedError(webView, icon, null);
        assertEquals(View.INVISIBLE, retryView.getVisibility());

        // A link in the page is followed inside the view, and fails to load.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/terms"));
        assertEquals("https://example.org/terms", shadow.getLastLoadedUrl());
        // The older error callback takes only the code and the URL, and counts as a failure of the
        // page itself.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_INTERNET_DISCONNECTED", "https://example.org/terms");
        assertEquals(View.VISIBLE, retryView.getVisibility());
        privacy.findViewById(R.id.m_).performClick();
        assertEquals(View.INVISIBLE, retryView.getVisibility());
        // Retry reloads the policy address, not the link that failed.
        assertEquals(PrivacyActivity.POLICY_URL, shadow.getLastLoadedUrl());

        privacy.findViewById(R.id.btn_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void healthOpensAndBackLeaves() {
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(health.isFinishing());
        health.findViewById(R.id.btn_back).performClick();
        assertTrue(health.isFinishing());
    }
}
