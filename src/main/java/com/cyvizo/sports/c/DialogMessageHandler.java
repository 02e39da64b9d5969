/*
 * Shows UI feedback for an activity from messages on its looper, keyed by msg.what. Code 2 shows a
 * loading dialog, 1 hides it, 3 and 4 show alerts, and 5 shows a short message. The loading dialog
 * is built eagerly and rebuilt lazily after dismissDialogs clears it. The latest alert is kept so
 * dismissDialogs can close both. Any exception during handling is caught and printed.
 */
package com.cyvizo.sports.c;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DialogMessageHandler extends Handler {
    String tag = "BaseActivityHandler";
    protected Dialog dialog;
    Activity activity;
    private LoadingDialog loadingDialog;

    public DialogMessageHandler(Looper looper, Activity activity) {
        super(looper);
        this.activity = activity;
        // Created up front so that a dismiss message (1) finds it; getLoadingDialog recreates it
        // if dismissDialogs has cleared it.
        loadingDialog = LoadingDialog.create(activity);
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null && activity != null) {
            loadingDialog = LoadingDialog.create(activity);
        }
        return loadingDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 2: // show loading
                    // obj is optional here: a null obj leaves the previous loading message in
                    // place.
                    if (msg.obj != null) {
                        getLoadingDialog().setMessage(msg.obj.toString());
                    }
                    if (!activity.isFinishing()) {
                        try {
                            getLoadingDialog().show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (getLoadingDialog() != null) {
                        getLoadingDialog().setCancelable(true);
                    }
                    break;
                case 1: // dismiss loading
                    // This checks the field rather than the getter, so a dismiss after
                    // dismissDialogs does not create a new dialog just to close it.
                    if (loadingDialog != null) {
                        try {
                            getLoadingDialog().dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3: // alert
                    // obj must be non-null; a null throws and is only printed by the outer catch.
                    // The alert has a single button, and its OK just closes it.
                    dialog = AlertDialogs.showAlert(activity, "提示", msg.obj.toString(), null);
                    dialog.show();
                    break;
                case 4: // alert that finishes the activity
                    dialog = AlertDialogs.showAlert(activity, "提示", msg.obj.toString(),
                            new FinishOnClickListener(this));
                    dialog.show();
                    break;
                case 5: // short message
                    ToastHelper toastHelper = new ToastHelper(activity);
                    toastHelper.show(msg.obj.toString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialogs() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
