/*
 * A Volley request that sends a string map and turns the reply body into an object of a given
 * class with one shared Gson. The constructor decides the real URL: for GET the parameters are
 * added as a query string, and for other methods they stay for getParams to send as the form body.
 * Caching is off unless setUseCache turns it on. parseNetworkResponse runs on Volley's worker
 * thread, and deliverResponse passes the parsed object to the listener.
 */
package com.braratro.app.http.async.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：表单参数（getParams）发出，返回的 JSON 由 Gson 解析成 clazz。
 * GET 请求没有请求体，参数拼到 url 后面。
 */
public class GsonRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, clazz, null, params, listener, errorListener);
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // withQuery must run before super, because the URL is fixed when the base request is
        // built.
        super(method, withQuery(method, url, params), errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        // 默认不缓存：缓存按 url 区分，不区分表单参数
        setShouldCache(false);
    }

    /**
     * 是否使用 Volley 的缓存
     */
    public void setUseCache(boolean useCache) {
        setShouldCache(useCache);
    }

    private static String withQuery(int method, String url, Map<String, String> params) {
        if (method != Method.GET || params == null || params.isEmpty() || url == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A caller's headers map is returned as it is; with none, an empty map is returned.
        return headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (params == null) {
            return null;
        }
        // Volley 编码时遇到 null 值会抛异常，按空串发送
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key are dropped.
            if (e.getKey() != null) {
                out.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return out;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // 服务端没写 charset 时按 UTF-8 读（Volley 自己默认 ISO-8859-1，中文会乱码）
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Gson returns null for an empty body, so the listener can get a null result; callers
            // check for it.
            T result = GSON.fromJson(json, clazz);
            // The cache entry from the reply headers is only used when caching has been turned on.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
