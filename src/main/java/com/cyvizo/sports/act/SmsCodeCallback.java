/*
 * Response handler for LoginAct's SMS code request. Both outcomes dismiss the loading indicator.
 * Success starts a countdown on the code button and shows a toast; failure restores the button's
 * label and shows the server message in a dialog.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.api.ResponseCallback;
import com.cyvizo.sports.c.SmsCodeTimer;

class SmsCodeCallback implements ResponseCallback {
    final LoginAct activity;

    /**
     * 构造函数
     */
    SmsCodeCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(int code, String message, Object resultData) {
        this.activity.cancelLoading();
        // 60000 ms in total with 1000 ms ticks gives 60 one-second steps, the same count as the
        // final argument.
        SmsCodeTimer timer = new SmsCodeTimer(activity, 60000L, 1000L, this.activity.mBtnCode, 60);
        timer.start();
        this.activity.showToast("\u53d1\u9001\u6210\u529f\uff01");
    }

    @Override
    public void onFailure(int code, String message) {
        activity.cancelLoading();
        // 失败，显示表示
        activity.mBtnCode.setText(activity.codeButtonText);
        activity.showDialog(message);
    }
}
