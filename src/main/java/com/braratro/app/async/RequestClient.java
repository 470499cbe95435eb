/*
 * Runs Volley POST requests for one screen and turns them into a single callback. Each entry point
 * checks connectivity, may show a progress HUD, and builds a Gson-parsed request or a multipart
 * upload request wired to the shared success and error listeners. It then queues the request
 * through RequestManager with a tag. Both listeners dismiss the HUD and forward to the one
 * OnLoadFinishListener, so it must be set before execute, executeWithTags or executeFileUpload,
 * which throw otherwise. A non-null context is cast to Activity for liveness checks, so it must be
 * an Activity.
 */
package com.braratro.app.async;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.braratro.app.BraratroApplication;
import com.braratro.app.async.multipart.MyGsonMultiPartRequest;
import com.braratro.app.async.request.GsonRequest;
import com.braratro.app.util.LogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求客户端
 * 
 */

public class RequestClient<Response> {
	private final String DEFAULT_LOAD_MSG = "正在努力加载...";
	private boolean isUseCache = false;
	private boolean isUseProgress = true;
	private Context mContext;
	/** 加载ProgressDialog */
	private ProgressHUD mProgressDialog;

	public final int NET_UNAVAILABLE = 0; // 没有网络
	public final int NET_MOBILE = 1; // 移动网络
	public final int NET_WIFI = 2; // 无线
	public final int NET_DISABLED = -1;

	private final String NETWORK_MSG_ERROR = "网络不可用，请检查你的网络连接";

	/**
	 * Callback invoked when a request has finished, with the parsed response
	 * or null on error.
	 */
	private OnLoadFinishListener<Response> mOnLoadCompleteListener;

	/**
	 * 请求服务器返回监听器
	 * */
	private com.android.volley.Response.Listener<Response> successListener = new com.android.volley.Response.Listener<Response>() {

		@Override
		public void onResponse(Response response) {
			// The HUD is dismissed before anything else, so it closes even when the response is
			// null.
			dismissDialog();
			// A null parsed response only shows a toast and never reaches the listener, so the
			// listener gets null only from the error path.
			if (null == response) {
				ToastUtil.showShortMessage(mContext, "网络访问异常，请稍后重试");
				return;
			}
			if (mOnLoadCompleteListener != null) {
				mOnLoadCompleteListener.onLoadFinish(response);
			}
		}
	};

	/**
	 * Every Volley failure is reported to the listener as null, so callers must treat a null
	 * response as a failed request.
	 */
	private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissDialog();
			if (mOnLoadCompleteListener != null) {
				mOnLoadCompleteListener.onLoadFinish(null);
			}
		}
	};

	public RequestClient(Context context) {
		this.mContext = context;
	}

	public boolean isUseCache() {
		return isUseCache;
	}

	public void setUseCache(boolean isUseCache) {
		this.isUseCache = isUseCache;
	}

	/**
	 * 是否使用progress，默认是true，当isUseProgress=false后，界面就不会再显示加载框动画
	 * 
	 * @param isUseProgress
	 */
	public void setUseProgress(boolean isUseProgress) {
		this.isUseProgress = isUseProgress;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Start loading data.
	 * 
	 * @param url
	 * @param responceClass
	 * @param params
	 */
	public void execute(String loadingMsg, String url,
			Class<Response> responceClass, HashMap<String, String> params) {

		LogUtil.debug("request json: " + url);
		LogUtil.debug("request json： " + params);

		// detectNetwork returns NET_UNAVAILABLE unless wifi or mobile is connected or connecting.
		// In that case the call ends with only a toast: no HUD is shown and the listener is never
		// called.
		if ((detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED)) {
			ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
			return;
		}
		// An empty url returns silently, before the listener check, so no callback arrives.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// This check runs only after the network and url checks pass, so a missing listener throws
		// only when a request would really be sent.
		if (mOnLoadCompleteListener == null) {
			throw new IllegalArgumentException(
					"OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}
		if (isUseProgress) {
			showProgressDialog(loadingMsg);
		}

		// The context is passed as the request tag, and startLoadData applies the cache flag and
		// checks the network once more.
		startLoadData(mContext, url, responceClass, params);
	}

	/**
	 * 判断当前Activity是否仍然存活
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private boolean isActivityAlive() {
		if (mContext != null) {
			// Any non-Activity context throws ClassCastException here.
			Activity activity = (Activity) mContext;
			// isDestroyed exists only from API 17, so older devices check only isFinishing.
			return (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? !activity
					.isDestroyed() && !activity.isFinishing() : !activity
					.isFinishing());
		}

		return false;
	}

	// 获取到可用网路的类型
	private int detectNetwork() {
		int netType = NET_UNAVAILABLE;
		State mobile = null;
		// The application context is used, so detection does not depend on mContext.
		ConnectivityManager systemService = (ConnectivityManager) BraratroApplication
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = systemService
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo != null) {
			mobile = networkInfo.getState();
		}
		State wifi = null;
		NetworkInfo networkInfo2 = systemService
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo2 != null) {
			wifi = networkInfo2.getState();
		}
		// 无线优先，其次移动网络
		if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
			netType = NET_WIFI; // 可用网络类型为无线
		} else if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
			netType = NET_MOBILE; // 可用网络类型为移动网路
		}
		return netType;
	}

	/**
	 * 显示加载框
	 */
	private void showProgressDialog(String loadingMsg) {
		// Only one HUD exists at a time. A second request started while one is held reuses it, and
		// none is shown for a finishing or destroyed Activity.
		if (mProgressDialog != null || !isActivityAlive()) {
			return;
		}

		if (StringUtils.isEmpty(loadingMsg)) {
			loadingMsg = DEFAULT_LOAD_MSG;
		}
		mProgressDialog = ProgressHUD.show(mContext, loadingMsg, true, true,
				null);
	}

	/**
	 * 请求方法
	 * 
	 * @param tags
	 * @param url
	 * @param loadingMsg
	 * @param responceClass
	 * @param params
	 */
	public void executeWithTags(Object tags, String url, String loadingMsg,
			Class<Response> responceClass, HashMap<String, String> params) {

		if ((detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED)) {
			ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
			return;
		}
		if (StringUtils.isEmpty(url)) {
			return;
		}
		if (mOnLoadCompleteListener == null) {
			throw new IllegalArgumentException(
					"OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}
		if (isUseProgress) {
			showProgressDialog(loadingMsg);
		}

		// Unlike startLoadData, this request is not given the isUseCache flag, and it is tagged
		// with the caller's tags.
		GsonRequest<Response> req = new GsonRequest<Response>(Method.POST, url,
				responceClass, params, successListener, errorListener);

		setRetryPolicy(req);

		RequestManager.addRequest(req, tags);
	}

	/**
	 * start to load data.
	 * 
	 * @param params
	 */
	public void startLoadData(Object tags, String url,
			Class<Response> responceClass, HashMap<String, String> params) {

		if ((detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED)) {
			ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
			return;
		}
		// This method does not check the url or the listener and shows no HUD, so callers that use
		// it directly must handle those cases themselves.
		GsonRequest<Response> req = new GsonRequest<Response>(Method.POST, url,
				responceClass, params, successListener, errorListener);
		req.setUseCache(isUseCache);
		setRetryPolicy(req);
		RequestManager.addRequest(req, tags);
	}

	/**
	 * 上传文件
	 * 
	 * @param mFileUploads
	 * @param params
	 */
	public void executeFileUpload(String url, String msg,
			Class<Response> responceClass, Map<String, String> mFileUploads,
			Map<String, String> params) {

		if ((detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED)) {
			ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
			return;
		}

		if (StringUtils.isEmpty(url)) {
			return;
		}
		if (mOnLoadCompleteListener == null) {
			throw new IllegalArgumentException(
					"OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
		}

		if (isUseProgress) {
			showProgressDialog(msg);
		}

		// The upload request gets no setRetryPolicy call and is always tagged with mContext.
		MyGsonMultiPartRequest<Response> req = new MyGsonMultiPartRequest<Response>(
				Method.POST, url, responceClass, successListener, errorListener);

		req.setFileUploads(mFileUploads);
		req.setMultipartParams(params);
		RequestManager.addRequest(req, mContext);

	}

	// 超时30秒，重试1次
	private <T> void setRetryPolicy(Request<T> request) {
		// With DefaultRetryPolicy, each retry adds timeout × multiplier. The first attempt waits
		// 30000 ms, and the single retry waits 30000 + 30000 = 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
	}

	/**
	 * dismiss Dialog.
	 */
	private void dismissDialog() {
		// The field is cleared only when the dialog is actually dismissed. A hidden or orphaned
		// HUD keeps its reference, which makes showProgressDialog skip creating a new one.
		if (mProgressDialog != null && mProgressDialog.isShowing()
				&& isActivityAlive()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public OnLoadFinishListener<Response> getOnLoadCompleteListener() {
		return mOnLoadCompleteListener;
	}

	public void setOnLoadCompleteListener(
			OnLoadFinishListener<Response> onLoadCompleteListener) {
		this.mOnLoadCompleteListener = onLoadCompleteListener;
	}
}
