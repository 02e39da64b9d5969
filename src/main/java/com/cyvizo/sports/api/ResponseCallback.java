/*
 * Receives a request's outcome from ApiCallback: onSuccess with code, message and data, or
 * onFailure with code and message.
 */
package com.cyvizo.sports.api;

/**
 * 请求服务器的回调
 */
public interface ResponseCallback {
    void onSuccess(int code, String msg, Object data);
    void onFailure(int code, String msg);
}
