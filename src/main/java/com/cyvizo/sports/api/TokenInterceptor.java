/*
 * Adds an access_token header to each request, passes it down the chain and returns the response
 * unchanged.
 */
package com.cyvizo.sports.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request.newBuilder()
                .addHeader("access_token", "")
                .build());
        return response;
    }
}
