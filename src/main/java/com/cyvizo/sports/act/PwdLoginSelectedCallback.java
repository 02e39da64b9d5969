/*
 * Throttled click action that switches LoginAct to password login. It hides the keyboard and shows
 * the password form. It then marks the password button checked and selected with the selected
 * drawable, and unchecks and unselects the code button.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.R;
import com.cyvizo.sports.b.ClickThrottle.ThrottledClickAction;

class PwdLoginSelectedCallback implements ThrottledClickAction {
    final LoginAct activity;

    /**
     * 构造函数
     */
    PwdLoginSelectedCallback(LoginAct act) {
        this.activity = act;
    }

    @Override
    public void onThrottledClick() {
        this.activity.hideSoftInput();
        this.activity.showPasswordLogin();
        this.activity.mCkBtnPWD.setChecked(true);
        this.activity.mCkBtnCode.setChecked(false);
        this.activity.mCkBtnPWD.setSelected(true);
        this.activity.mCkBtnCode.setSelected(false);
        // Only the bottom drawable is set; a resource id of 0 leaves the other sides empty.
        this.activity.mCkBtnPWD.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_selected);
        this.activity.mCkBtnCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_un_selected);
    }
}
