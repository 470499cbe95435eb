/*
 * Abstract Volley request that gathers multipart form fields and file uploads into two name-keyed
 * maps, which other code reads back through the getters to build the request body. Subclasses turn
 * the network response into a T in parseNetworkResponse, and deliverResponse then hands that
 * result to the success listener given at construction. The add and set methods return this, so
 * calls can be chained.
 */
package com.braratro.app.async.multipart;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 *  继承 Request 的 Multipart 上传框架
 */
public abstract class MultiPartRequestExt<T> extends Request<T> {

	/**
	 * Charset reported by getProtocolCharset.
	 */
	private static final String PROTOCOL_CHARSET = "utf-8";

	/** Timeout in milliseconds */
	public static final int TIMEOUT_MS = 20 * 1000;

	private Response.Listener<T> mListener;

	/** Map of the form fields */
	private Map<String, MultiPartParam> mMultipartParams = null;
	/**
	 * Maps a form field name to a file name; adding the same name twice keeps only the last file
	 * name.
	 */
	private Map<String, String> mFileUploads = null;

	/**
	 * Add a form field.
	 *
	 * @param name
	 *            Field name
	 * @param contentType
	 *            Content type of the field
	 * @param value
	 *            Field value
	 *
	 * @return this request
	 */
	public MultiPartRequestExt<T> addMultipartParam(String name, String contentType, String value) {
		// A field with an existing name is replaced, not appended.
		mMultipartParams.put(name, new MultiPartParam(contentType, value));
		return this;
	}

	public MultiPartRequestExt<T> addFile(String name, String filename) {
		mFileUploads.put(name, filename);
		return this;
	}

	/**
	 * Each plain value is wrapped with the text/plain content type and merged into the existing
	 * fields; a null map changes nothing.
	 */
	public MultiPartRequestExt<T> setMultipartParams(Map<String, String> params) {
		if (params != null) {
			for (String key : params.keySet()) {
				mMultipartParams.put(key, new MultiPartParam(DEFAULT_PARAM_CONTENT_TYPE, params.get(key)));
			}
		}
		return this;
	}

	/**
	 * Swaps in the caller's map itself, so files added earlier are dropped and later addFile calls
	 * write into the caller's map.
	 */
	public MultiPartRequestExt<T> setFileUploads(Map<String, String> mFileUploads) {
		this.mFileUploads = mFileUploads;
		return this;
	}

	public MultiPartRequestExt(int method, String url, Response.Listener<T> listener,
							   Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;

		// Both maps are created here so the add methods can be called right after construction.
		mMultipartParams = new HashMap<String, MultiPartParam>();
		mFileUploads = new HashMap<String, String>();
	}

	@Override
	protected void deliverResponse(T response) {
		// Receives the T built by the subclass's parseNetworkResponse.
		mListener.onResponse(response);
	}

	@Override
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	public Map<String, MultiPartParam> getMultipartParams() {
		return mMultipartParams;
	}

	public Map<String, String> getFilesToUpload() {
		return mFileUploads;
	}

	public String getProtocolCharset() {
		return PROTOCOL_CHARSET;
	}

	/**
	 * A static constant, so declaring it after setMultipartParams still gives that method its
	 * value.
	 */
	private static final String DEFAULT_PARAM_CONTENT_TYPE = "text/plain";

	/**
	 * Pairs a field's content type with its string value.
	 */
	public static final class MultiPartParam {
		public String contentType;
		public String value;

		public MultiPartParam(String contentType, String value) {
			this.contentType = contentType;
			this.value = value;
		}
	}
}
