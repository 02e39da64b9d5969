/*
 * Click handler for an item row: it passes the clicked CommonBean, its index and the row view to
 * the adapter's listener, and does nothing while no listener is set.
 */
package com.cyvizo.sports.c;

import android.view.View;

import com.cyvizo.sports.bean.CommonBean;

class ActionSheetItemClick implements View.OnClickListener {
    final ActionSheetDialog.ActionSheetAdapter adapter;
    final ActionSheetDialog.ActionSheetAdapter.ActionSheetViewHolder holder;

    ActionSheetItemClick(ActionSheetDialog.ActionSheetAdapter adapter, ActionSheetDialog.ActionSheetAdapter.ActionSheetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time because the holder is recycled across positions.
        int position = holder.getAdapterPosition();
        if(adapter.listener != null) {
            adapter.listener.onItemClick(adapter.getItems().get(position), position, v);
        }
    }
}
