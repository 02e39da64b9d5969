/*
 * Lazily builds one process-wide Retrofit client and ApiService, using double-checked locking on a
 * volatile instance. The OkHttp chain adds the access_token header, sets 150-second connect, read
 * and write timeouts, converts JSON bodies into forms and logs at BASIC level. Replies go first to
 * the scalars converter, so String results stay raw text for ApiCallback.
 */
package com.cyvizo.sports.api;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
    private Retrofit retrofit;
    private ApiService service;
    private static volatile RetrofitManager instance;
    /**
     * Because the field is volatile, threads that skip the lock still see a fully built instance.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }

    private RetrofitManager() {
        initRetrofit();
    }

    public void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new LogLogger());
        File httpCacheDirectory = new File(Environment.getExternalStorageDirectory(), "HttpCache");
        new Cache(httpCacheDirectory, 10485760L);
        Log.e("RetrofitManager", "initRetrofit: "+httpCacheDirectory.getAbsolutePath() );

        //不记录请求体，避免密码等参数写入日志
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order added: the token header first, then form
        // conversion, then logging, so the log reflects the converted request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(150L, TimeUnit.SECONDS)
                .readTimeout(150L, TimeUnit.SECONDS)
                .writeTimeout(150L, TimeUnit.SECONDS)
                .addInterceptor(new RequestParamInterceptor()) //参数转换
                .addInterceptor(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("sports.api.url", "http://service.example:9999/"))
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Log.e("RetrofitManager", "initRetrofit: "+retrofit );
        service=retrofit.create(ApiService.class);
    }
    public ApiService getService(){
        Log.e("RetrofitManager", "getService: "+service );
        return service;
    }

}
