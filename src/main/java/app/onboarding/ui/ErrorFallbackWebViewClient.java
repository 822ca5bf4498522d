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

    public ErrorFallbackWebViewClient(View view) {
        this.errorView = view;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String string) {
        // Returning true after loading the URL here keeps links inside this WebView instead of
        // handing them to another app.
        webView.loadUrl(string);
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int n, String string, String string2) {
        super.onReceivedError(webView, n, string, string2);
        this.errorView.setVisibility(0);
    }

    /**
     * On API 23 and later this overload also reports subresource failures. Only a failed main
     * frame shows the error view.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(webView, request, webResourceError);
        if (request.isForMainFrame()) {
            this.errorView.setVisibility(0);
        }
    }
}
