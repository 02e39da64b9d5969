package com.cyvizo.sports.act;

import com.cyvizo.sports.c.ImageIntents;

import java.util.List;

class PermissionCallback implements com.permission.request.PermissionCallback {

    final HtmlAct activity;

    final String type;

    PermissionCallback(HtmlAct activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onGranted(List<String> granted, boolean isAll) {
        if (isAll) {
            if (type.equals("1")) {
                activity.takePhoto();
            } else {
                ImageIntents.startGallery(activity, HtmlAct.PHOTO_REQUEST);
            }
        } else {
            // 获取权限成功，部分权限未正常授予
            activity.showToast("获取权限成功，部分权限未正常授予");
        }
    }

    @Override
    public void onDenied(List<String> denied, boolean isNoAsk) {
        if (isNoAsk) {
            activity.showToast("被永久拒绝授权，请手动授予权限");
            com.permission.request.PermissionSettings.open(activity);
        } else {
            activity.showToast("获取权限失败");
        }
    }
}
