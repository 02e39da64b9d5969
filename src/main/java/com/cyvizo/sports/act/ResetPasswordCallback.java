/*
 * Handles the reset-password response. Success shows a dialog that finishes the screen; failure
 * shows the server message and restores the code button's original label.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.api.ResponseCallback;

class ResetPasswordCallback implements ResponseCallback {

    final FindPwdAct activity;

    ResetPasswordCallback(FindPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        activity.cancelLoading();
        activity.showDialogFinishAct("密码修改成功！");
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.cancelLoading();
        activity.showDialog(msg);
        activity.mBtnCode.setText(activity.codeButtonText);
    }
}
