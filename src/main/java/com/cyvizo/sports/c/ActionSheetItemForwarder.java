/*
 * Item listener that the sheet installs on its adapter: it dismisses the sheet's dialog, then
 * hands the click to the caller's listener, which must be non-null.
 */
package com.cyvizo.sports.c;

import android.app.Dialog;
import android.view.View;

import com.cyvizo.sports.bean.CommonBean;

class ActionSheetItemForwarder implements ActionSheetDialog.ActionSheetItemListener {
    final ActionSheetDialog owner;
    final Dialog dialog;
    final ActionSheetDialog.ActionSheetItemListener listener;

    ActionSheetItemForwarder(ActionSheetDialog owner, Dialog dialog, ActionSheetDialog.ActionSheetItemListener listener) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(CommonBean bean, int index, View v) {
        // The dialog is dismissed first, so the callback runs with the sheet already closing.
        dialog.dismiss();
        listener.onItemClick(bean, index, v);
    }
}
