/*
 * Throttled action that requests a password-reset code. Once FindPwdAct.checkPhone accepts the
 * number, it records the number as sentPhone, shows loading and posts it as "mobile". It passes
 * itself to SendResetCodeCallback, which handles the answer.
 */
package com.cyvizo.sports.act;

import java.util.HashMap;

import com.cyvizo.sports.api.ApiCallback;
import com.cyvizo.sports.b.ClickThrottle;

class SendResetCodeListener implements ClickThrottle.ThrottledClickAction {

    final FindPwdAct activity;

    SendResetCodeListener(FindPwdAct activity) {
        this.activity = activity;
    }


    @Override
    public void onThrottledClick() {
        String phone = activity.mEtPhone.getText().toString();
        if (activity.checkPhone(phone)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            activity.sentPhone = phone;
            activity.showLoading("发送中...");
            activity.mApiService.sendEditPasswordCode(params).enqueue(new ApiCallback(new SendResetCodeCallback(this)));
        }
    }
}
