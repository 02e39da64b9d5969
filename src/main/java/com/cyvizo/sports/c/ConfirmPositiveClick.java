package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Positive-button handler used by buildAlert: notifies the optional listener with BUTTON_POSITIVE,
 * then dismisses the dialog.
 */
final class ConfirmPositiveClick implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    ConfirmPositiveClick(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The dismissal happens whether or not a listener is set, so the caller never has to close
        // the dialog.
        if(listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
