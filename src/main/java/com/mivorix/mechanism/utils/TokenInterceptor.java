package com.mivorix.mechanism.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * OkHttp interceptor on every request the app sends through OkHttp (MyApplication's client,
 * HttpRequest's client and FileUtils.downloadFile).
 *
 * <p>Backend setting: the Java system property {@value #BASE_URL_PROPERTY} names one base URL,
 * e.g. {@code -Dmechanism.baseUrl=http://127.0.0.1:8080}. It is empty (unset) by default, and
 * then requests go to the hosts written in the code. When it is set, every request is sent to that
 * base instead: scheme, host and port are replaced, path and query are kept (a path in the base URL
 * itself is not used). The Aliyun OSS endpoint and Constant.BASE_IMAGE follow the same setting
 * through baseUrl(). A value that is not an http(s) URL fails each request with an IOException.
 *
 * <p>Session expiry: when a response envelope carries code 10000 (token expired) or 100011 (login
 * expired), EventBus String "relogin" is posted; the main screens answer it by returning to login.
 * The response itself is passed on unchanged.
 */
public class TokenInterceptor implements Interceptor {

    public static final String BASE_URL_PROPERTY = "mechanism.baseUrl";

    /**
     * Responses larger than this are not inspected for the expiry codes (an error envelope is a few
     * hundred bytes; downloads are not JSON).
     */
    private static final long MAX_PEEK = 64 * 1024;

    /**
     * The backend setting: the base URL without a trailing "/", or "" when unset.
     */
    public static String baseUrl() {
        String value = System.getProperty(BASE_URL_PROPERTY, "").trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * baseUrl(), or defaultUrl when the setting is empty.
     */
    public static String baseUrlOr(String defaultUrl) {
        String base = baseUrl();
        return base.isEmpty() ? defaultUrl : base;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = baseUrl();
        if (!base.isEmpty()) {
            HttpUrl baseUrl = HttpUrl.parse(base);
            if (baseUrl == null) {
                throw new IOException(BASE_URL_PROPERTY + " is not an http(s) URL: " + base);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        Response response = chain.proceed(request);
        if (isSessionExpired(response)) {
            EventBus.getDefault().post("relogin");
        }
        return response;
    }

    private boolean isSessionExpired(Response response) throws IOException {
        if (response.body() == null) {
            return false;
        }
        String body = response.peekBody(MAX_PEEK).string().trim();
        if (!body.startsWith("{")) {
            return false;
        }
        try {
            JSONObject envelope = JSON.parseObject(body);
            int code = envelope.getIntValue("code");
            return code == 10000 || code == 100011;
        } catch (RuntimeException e) {
            // not a JSON envelope (or cut off at MAX_PEEK): nothing to check
            return false;
        }
    }
}
