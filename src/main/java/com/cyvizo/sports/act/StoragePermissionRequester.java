/*
 * Action-sheet item handler for HtmlAct that passes the tapped item's title to
 * requestStorgePermission. The activity learns which option was chosen from that label.
 */
package com.cyvizo.sports.act;

import android.view.View;

import com.cyvizo.sports.bean.CommonBean;
import com.cyvizo.sports.c.ActionSheetDialog;

class StoragePermissionRequester implements ActionSheetDialog.ActionSheetItemListener {
    final HtmlAct activity;

    /**
     * 构造函数
     */
    StoragePermissionRequester(HtmlAct act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(CommonBean item, int position, View view) {
        final String title = item.getTitle();
        this.activity.requestStorgePermission(title);
    }
}
