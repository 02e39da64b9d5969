/*
 * Throttled click action that opens FindPwdAct from LoginAct for a result. LoginAct's requestCode
 * field is used as the request code, which comes back with the result to LoginAct.
 */
package com.cyvizo.sports.act;

import android.content.Intent;

import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class FindPasswordCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    FindPasswordCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, FindPwdAct.class);
        this.activity.startActivityForResult(intent, this.activity.requestCode);
    }
}
