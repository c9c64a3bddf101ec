/*
 * Wraps the OkHttpUtils request builders in one shared helper so screens can issue GETs, form
 * POSTs, JSON POSTs and file uploads with a bearer token attached. OkHttpUtils() builds the
 * OkHttpClient, with the token interceptor and 30-second timeouts, and registers it with the
 * library that every request method here goes through. Most methods read the access token saved
 * under the "token" preference key via getToken, send it in the Authorization header and tag the
 * request with the callback's class name. getToken(Activity) exchanges the saved refresh token for
 * a new pair and writes both back to the same preferences, so later requests pick up the new
 * access token.
 */
package com.mivorix.mechanism.utils;

import android.app.Activity;

import com.mivorix.mechanism.entity.RefreshToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HttpRequest {

    /**
     * Seconds. Used for the connect, read and write timeouts and for the idle keep-alive of pooled
     * connections.
     */
    public final static int HTTP_TIME = 30;

    /**
     * Every request on this client passes through TokenInterceptor first. The pool keeps at most
     * 32 idle connections, each for up to HTTP_TIME seconds.
     */
    public static OkHttpClient OkHttpUtils() {
        OkHttpClient build = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(HTTP_TIME, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIME, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, HTTP_TIME, TimeUnit.SECONDS))
                .build();
        // Registers the client with OkHttpUtils, whose builders every request method in this class
        // uses. The returned object is that same client.
        OkHttpUtils.initClient(build);
        return build;
    }


    /**
     * Set on the first getInstance call. The class keeps no per-request state, so the instance is
     * only a shared handle.
     */
    public static HttpRequest httpRequest = null;

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static HttpRequest getInstance() {
        if (httpRequest == null) {
            httpRequest = new HttpRequest();
        }
        return httpRequest;
    }

    /**
     * With isNeed true, returns "Bearer " followed by the stored access token, so a stored value
     * abc gives "Bearer abc". With false it returns an empty string, which callers still send as
     * the Authorization header value.
     */
    private String getToken(boolean isNeed) {
        return isNeed ? "Bearer " + SPUtils.getInstance().getString("token") : "";
    }

    // 下载文件
    public void downloadFile(String url, String destFileDir, String destFileName, FileCallBack callback) {
        // Issues a plain GET with no headers. OkHttpUtils' FileCallBack carries its own
        // destination directory and file name from its constructor, and those decide where the
        // body is written.
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void get(String url, JsonCallback callback) {
        String token = getToken(true);
        // The tag comes from the callback's class name and lets OkHttpUtils cancel a group of
        // requests together by tag.
        OkHttpUtils.get().url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .build()
                .execute(callback);
    }

    /**
     * Adds no headers at all, and a plain StringCallback receives the raw body.
     */
    public void getNoToken(String url, StringCallback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public void post(String url, Map<String, String> params, JsonCallback callback) {
        String token = getToken(true);
        // A null map is replaced by an empty one so params() always receives a map. The same guard
        // appears in the other map-taking post overloads and in two of the get overloads.
        if (params == null) params = new HashMap<>();
        OkHttpUtils.post().url(url).tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token).params(params).build().execute(callback);
    }

    public void postFile(String url, File file, JsonCallback callback) {
        String token = getToken(true);
        // postFile sends the file's bytes themselves as the request body rather than as a
        // multipart part.
        OkHttpUtils.postFile().url(url).tag(callback.getClassName())
                .file(file)
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token).build().execute(callback);
    }

    public void postFileFormBody(String url, File file, String url2, JsonCallback callback) {
        String token = getToken(true);
        // Builds a multipart form: the file goes in a part named "file" with the fixed filename
        // "test", and url2 is sent as the form field "type".
        OkHttpUtils.post().url(url).tag(callback.getClassName())
                .addFile("file", "test", file)
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .addParams("type", url2)
                .build().execute(callback);
    }

    /**
     * post json/body
     */
    public void postJsonContent(String url, Object json, JsonCallback callback) {
        String token = getToken(true);
        // JsonUtils.toJson turns the object into a string, which is sent as the raw body with an
        // application/json UTF-8 media type instead of as form fields.
        OkHttpUtils.postString().url(url).tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .content(JsonUtils.toJson(json)).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(callback);
    }

    /**
     * Adds neither an Authorization nor a content-type header, so it can be used for calls made
     * without a stored access token, such as the refresh below.
     */
    public void postNoToken(String url, Map<String, String> params, JsonCallback callback) {
        if (params == null) params = new HashMap<>();
        LogUtil.e("tag", "????token==" + params.toString());
        OkHttpUtils.post().url(url).tag(callback.getClassName()).params(params).build().execute(callback);
    }

    /**
     * Sends the stored refresh token to the token endpoint without authorization. On a response,
     * the new access and refresh tokens overwrite the stored ones, so the next getToken(true)
     * builds its header from the new access token. The activity and the false flag are only passed
     * on to JsonCallback.
     */
    public void getToken(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("refresh_token", SPUtils.getInstance().getString("refreshToken"));

        HttpRequest.getInstance().postNoToken("https://store.example/api/v1/gettoken", params, new JsonCallback<RefreshToken>(activity, false) {
            @Override
            public void onResponse(RefreshToken response, int id) {
                super.onResponse(response, id);
                // Both tokens are replaced together, so the stored pair always comes from the same
                // response.
                SPUtils.getInstance().put("token", response.getAccess_token());
                SPUtils.getInstance().put("refreshToken", response.getRefresh_token());

            }
        });
    }

    /**
     * Works like get(url, callback), but the caller chooses whether the bearer token is sent, and
     * the URL is logged under TAG first.
     */
    public void get(String url, boolean isNeedToken, String TAG, JsonCallback callback) {
        String token = getToken(isNeedToken);
        LogUtil.e(TAG, url);
        OkHttpUtils.get()
                .url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .build()
                .execute(callback);
    }

    /**
     * Raw-body file upload like postFile(url, file, callback), with the token made optional.
     */
    public void postFile(String url, File file, boolean isNeedToken,JsonCallback callback) {
        String token = getToken(isNeedToken);
        OkHttpUtils.postFile()
                .url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .file(file)
                .build()
                .execute(callback);
    }

    /**
     * Form POST carrying only the headers and no parameters.
     */
    public void post(String url, JsonCallback callback) {
        String token = getToken(true);
        OkHttpUtils.post()
                .url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token).build().execute(callback);
    }

    /**
     * Same as the four-argument form upload except the filename gets fileStr as its extension; for
     * example, fileStr "jpg" names the part "test.jpg".
     */
    public void postFileFormBody(String url, File file, String url2,String fileStr, JsonCallback callback) {
        String token = getToken(true);
        OkHttpUtils.post().url(url).tag(callback.getClassName())
                .addFile("file", "test."+ fileStr, file)
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .addParams("type", url2)
                .build().execute(callback);
    }

    public void post(String url, Map<String, String> params,boolean isNeedToken, JsonCallback callback) {
        String token = getToken(isNeedToken);
        if (params == null) params = new HashMap<>();
        OkHttpUtils.post().url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .params(params).build().execute(callback);
    }

    /**
     * Unlike the other map-taking get overloads, this one does not null-check providerId and logs
     * it before use, so it must be non-null. For a GET, OkHttpUtils appends the map's entries to
     * the URL as query parameters.
     */
    public void get(String url, Map<String, String> providerId, String TAG, JsonCallback callback) {
        String token = getToken(true);
        LogUtil.e(TAG, url + "?=" + providerId.toString());
        OkHttpUtils.get()
                .url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .params(providerId).build().execute(callback);
    }

    /**
     * Multipart upload of one file in the part "file" with filename "test", with no extra form
     * fields.
     */
    public void postFileFormBody(String url, File file, JsonCallback callback) {
        String token = getToken(true);
        OkHttpUtils.post()
                .url(url).tag(callback.getClassName())
                .addFile("file", "test", file)
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .build().execute(callback);
    }

    /**
     * Logs under TAG, makes the token optional and applies the null-map guard before sending a
     * form POST.
     */
    public void post(String url, Map<String, String> params, String TAG,boolean isNeedToken,JsonCallback callback) {
        String token = getToken(isNeedToken);
        if (params == null) params = new HashMap<>();
        LogUtil.e(TAG, url + "?=" + params.toString());
        OkHttpUtils.post().url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .params(params).build().execute(callback);
    }

    public void get(String url, Map<String, String> providerId, JsonCallback callback) {
        String token = getToken(true);
        if (providerId == null) providerId = new HashMap<>();
        OkHttpUtils.get()
                .url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .params(providerId)
                .build().execute(callback);
    }

    /**
     * The most general GET: the token is optional, a null map is allowed, and the URL and
     * parameters are logged on separate lines.
     */
    public void get(String url, Map<String, String> providerId, boolean isNeedToken, String TAG, JsonCallback callback) {
        String token = getToken(isNeedToken);
        if (providerId == null) providerId = new HashMap<>();
        LogUtil.e(TAG, url + "\n" + providerId.toString());
        OkHttpUtils.get().url(url)
                .tag(callback.getClassName())
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .params(providerId)
                .build()
                .execute(callback);
    }

    /**
     * Form POST that always sends the token and logs the URL and parameters first.
     */
    public void post(String url, Map<String, String> params, String TAG, JsonCallback callback) {
        String token = getToken(true);
        if (params == null) params = new HashMap<>();
        LogUtil.e(TAG, url + "\n" + params.toString());
        OkHttpUtils.post().url(url)
                .tag(callback.getClassName())
                .params(params)
                .addHeader("content-type", "application/json;charset:utf-8")
                .addHeader("Authorization", token)
                .build()
                .execute(callback);
    }
}
