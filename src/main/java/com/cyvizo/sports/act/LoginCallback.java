/*
 * Handles the login response for both login modes. It cancels the loading indicator and parses the
 * body as JSON. On code 0 it saves the token and opens the web screen through LoginAct. Otherwise
 * it ends in a dialog with a message, and the code button label is restored on every path.
 */
package com.cyvizo.sports.act;

import com.cyvizo.sports.c.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<String> {

    final LoginAct activity;

    LoginCallback(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        activity.cancelLoading();
        String msg;
        if (response.isSuccessful()) {
            String responseString = response.body();
            try {
                JSONObject json = new JSONObject(responseString);
                // A missing code reads as -1, so only an explicit 0 logs in.
                int ret = json.optInt("code", -1);
                msg = json.optString("msg");
                String token = json.optString("token");
                if (ret == 0) {
                    // The preferences store may be null; the token is still passed on to the web
                    // screen.
                    if (activity.mSharePre != null) activity.mSharePre.setToken(token);
                    activity.openHtmlWithToken(token);
                } else {
                    // Falls back to a generic server-error text when the server sends no message.
                    if (ObjectUtils.isEmpty(msg)) msg = "服务器异常";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON shows the parser's message in the dialog.
                msg = e.getMessage();
            }
        } else {
            msg = "请求失败！";
        }
        activity.restoreCodeButton();
        // The message is shown on every path where it is non-empty.
        if (!ObjectUtils.isEmpty(msg)) activity.showDialog(msg);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.cancelLoading();
        activity.restoreCodeButton();
        activity.showDialog("登陆失败！");
    }
}
