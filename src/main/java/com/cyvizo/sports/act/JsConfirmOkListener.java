/*
 * Positive-button listener for the native dialog that replaces a page's JavaScript confirm(); it
 * answers the stored JsResult with confirm, so the page's call returns true.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final HtmlChromeClient parent;

    /**
     * 构造函数
     */
    JsConfirmOkListener(HtmlChromeClient parent, final JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
