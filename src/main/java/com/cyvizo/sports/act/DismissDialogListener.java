/*
 * Dialog button listener tied to an HtmlAct; on any button it cancels the dialog, so any cancel
 * listener set on that dialog also runs.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    DismissDialogListener(HtmlAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
