package com.cyvizo.sports.act;

import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class ClickCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    ClickCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        this.activity.sendCode();
    }
}
