/*
 * Dialog button listener that passes the Uri captured at construction to HtmlAct's startIntent
 * when pressed, so launching it waits for the user's choice.
 */
package com.cyvizo.sports.act;

import android.content.DialogInterface;
import android.net.Uri;

class StartIntentClickListener implements DialogInterface.OnClickListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    StartIntentClickListener(HtmlAct act, final Uri uri) {
        this.activity = act;
        this.uri = uri;
    }

    final Uri uri;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startIntent(this.uri);
    }
}
