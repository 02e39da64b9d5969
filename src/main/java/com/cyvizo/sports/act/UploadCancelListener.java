/*
 * Dialog cancel handler that answers each pending file-chooser callback HtmlAct holds with null
 * and then clears it. The WebView is told no file was chosen, and a later chooser can start.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    UploadCancelListener(HtmlAct act) {
        this.activity = act;
    }

    @Override
    public void onCancel(DialogInterface dlg) {
        if (this.activity.mUploadMessage != null) {
            this.activity.mUploadMessage.onReceiveValue(null);
            // Clearing the field stops the same callback from being answered a second time.
            this.activity.mUploadMessage = null;
        }
        if (this.activity.mUploadCallbackAboveL != null) {
            this.activity.mUploadCallbackAboveL.onReceiveValue(null);
            this.activity.mUploadCallbackAboveL = null;
        }
    }
}
