/*
 * Stand-in for the jsbridge library's BridgeWebViewClient (com.github.lzyzsd:jsbridge is not
 * served). A page sends a bridge message by loading a URL of this stand-in's own form,
 * bridge://NAME?data=DATA; it goes to the handler registered under NAME on the BridgeWebView.
 * Other URLs load as usual.
 */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("bridge".equals(uri.getScheme())) {
            webView.handleMessage(uri.getHost(), uri.getQueryParameter("data"));
            return true;
        }
        return false;
    }
}
