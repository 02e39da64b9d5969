/*
 * Dialog button listener for an HtmlAct that cancels the dialog it is attached to, whichever
 * button was pressed.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    CancelDialogListener(HtmlAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
