/*
 * Retrofit endpoint declarations: each method posts a HashMap body and returns the raw reply text
 * as a Call<String> for ApiCallback, covering login by code or password and the two-step password
 * reset.
 */
package com.cyvizo.sports.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("api-movement/map/api/user/sendLoginCode")
    Call<String> sendLoginCode(@Body HashMap params);

    @POST("api-movement/map/api/user/login")
    Call<String> login(@Body HashMap params);

    @POST("api-movement/map/api/user/loginByPassword")
    Call<String> loginByPassword(@Body HashMap params);

    //修改密码-发送验证码
    @POST("api-movement/map/api/user/sendEditPasswordCode")
    Call<String> sendEditPasswordCode(@Body HashMap params);
    //修改密码-设置新密码
    @POST("api-movement/map/api/user/editPasswordByCode")
    Call<String> editPasswordByCode(@Body HashMap params);
}
