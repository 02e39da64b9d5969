/*
 * Click handler that reloads HtmlAct with the fixed home URL, the same one that login and splash
 * open.
 */
package com.cyvizo.sports.act;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    /**
     * 当前Activity
     */
    final HtmlAct activity;

    ReloadClickListener(HtmlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNewURL("http://sports.example:8080/#/");
    }
}
