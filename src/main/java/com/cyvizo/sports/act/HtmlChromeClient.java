/*
 * WebChromeClient for HtmlAct's WebViews that routes page events into the activity's shared
 * fields. File-chooser callbacks are stored in mUploadMessage or mUploadCallbackAboveL before the
 * activity's picker is launched. Alerts and confirms become native dialogs, geolocation prompts go
 * to the activity's permission request, and load progress drives the activity's bar. Pop-up
 * windows get a second BridgeWebView held in newWebView, shown in mainLay over the hidden main
 * webView and removed when the page closes it.
 */
package com.cyvizo.sports.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

class HtmlChromeClient extends WebChromeClient {
    final HtmlAct activity;
    /**
     * The tag uses HtmlAct's class name, so this client's log lines appear under the activity's
     * tag.
     */
    public final String tag = HtmlAct.class.getName();

    HtmlChromeClient(HtmlAct act) {
        this.activity = act;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Log.d(this.tag, "openFileChoose(ValueCallback<Uri> uploadMsg)");
        this.activity.mUploadMessage = uploadMsg;
        this.activity.takePhoto();
    }

    // For Android 3.0+
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        Log.d(this.tag, "openFileChoose3.0+( ValueCallback uploadMsg, String acceptType=" + acceptType + " )");
        this.activity.mUploadMessage = uploadMsg;
        this.activity.takePhoto();
    }

    // For Android 4.1+
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Log.d(this.tag, "openFileChoose 4.1(ValueCallback<Uri> uploadMsg, String acceptType=" + acceptType + ", String capture)");
        this.activity.mUploadMessage = uploadMsg;
        this.activity.takePhoto();
    }

    // For Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d(this.tag, "onShowFileChooser  5.0");
        // The Uri[] callback is kept until the picker finishes or UploadCancelListener answers it
        // with null and clears it.
        this.activity.mUploadCallbackAboveL = filePathCallback;
        // This path opens chooseAvatar, while the three legacy overloads call takePhoto.
        this.activity.chooseAvatar();
        // Returning true tells the WebView the app will invoke the callback itself instead of
        // using default handling.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // Null listener: for ordinary alerts the OK button only closes the dialog.
        DialogInterface.OnClickListener listener = null;
        // A message of exactly "-1" is the login-expired signal: the shown text is replaced with a
        // fixed message and OK logs out through LoginExpiredListener.
        if (message.equals("-1")) {
            listener = new LoginExpiredListener(this);
            message = "\u7528\u6237\u767b\u9646\u5df2\u8fc7\u671f\u3002";
        }

        builder.setTitle("\u63d0\u793a\u4fe1\u606f").setMessage(message).setPositiveButton("\u786e\u5b9a", listener).setCancelable(false).create().show();
        // The alert is confirmed at once, before the user taps OK, so the page's script carries on
        // while the dialog is still showing.
        result.confirm();

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // One instance serves both the neutral button and dialog cancellation, so the page
        // receives cancel whenever it isn't confirmed.
        JsConfirmCancelListener cancel = new JsConfirmCancelListener(this, result);
        // The JsResult is answered only from these listeners, so the page's confirm() call waits
        // until the user picks a button or cancels.
        new AlertDialog.Builder(view.getContext()).setTitle("\u786e\u8ba4\u4fe1\u606f").setMessage(message).setPositiveButton("\u786e\u5b9a", new JsConfirmOkListener(this, result)).setNeutralButton("\u53d6\u6d88", cancel).setOnCancelListener(cancel).create().show();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The activity requests the runtime permission and later answers the callback through
        // GeoPermissionCallback.
        activity.requestLocationPermission(origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // With no bar, progress is ignored.
        if (activity.bar != null) {
            // Example: 40 re-shows a hidden bar and sets it to 40; 100 hides it, so a later
            // navigation makes it appear again.
            if (progress == 100) {
                activity.bar.setVisibility(View.GONE);
            } else {
                if (View.GONE == activity.bar.getVisibility()) {
                    activity.bar.setVisibility(View.VISIBLE);
                }
                activity.bar.setProgress(progress);
            }
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Only the pop-up view is torn down; when no pop-up exists nothing beyond super happens.
        if (activity.newWebView != null) {
            // The view is removed from the layout before destroy, and the field is cleared so a
            // later onCreateWindow starts fresh.
            activity.mainLay.removeView(activity.newWebView);
            activity.newWebView.destroy();
            activity.newWebView = null;
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Every console message is logged at error level, whatever its own level.
        Log.e(this.tag, consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        //新打开的webview
        activity.newWebView = new BridgeWebView(activity);
        activity.initWebView(activity.newWebView);
        //创建新窗口的时候自动填充整个屏幕
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.newWebView.setLayoutParams(layoutParams);
        activity.mainLay.addView(activity.newWebView);
        // The main view is only hidden, so onCloseWindow can restore it by making it visible
        // again.
        activity.webView.setVisibility(View.GONE);
        activity.newWebView.setVisibility(View.VISIBLE);

        // Passing the new view back through the WebViewTransport in resultMsg and sending the
        // message lets WebView load the pop-up's content into it.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(activity.newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
