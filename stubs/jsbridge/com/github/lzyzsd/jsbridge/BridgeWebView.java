/*
 * Stand-in for the jsbridge library's BridgeWebView (com.github.lzyzsd:jsbridge is not served):
 * a WebView that keeps the bridge handlers registered by name and hands a page's bridge message
 * to the handler of that name.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Runs the handler registered under the name, if there is one.
     */
    void handleMessage(String name, String data) {
        BridgeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handler(data);
        }
    }
}
