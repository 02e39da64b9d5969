package com.cyvizo.sports.act;

import android.content.Context;

import com.cyvizo.sports.c.ImageIntents;

import java.util.List;

class PermissionCallback implements com.a.a.b {

    final HtmlAct activity;

    final String type;

    PermissionCallback(HtmlAct activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void a(List<String> granted, boolean isAll) {
        if (isAll) {
            if (type.equals("1")) {
                activity.takePhoto();
            } else {
                ImageIntents.pickImage(activity, 2000);
            }
        } else {
            // 获取权限成功，部分权限未正常授予
            activity.showToast("获取权限成功，部分权限未正常授予");
        }
    }

    @Override
    public void b(List<String> denied, boolean isNoAsk) {
        if (isNoAsk) {
            activity.showToast("被永久拒绝授权，请手动授予权限");
            com.a.a.g.a((Context) activity);
        } else {
            activity.showToast("获取权限失败");
        }
    }
}
