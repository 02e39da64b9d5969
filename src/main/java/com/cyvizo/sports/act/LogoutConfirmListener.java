/*
 * Confirm-button listener for logout that clears HtmlAct's cookies, sets RESULT_OK for the caller
 * and finishes. setResult comes before finish so the caller receives the result.
 */
package com.cyvizo.sports.act;

import android.app.Activity;
import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    LogoutConfirmListener(HtmlAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.removeCookie();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
