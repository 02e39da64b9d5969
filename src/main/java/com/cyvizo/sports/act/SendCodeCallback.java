/*
 * Runs sendCode on the LoginAct it was built with each time onThrottledClick fires for the
 * throttled click action.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class SendCodeCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    SendCodeCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        this.activity.sendCode();
    }
}
