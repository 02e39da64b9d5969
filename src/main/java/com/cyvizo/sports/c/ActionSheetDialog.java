/*
 * Builds and immediately shows a full-width dialog pinned to the bottom of the screen. It lists
 * CommonBean names in a RecyclerView and has an optional title and a cancel button.
 * createWithTitle inflates the layout and hands a copy of the list to the inner adapter. Item
 * clicks go through ActionSheetItemClick to an ActionSheetItemForwarder, which dismisses the
 * dialog before calling the caller's listener. The cancel button cancels the dialog, so any
 * OnCancelListener also runs. The returned dialog is already on screen, so callers do not call
 * show().
 */
package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.bean.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private ActionSheetItemListener callback;
    private List<CommonBean> beans = new ArrayList<>();

    public interface ActionSheetItemListener {
        public void onItemClick(CommonBean bean, int index, View v);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Same as createWithTitle with no title, so the title view keeps whatever text the layout
     * gives it.
     */
    public Dialog create(ArrayList<CommonBean> beans, ActionSheetItemListener callback,
                         DialogInterface.OnCancelListener cancelListener) {
        return createWithTitle(beans, null, callback, cancelListener);
    }

    public Dialog createWithTitle(ArrayList<CommonBean> beans, String title,
                                  ActionSheetItemListener callback,
                                  DialogInterface.OnCancelListener cancelListener) {
        this.beans = beans;
        this.callback = callback;
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.view_actionsheet_common, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        // A null title leaves the title view unchanged; an empty string clears it.
        if(title != null) {
            titleView.setText(title);
        }
        // setItems copies the list, so later changes to the caller's ArrayList do not reach the
        // sheet.
        ActionSheetAdapter adapter = new ActionSheetAdapter(context);
        adapter.setItems(beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Clicks reach ActionSheetItemForwarder, which dismisses the dialog and then calls
        // callback, so callback must be non-null.
        adapter.setListener(new ActionSheetItemForwarder(this, dialog, callback));
        cancel.setOnClickListener(new ActionSheetCancelClick(this, dialog));
        // Fires for the cancel button, back press or outside touch.
        if(cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.setContentView(view);
        // setupWindow also calls show(), so this returns a dialog that is already visible.
        setupWindow(view, dialog);
        return dialog;
    }

    // Stretches the sheet to full width, pins it to the bottom and shows it
    private void setupWindow(View view, Dialog dialog) {
        // A minimum width far beyond any screen makes the sheet as wide as its window allows.
        view.setMinimumWidth(10000);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -10000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside the sheet cancels it, which also runs the OnCancelListener set above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * This is an inner class, so it reads the enclosing dialog's context when it sets each row's
     * background.
     */
    public class ActionSheetAdapter extends RecyclerView.Adapter<ActionSheetAdapter.ActionSheetViewHolder> {
        private List<CommonBean> items = new ArrayList<>();
        private LayoutInflater inflater;
        ActionSheetItemListener listener;

        public ActionSheetAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Clears and refills its own list, then redraws every row.
         */
        public void setItems(List<CommonBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public List<CommonBean> getItems() {
            return items;
        }

        @Override
        public ActionSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.item_pager, parent, false);
            view.setBackground(context.getResources().getDrawable(R.drawable.selector_bg_w2grey));
            ActionSheetViewHolder holder = new ActionSheetViewHolder(view);
            // The click listener is attached once per holder, and the row's position is looked up
            // at click time because holders are reused.
            view.setOnClickListener(new ActionSheetItemClick(this, holder));
            return holder;
        }

        public void setListener(ActionSheetItemListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ActionSheetViewHolder holder, int position) {
            CommonBean bean = this.items.get(position);
            // Each row shows only the bean's name.
            holder.titleView.setText(bean.getName());
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        class ActionSheetViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            public ActionSheetViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

    }
}
