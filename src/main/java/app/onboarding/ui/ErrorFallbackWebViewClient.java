package app.onboarding.ui;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the WebView and shows the error view when loading fails.
 */
public final class ErrorFallbackWebViewClient
extends WebViewClient { 
    public final View errorView;

    public ErrorFallbackWebViewClient(View errorView) {
        this.errorView = errorView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true after loading the URL here keeps links inside this WebView instead of
        // handing them to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * On API 23 and later this overload also reports subresource failures. Only a failed main
     * frame shows the error view.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        if (request.isForMainFrame()) {
            this.errorView.setVisibility(View.VISIBLE);
        }
    }
}
