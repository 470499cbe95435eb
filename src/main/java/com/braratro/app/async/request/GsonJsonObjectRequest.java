/*
 * JSON request that sends a string body and decodes the response into clazz with GsonUtil, adding
 * the stored login token to the Cookie header. The constructors load the preference config once
 * when it is not loaded yet. Volley then calls getHeaders, which reads "login_token" through
 * sendSessionCookie, and parseNetworkResponse, which yields a T or a ParseError. The shorter
 * constructor chooses the HTTP method from whether a body is given.
 */
package com.braratro.app.async.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.braratro.app.BraratroApplication;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.config.base.PreferenceConfig;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.LogUtil;
import com.braratro.app.util.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GsonJsonObjectRequest<T> extends JsonRequest<T> {

	private final Class<T> clazz;
	private Map<String, String> headers;
	private static final String COOKIE_KEY = "Cookie";

	/**
	 * sesssion 存储的配置
	 */
	private IConfig mCurrentConfig = null;

	public GsonJsonObjectRequest(int method, Class<T> clazz, String url, String jsonRequest,
								 Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The body string goes to JsonRequest as passed; null means the request has no body.
		super(method, url, (jsonRequest == null) ? null : jsonRequest, listener, errorListener);
		this.clazz = clazz;

		if (mCurrentConfig == null) {
			mCurrentConfig = PreferenceConfig.getPreferenceConfig(BraratroApplication.getContext());
		}
		// Loading the config here makes the token readable when headers are built.
		if (!mCurrentConfig.isLoadConfig()) {
			mCurrentConfig.loadConfig();
		}
	}

	public GsonJsonObjectRequest(Class<T> clazz, String url, String jsonRequest,
								 Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Example: a null jsonRequest gives Method.GET, and any non-null string, even an empty
		// one, gives Method.POST.
		this((jsonRequest == null) ? Request.Method.GET : Request.Method.POST, clazz, url, jsonRequest, listener, errorListener);
		setHeaders(headers);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (headers == null
				|| headers.equals(Collections.emptyMap())) {
			// Any empty map, including one passed to setHeaders, is swapped for a fresh HashMap so
			// the cookie entry can be added.
			headers = new HashMap<String, String>();
		}
		sendSessionCookie(headers);
		return headers;
	}

	/**
	 * The map is kept by reference, and getHeaders later adds the Cookie entry into it.
	 */
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {

			// Decodes with the charset named in the response headers.
			String jsonStr = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			// Logs the raw JSON before it is parsed.
			LogUtil.debug("jsonResponse:"+jsonStr);
			// Cache headers from the response decide how Volley caches this result.
			result = Response.success(
					GsonUtil.fromJson(jsonStr, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// A bad charset and malformed JSON both become a ParseError for the error listener.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	public final void sendSessionCookie(Map<String, String> headers) {
		// Add session cookie to Header if exist.
		String sessionId = mCurrentConfig.getString(
				"login_token", "");

		// No token leaves the headers as they are.
		if (!StringUtils.isEmpty(sessionId)) {
			StringBuilder builder = new StringBuilder();
			// Example: token "abc" and an existing Cookie "x=1" give "token=abc; x=1".
			builder.append("token");
			builder.append("=");
			builder.append(sessionId);
			if (headers.containsKey(COOKIE_KEY)) {
				builder.append("; ");
				builder.append(headers.get(COOKIE_KEY));
			}
			headers.put(COOKIE_KEY, builder.toString());

		}

	}


}
