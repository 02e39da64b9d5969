/*
 * Throttled submit action that dispatches to code or password login depending on which LoginAct
 * mode button is checked. Code is tested first, and with neither checked nothing happens.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class LoginSubmitCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    LoginSubmitCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        if (this.activity.mCkBtnCode.isChecked()) {
            this.activity.loginByCode();
            return;
        }
        if (this.activity.mCkBtnPWD.isChecked()) {
            this.activity.loginByPassword();
            return;
        }
    }
}
