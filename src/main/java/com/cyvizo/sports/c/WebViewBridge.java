package com.cyvizo.sports.c;

import com.cyvizo.sports.act.HtmlAct;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Registers the bridge handlers through which a page reaches the native functions that
 * HtmlAct.JsBridge offers it.
 */
public class WebViewBridge {
    private BridgeWebView webView;

    public WebViewBridge(BridgeWebView webView) {
        this.webView = webView;
    }

    public void register() {
        HtmlAct activity = (HtmlAct) webView.getContext();
        HtmlAct.JsBridge jsBridge = activity.new JsBridge(activity);
        webView.registerHandler("call", new JsBridgeHandler(jsBridge, "call"));
        webView.registerHandler("sendSMS", new JsBridgeHandler(jsBridge, "sendSMS"));
    }
}
