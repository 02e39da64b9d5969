package com.cyvizo.sports.c;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button handler; cancels the dialog, so its OnCancelListener runs.
 */
class ActionSheetCancelClick implements View.OnClickListener {
    final ActionSheetDialog owner;
    final Dialog dialog;

    ActionSheetCancelClick(ActionSheetDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
