/*
 * Adapts Retrofit's string callbacks to ResponseCallback. A successful HTTP body is parsed as a
 * JSON envelope with code, msg and data: code 0 goes to onSuccess, and any other code goes to
 * onFailure. Non-2xx replies, unparsable bodies and transport errors all reach onFailure with code
 * -2 and a message.
 */
package com.cyvizo.sports.api;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * 请求HTTPAPI的统一Listener,处理统一的返回结果，和错误提示
 */

public class ApiCallback implements Callback<String> {
    ResponseCallback listener;

    public ApiCallback(ResponseCallback listener) {
        super();
        this.listener = listener;
    }

    protected void handleResponse(Response<String> resp) {
        if (resp.isSuccessful()) {
            String body = resp.body();
            JSONObject json = null;
            try {
                json = new JSONObject(body);
                // A missing code reads as -1 and so always goes to onFailure; data is passed as
                // its string form, an object becoming its JSON text and an absent field an empty
                // string.
                int retcode = json.optInt("code", -1);
                String retmsg = json.optString("msg");
                String data = json.optString("data");

                if (null != listener) {
                    if (retcode == 0) {
                        listener.onSuccess(retcode, retmsg, data);
                    } else {
                        listener.onFailure(retcode, retmsg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onFailure(-2,"系统繁忙(D)，请联系管理员!（\r\nerror:"+e.getMessage()+")");
                }
            }
        } else {
            if (null != listener) {
                listener.onFailure(-2,"系统繁忙(D)，请联系管理员!"+"（\r\nerror:"+"系统繁忙(D)，请联系管理员!"+")");
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> resp) {
        handleResponse(resp);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String errmsg;
        // Known transport errors get fixed messages tagged H, C or S; any other throwable shows
        // its own message when non-empty, otherwise the generic E text.
        if (t instanceof HttpException) {
            errmsg = "系统繁忙(H)，请稍后重试!";
        } else if (t instanceof ConnectException) {
            errmsg = "系统繁忙(C)，请稍后重试!";
        } else if (t instanceof SocketTimeoutException) {
            errmsg = "系统繁忙(S)，请稍后重试!!";
        } else  if( TextUtils.isEmpty(t.getMessage())==false){
            errmsg = t.getMessage();
        }else{
            errmsg = "系统繁忙(E)，请稍后重试!!";
        }
        this.listener.onFailure(-2,errmsg);
    }

}
