/*
 * Stand-in for the runtime-permission library that the app was written against (not served):
 * checks and requests runtime permissions, handing the request on to PermissionX. A denied
 * permission whose rationale the system no longer shows counts as denied for good.
 */
package com.permission.request;

import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public final class PermissionRequest {
    private final FragmentActivity activity;
    private String[] permissions = {};

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!PermissionX.isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final PermissionCallback callback) {
        PermissionX.init(activity).permissions(permissions).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> granted, List<String> denied) {
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, allGranted);
                }
                if (!denied.isEmpty()) {
                    boolean permanentlyDenied = false;
                    for (String permission : denied) {
                        permanentlyDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    }
                    callback.onDenied(denied, permanentlyDenied);
                }
            }
        });
    }
}
