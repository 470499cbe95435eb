/*
 * Multipart request that decodes the response body from JSON into clazz with GsonUtil and sends
 * the stored login token as a session cookie. The constructor makes sure the preference config is
 * loaded, and SendSessionCookie reads "login_token" from it each time Volley asks for headers.
 * Parse failures go to the error listener as ParseError.
 */
package com.braratro.app.async.multipart;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.braratro.app.BraratroApplication;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.config.base.PreferenceConfig;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyGsonMultiPartRequest<T> extends MultiPartRequestExt<T> {

	private final Class<T> clazz;
	private Map<String, String> headers;
	private static final String COOKIE_KEY = "Cookie";

	/**
	 * sesssion 存储的配置
	 */
	private IConfig mCurrentConfig = null;

	public MyGsonMultiPartRequest(int method, String url,Class<T> mClazz, Response.Listener<T> listener,
			Response.ErrorListener errorlistener) {
		super(method,url,  listener, errorlistener);
		this.clazz = mClazz;

		if (mCurrentConfig == null) {
			mCurrentConfig = PreferenceConfig.getPreferenceConfig(BraratroApplication.getContext());
		}
		// Loading here means the token is available by the time getHeaders runs.
		if (!mCurrentConfig.isLoadConfig()) {
			mCurrentConfig.loadConfig();
		}

	}


	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The first call creates a mutable map; an empty map is also swapped for a new HashMap so
		// the cookie can be put into it.
		if (headers == null
				|| headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		SendSessionCookie(headers);

		return headers;
	}


	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {

			// The body is decoded with the charset from the response headers before it reaches
			// Gson.
			String jsonStr = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Log.i("Server json str", "jsonStr:" + jsonStr);
			// The cache entry is built from the same response's headers.
			result = Response.success(
					GsonUtil.fromJson(jsonStr, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both an unknown charset and malformed JSON end as ParseError for the error listener.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	public final void SendSessionCookie(Map<String, String> headers) {
		// Add session cookie to Header if exist.
		String sessionId = mCurrentConfig.getString(
				"login_token", "");

		// An empty token leaves the headers unchanged.
		if (!StringUtils.isEmpty(sessionId)) {
			StringBuilder builder = new StringBuilder();
			// Example: token "abc" with an existing Cookie "a=1" gives "mlt=abc; a=1", so the
			// session entry comes first.
			builder.append("mlt");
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
