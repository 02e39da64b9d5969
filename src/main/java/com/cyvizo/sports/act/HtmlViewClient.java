package com.cyvizo.sports.act;

import android.net.Uri;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * Hands androidamap links to the map app after a confirm, and replaces a page that fails to load
 * with the error page; other URLs load as usual.
 */
class HtmlViewClient extends BridgeWebViewClient {
    final HtmlAct activity;

    HtmlViewClient(HtmlAct activity, BridgeWebView webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.canJumpAMAPApp(Uri.parse(url))) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.setWebViewInfo(description);
    }
}
