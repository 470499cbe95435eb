/*
 * Sends a JSON-bodied request through the shared Volley queue and passes the parsed result to one
 * registered listener. Each execute overload checks connectivity, drops an empty URL, requires the
 * listener, optionally shows a progress HUD, then calls startLoadData. startLoadData turns the
 * params into JSON with Gson and queues a GsonJsonObjectRequest with a 30-second timeout, tagged
 * with the caller's Context. The success and error listener fields share the HUD field with
 * showProgressDialog: each one calls onLoadFinish and then dismisses and clears the HUD. The
 * listener and HUD are per instance, so overlapping requests on one client report to the same
 * listener and share one dialog.
 */
package com.braratro.app.http.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.braratro.app.BraratroApplication;
import com.braratro.app.async.request.GsonJsonObjectRequest;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.LogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * Response is the class that Gson parses the reply into; callers pass the same type as cls.
 */
public class JsonRequestClient<Response> {
	private final Map<String, String> mHttpBasicAuthHeaderMap = new HashMap<String, String>();
	/**
	 * Set while a request started with progress is pending, and reset to null by both Volley
	 * listeners so the next request can show a fresh HUD.
	 */
	private ProgressHUD mProgressDialog;
	private final String DEFAULT_LOAD_MSG = "正在努力加载...";
	private OnLoadFinishListener<Response> mOnLoadCompleteListener;
	private boolean isUseCache = false;
	/**
	 * Defaults to true, so a HUD appears unless setUseProgress(false) is called before execute.
	 */
	private boolean isUseProgress = true;

	/**
	 * 网络不可用
	 */
	public final int NET_UNAVAILABLE = 0;

	/**
	 * 网络是手机网络
	 */
	public final int NET_MOBILE = 1;

	/**
	 * 网络是wifi
	 */
	public final int NET_WIFI = 2;

	/**
	 * 未知原因断网。
	 */
	public final int NET_DISABLED = -1;
	private final String NETWORK_MSG_ERROR = "网络不可用，请检查你的网络连接";

	public boolean isUseCache() {
		return isUseCache;
	}

	/**
	 * 设置是否使用缓存
	 * 
	 * @param isUseCache
	 */
	public void setUseCache(boolean isUseCache) {
		this.isUseCache = isUseCache;
	}

	/**
	 * 设置是否显示进度条
	 * 
	 * @param isUseProgress
	 */
	public void setUseProgress(boolean isUseProgress) {
		this.isUseProgress = isUseProgress;
	}

	/**
	 * 检测网络连接情况
	 * 
	 * @return 网络连接类型：
	 */
	private int detectNetwork() {
		// Uses the application context, so the check does not depend on the Context handed to
		// execute.
		ConnectivityManager cmg = (ConnectivityManager) BraratroApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		State mobileNetwork = null;
		NetworkInfo mInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo can return null for a network type the device lacks; the state then stays
		// null and matches neither branch below.
		if (mInfo != null) {
			mobileNetwork = mInfo.getState();
		}
		State wifiNetwork = null;
		mInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mInfo != null) {
			wifiNetwork = mInfo.getState();
		}

		// 优先判断wifi，其次判断手机网络
		if (wifiNetwork == State.CONNECTED || wifiNetwork == State.CONNECTING) {
			// CONNECTING counts as usable, so a request can start while Wi-Fi is still coming up.
			return NET_WIFI;
		} else if (mobileNetwork == State.CONNECTED || mobileNetwork == State.CONNECTING) {
			return NET_MOBILE;
		}

		// Reached when neither Wi-Fi nor mobile is connected or connecting.
		return NET_UNAVAILABLE;
	}

	/**
	 * JSON请求
	 * 
	 * @param content
	 * @param url
	 * @param cls
	 * @param params
	 */
	public void execute(Context context, String content, String url, Class<Response> cls, Object params) {
		LogUtil.debug("request url: " + url);

		// When offline, only a toast is shown: no HUD appears and the listener is never called, so
		// a caller waiting on onLoadFinish gets nothing.
		if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
			ToastUtil.showShortMessage(context, NETWORK_MSG_ERROR);
			return;
		}
		// An empty URL returns silently, before the listener check, so it neither throws nor calls
		// back.
		if (StringUtils.isEmpty(url))
			return;
		if (mOnLoadCompleteListener == null) {
			// The listener check comes after the network and URL checks, so a missing listener
			// throws only when a request would actually be sent.
			throw new IllegalArgumentException("OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}
		if (isUseProgress) {
			showProgressDialog(context, content);
		}
		// A null headers argument is replaced with an empty map inside startLoadData.
		startLoadData(context, null, url, cls, params);
	}

	/**
	 * 包含http请求头的接口
	 * 
	 * @param headers
	 * @param content
	 * @param url
	 * @param cls
	 * @param params
	 */
	public void execute(Context context, Map<String, String> headers, String content, String url, Class<Response> cls, Object params) {
		LogUtil.debug("request url: " + url);

		if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {

			ToastUtil.showShortMessage(context, NETWORK_MSG_ERROR);
			return;
		}
		if (StringUtils.isEmpty(url))
			return;
		if (mOnLoadCompleteListener == null) {
			throw new IllegalArgumentException("OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}
		// 显示进度对话框
		if (isUseProgress) {
			showProgressDialog(context, content);
		}
		startLoadData(context, headers, url, cls, params);
	}

	/**
	 * 显示进度对话框
	 * 
	 * @param content
	 */
	private void showProgressDialog(Context context, String content) {
		// A dialog is built only when none is held. The field is cleared after the dialog is
		// dismissed.
		if (mProgressDialog == null) {
			// Empty or null content falls back to DEFAULT_LOAD_MSG.
			mProgressDialog = ProgressHUD.show(context, StringUtils.isEmpty(content) ? DEFAULT_LOAD_MSG : content, true, true, null);
		}
	}

	/**
	 * 开始业务数据的请求
	 * 
	 * @param url
	 */
	public void startLoadData(Context context, Map<String, String> headers, String url, Class<Response> cls, Object params) {
		String jsonParams = GsonUtil.objectToJson(params);
		LogUtil.debug("jsonParams:" + jsonParams);

		// The request reports to the shared successListener and errorListener fields, which means
		// every request from this client ends in the same listener.
		GsonJsonObjectRequest<Response> request = new GsonJsonObjectRequest<Response>(cls, url, jsonParams, successListener, errorListener);
		
		// A new empty map is used when headers is null, so the request never receives a null
		// header map.
		request.setHeaders(headers == null ? new HashMap<String, String>() : headers);

		// 设置访问时限和重试规则
		setRetryPolicy(request);
		// 加入网络池
		RequestManager.addRequest(request, context);
	}

	private <T> void setRetryPolicy(Request<T> request) {
		// The first attempt times out after 30000 ms. With Volley's default of one retry and a
		// backoff multiplier of 1, a timed-out attempt is retried once with a 60000 ms timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	/**
	 * The listener runs before the HUD is dismissed.
	 */
	private com.android.volley.Response.Listener<Response> successListener = new com.android.volley.Response.Listener<Response>() {
		public void onResponse(Response response) {
			if (mOnLoadCompleteListener != null) {
				mOnLoadCompleteListener.onLoadFinish(response);
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	};

	/**
	 * A failure reaches the listener as a null result, so the listener cannot tell an error apart
	 * from a null response.
	 */
	private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			System.out.println("llllllllll" + error.getMessage());
			if (mOnLoadCompleteListener != null) {
				mOnLoadCompleteListener.onLoadFinish(null);
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	};

	public OnLoadFinishListener<Response> getOnLoadCompleteListener() {
		return mOnLoadCompleteListener;
	}

	public void setOnLoadCompleteListener(OnLoadFinishListener<Response> mOnLoadCompleteListener) {
		this.mOnLoadCompleteListener = mOnLoadCompleteListener;
	}

}
