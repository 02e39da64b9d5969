package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Negative-button handler used by buildAlert: notifies the optional listener with BUTTON_NEGATIVE,
 * then dismisses the dialog.
 */
final class ConfirmNegativeClick implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    ConfirmNegativeClick(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The listener runs first, so it receives a dialog that has not yet been dismissed.
        if(listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
