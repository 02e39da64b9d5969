package com.cyvizo.sports.act;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final HtmlChromeClient parent;

    /**
     * 构造函数
     */
    JsConfirmCancelListener(HtmlChromeClient parent, final JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }

    /** Back key or a tap outside the dialog: the page gets the same answer as 取消. */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
