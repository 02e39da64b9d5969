package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Positive-button handler: reports BUTTON_POSITIVE to the optional listener, then always dismisses
 * the dialog.
 */
final class AlertPositiveClick implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    AlertPositiveClick(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // A null listener turns the click into a plain close, and the dismiss below still runs.
        if(listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
