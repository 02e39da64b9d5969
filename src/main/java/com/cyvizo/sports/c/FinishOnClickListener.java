/*
 * Finishes the handler's activity on any button click, ignoring the dialog and button arguments it
 * receives.
 */
package com.cyvizo.sports.c;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler owner;

    FinishOnClickListener(DialogMessageHandler owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
