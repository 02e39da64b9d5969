/*
 * Writes each OkHttp logging line to Logcat at error level under the RetrofitLog tag.
 */
package com.cyvizo.sports.api;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

class LogLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        //不进行json格式化
        Log.e("RetrofitLog", "retrofitBack = " + message);
    }

}
