/*
 * Throttled click action that switches LoginAct to code login. It hides the keyboard and shows the
 * code-login form. It then marks the code button checked and selected with the selected drawable,
 * and unchecks and unselects the password button.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.R;
import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class CodeLoginSelectedCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    CodeLoginSelectedCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        this.activity.hideSoftInput();
        this.activity.showCodeLogin();
        this.activity.mCkBtnPWD.setChecked(false);
        this.activity.mCkBtnCode.setChecked(true);
        this.activity.mCkBtnCode.setSelected(true);
        this.activity.mCkBtnPWD.setSelected(false);
        // Only the bottom drawable is set; a resource id of 0 leaves the left, top and right sides
        // without a drawable.
        this.activity.mCkBtnCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_selected);
        this.activity.mCkBtnPWD.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_un_selected);
    }
}
