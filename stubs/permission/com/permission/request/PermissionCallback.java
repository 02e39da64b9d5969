/*
 * Stand-in for the runtime-permission library that the app was written against (not served):
 * the answer to a permission request.
 */
package com.permission.request;

import java.util.List;

public interface PermissionCallback {
    /** Some or all of the permissions were granted. */
    void onGranted(List<String> granted, boolean allGranted);

    /** Some permissions were denied; permanentlyDenied when the user said never to ask again. */
    void onDenied(List<String> denied, boolean permanentlyDenied);
}
