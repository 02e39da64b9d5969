package com.cyvizo.sports.act;

import android.content.DialogInterface;

class LoginExpiredListener implements DialogInterface.OnClickListener {
    final HtmlChromeClient parent;

    LoginExpiredListener(HtmlChromeClient parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击后仅关闭对话框
    }
}
