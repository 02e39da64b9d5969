package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Negative-button handler: calls the listener, if any, with BUTTON_NEGATIVE, then dismisses the
 * dialog either way.
 */
final class AlertNegativeClick implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    AlertNegativeClick(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it sees the dialog still showing.
        if(listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
