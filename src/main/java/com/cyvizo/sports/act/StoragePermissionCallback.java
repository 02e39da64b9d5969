/*
 * Acts on the outcome of a permission request made from HtmlAct. When every asked permission is
 * granted it opens the camera for type "1" or the gallery otherwise, with the gallery result
 * returned under HtmlAct.PHOTO_REQUEST. A partial grant or a denial only shows a toast, and a
 * permanent denial also opens the permission settings.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.c.ImageIntents;
import com.permission.request.PermissionCallback;
import com.permission.request.PermissionSettings;

import java.util.List;

class StoragePermissionCallback implements PermissionCallback {

    final HtmlAct activity;

    final String type;

    StoragePermissionCallback(HtmlAct activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onGranted(List<String> granted, boolean isAll) {
        if (isAll) {
            // Any type other than "1" falls to the gallery.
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
            PermissionSettings.open(activity);
        } else {
            activity.showToast("获取权限失败");
        }
    }
}
