/*
 * Rewrites each outgoing request. The body is read as UTF-8 text and parsed by Gson into a Map
 * through GsonObjectAdapter; a POST is then re-sent as a form body with one field per top-level
 * key. A GET is rebuilt from its URL alone, and other methods proceed with the original request.
 * Whole numbers come back as long, so a JSON 5 becomes the form value 5, not 5.0.
 */
package com.cyvizo.sports.api;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 把POST请求的json请求体中的参数转换为表单请求体，GET请求按原地址重新构建
 */
public class RequestParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        String url = request.url().toString();
        // A request without a body yields an empty string, which Gson parses to null; the
        // empty-map fallback below covers that case.
        String json = readBody(request.body());

        // The adapter is registered for the same Map type passed to fromJson, so it, not Gson's
        // default, builds the top-level map and every nested value.
        Map<String, Object> paramsMap = new GsonBuilder()
                .registerTypeAdapter(new MapTypeToken().getType(), new GsonObjectAdapter())
                .create()
                .fromJson(json, new BodyMapTypeToken().getType());
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        if ("POST".equals(method)) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> param : paramsMap.entrySet()) {
                // Values go out through toString, so a nested object or list becomes Java
                // collection text rather than JSON.
                builder.add(param.getKey(), param.getValue().toString());
            }
            FormBody form = builder.build();

            // newBuilder keeps the headers that earlier interceptors added, such as access_token,
            // and only the body is replaced.
            request = request.newBuilder().url(url).post(form).build();
        } else if ("GET".equals(method)) {
            request = new Request.Builder().url(url).build();
        }

        return chain.proceed(request);
    }

    private String readBody(RequestBody body) {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            // On a write failure the error is printed and whatever reached the buffer is returned.
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    public class GsonObjectAdapter extends TypeAdapter<Object> {

        @Override
        public Object read(JsonReader in) throws IOException {
            // Recursively turns JSON into plain Java values: arrays into ArrayList, objects into
            // insertion-ordered LinkedTreeMap, plus strings, numbers, booleans and null.
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    Map<String, Object> map = new LinkedTreeMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    /*
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    double dbNum = in.nextDouble();

                    //超出long取值范围的数值直接返回double
                    if (dbNum > Long.MAX_VALUE) {
                        return dbNum;
                    }

                    //如果是整数，则将其转为long类型
                    if (dbNum == (long) dbNum) {
                        return (long) dbNum;
                    }

                    return dbNum;

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) {
        }
    }

}
