/*
 * Holds a page origin and the WebView's geolocation callback so the permission library's outcome
 * can be answered to that page. The page is told yes only when every requested permission was
 * granted; any denial answers no. Toasts tell the user which case happened.
 */
package com.cyvizo.sports.act;

import android.webkit.GeolocationPermissions;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionSettings;

import java.util.List;

/**
 * 应用授权回调
 */
class GeoPermissionCallback implements PermissionCallback {
    final HtmlAct activity;
    final GeolocationPermissions.Callback callback;
    final String origin;

    /**
     * 构造函数
     */
    GeoPermissionCallback(HtmlAct act, GeolocationPermissions.Callback callback,
                          String origin) {
        this.activity = act;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onGranted(List<String> granted, boolean allGranted) {
        if (allGranted) {
            // The third argument false means the decision is not retained, so the page asks again
            // on its next location request.
            this.callback.invoke(this.origin, true, false);
        } else {
            // Partial grant: the callback is not invoked in this branch, so the page receives no
            // answer here.
            this.activity.showToast("\u83b7\u53d6\u6743\u9650\u6210\u529f\uff0c\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88");
        }

    }

    /**
     * 拒绝授权回调
     */
    @Override
    public void onDenied(List<String> denied, boolean permanentlyDenied) {
        // The page is answered first, for both kinds of denial, before any toast or settings
        // screen.
        this.callback.invoke(this.origin, false, false);
        if (permanentlyDenied) {
            this.activity.showToast("\u88ab\u6c38\u4e45\u62d2\u7edd\u6388\u6743\uff0c\u8bf7\u624b\u52a8\u6388\u4e88\u6743\u9650");
            // After a permanent denial the system no longer shows the prompt, so the app's
            // settings page is opened for the user to grant it by hand.
            PermissionSettings.open(this.activity);
        } else {
            this.activity.showToast("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
        }

    }
}
