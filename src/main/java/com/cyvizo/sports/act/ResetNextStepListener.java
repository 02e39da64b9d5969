/*
 * Throttled action for the password-reset step: submit runs only when FindPwdAct.checkInput
 * accepts the input.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.b.ClickThrottle;

class ResetNextStepListener implements ClickThrottle.ThrottledClickAction {

    final FindPwdAct activity;

    ResetNextStepListener(FindPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick() {
        if (activity.checkInput()) activity.submit();
    }
}
