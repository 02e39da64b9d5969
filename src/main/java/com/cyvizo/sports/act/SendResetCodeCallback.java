/*
 * Handles the answer to the reset-code request sent by SendResetCodeListener, reaching FindPwdAct
 * through that listener. Success starts an SmsCodeTimer on the code button; failure shows the
 * message and restores the button's original label.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.api.ResponseCallback;
import com.cyvizo.sports.c.SmsCodeTimer;

class SendResetCodeCallback implements ResponseCallback {


    final SendResetCodeListener parent;

    SendResetCodeCallback(SendResetCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int code, String msg, Object data) {
        parent.activity.cancelLoading();
        parent.activity.showToast("发送成功！");
        SmsCodeTimer timer = new SmsCodeTimer(parent.activity, 60000L, 1000L, parent.activity.mBtnCode, 60);
        timer.start();
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.activity.cancelLoading();
        parent.activity.showDialog(msg);
        parent.activity.mBtnCode.setText(parent.activity.codeButtonText);
    }
}
