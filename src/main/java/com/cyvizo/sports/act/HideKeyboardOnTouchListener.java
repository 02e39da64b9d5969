/*
 * Touch listener that hides the soft keyboard on any touch and returns false, so the touched view
 * still handles the event as usual.
 */
package com.cyvizo.sports.act;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final BaseAct activity;

    HideKeyboardOnTouchListener(BaseAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoftInput();
        return false;
    }
}
