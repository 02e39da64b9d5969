/*
 * Dialog button handler that closes the given screen with RESULT_OK, so the screen that started it
 * for a result sees that answer; LoginAct, for one, finishes itself on RESULT_OK for its request
 * code.
 */
package com.cyvizo.sports.act;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmFinishListener implements DialogInterface.OnClickListener {
    /**
     * 当前Activity
     */
    final BaseAct activity;

    ConfirmFinishListener(BaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // setResult must come before finish, because the result is delivered when the activity
        // finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
