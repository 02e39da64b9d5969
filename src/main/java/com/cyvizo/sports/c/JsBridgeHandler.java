package com.cyvizo.sports.c;

import com.cyvizo.sports.act.HtmlAct;
import com.github.lzyzsd.jsbridge.BridgeHandler;

/**
 * A bridge handler that runs the JsBridge method of its name with the data the page sends.
 */
final class JsBridgeHandler implements BridgeHandler {
    final HtmlAct.JsBridge jsBridge;
    final String name;

    JsBridgeHandler(HtmlAct.JsBridge jsBridge, String name) {
        this.jsBridge = jsBridge;
        this.name = name;
    }

    @Override
    public void handler(String data) {
        if ("call".equals(name)) {
            jsBridge.call(data);
        } else {
            jsBridge.sendSMS(data);
        }
    }
}
