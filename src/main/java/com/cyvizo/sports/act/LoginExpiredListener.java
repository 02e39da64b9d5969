/*
 * OK-button action for the login-expired alert. It clears cookies through HtmlAct, starts LoginAct
 * and finishes the web activity, so back navigation doesn't return to the expired page.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;
import android.content.Intent;

class LoginExpiredListener implements DialogInterface.OnClickListener {
    final HtmlChromeClient parent;

    LoginExpiredListener(HtmlChromeClient parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HtmlAct activity = parent.activity;
        activity.removeCookie();
        activity.startActivity(new Intent(activity, LoginAct.class));
        activity.finish();
    }
}
