/*
 * Wraps Volley form requests for one screen, using the held Context for toasts, for the progress
 * HUD and as the default request tag. The execute overloads check the network, the URL and the
 * listener, optionally show the HUD, then call startLoadData. startLoadData checks the network
 * again and builds a GsonRequest: the method defaults to POST, and the request gets the cache flag
 * and a 30-second retry policy. executeWithTags and executeFileUpload build their requests
 * directly. Every reply goes through the shared successListener and errorListener fields, which
 * dismiss the HUD first. A null success result shows a toast instead of reaching the listener, and
 * an error reaches the listener as null.
 */
package com.braratro.app.http.async;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.braratro.app.BraratroApplication;
import com.braratro.app.async.multipart.MyGsonMultiPartRequest;
import com.braratro.app.http.async.request.GsonRequest;
import com.braratro.app.util.LogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.util.HashMap;
import java.util.Map;

/**
 *         功能描述：请求类
 *         <p/>
 */

public class RequestClient<Response> {

    /**
     * Cleared only by dismissDialog. If the dialog was no longer showing or the activity was gone,
     * the field keeps its value and showProgressDialog will not create another dialog.
     */
    private ProgressHUD mProgressDialog;
    // 默认加载提示语
    private final String DEFAULT_LOAD_MSG = "正在努力加载...";

    private OnLoadFinishListener<Response> mOnLoadCompleteListener;

    // 是否使用缓存
    private boolean isUseCache = false;

    public boolean isUseCache() {
        return isUseCache;
    }

    /**
     * 设置是否使用缓存
     *
     * @param isUseCache
     */
    public void setUseCache(boolean isUseCache) {
        // Copied into each GsonRequest when startLoadData builds it, so a change affects only
        // requests built afterwards.
        this.isUseCache = isUseCache;
    }

    // 是否使用进度条
    private boolean isUseProgress = true;

    /**
     * 设置是否显示进度条
     *
     * @param isUseProgress
     */
    public void setUseProgress(boolean isUseProgress) {
        // Read at the start of each execute call, before the request is built.
        this.isUseProgress = isUseProgress;
    }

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

    /**
     * Serves as the toast context, as the HUD host and as the request tag, which lets
     * RequestManager.cancelByTag(context) cancel this screen's requests.
     */
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public RequestClient(Context context) {
        this.mContext = context;
    }

    /**
     * 文本请求
     *
     * @param content
     * @param url
     * @param cls     封装的解析对象
     */
    public void execute(String content, String url, Class<Response> cls, HashMap<String, String> params) {
        // The URL and params are logged before any check, so dropped requests are logged too.
        LogUtil.debug("request json: " + url);
        LogUtil.debug("request json： " + params);

        // When offline, only a toast is shown: no HUD appears and no callback is made.
        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        if (StringUtils.isEmpty(url))
            return;
        // Thrown only after the network and URL checks have passed.
        if (mOnLoadCompleteListener == null) {
            throw new IllegalArgumentException(
                    "OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
        }
        if (isUseProgress) {
            showProgressDialog(content);
        }
        // A null method makes startLoadData use POST, and mContext becomes the request tag.
        startLoadData(null, mContext, url, cls, params);
    }

    /**
     * 文本请求
     *
     * @param content
     * @param url
     * @param cls                 封装的解析对象
     * @param params
     * @param multipartFileParams 请求头参数
     */
    public void execute(String content, String url, Class<Response> cls, HashMap<String, String> params, Map<String, String> multipartFileParams) {
        LogUtil.debug("request json: " + url);
        LogUtil.debug("request json： " + params);

        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        if (StringUtils.isEmpty(url))
            return;
        if (mOnLoadCompleteListener == null) {
            throw new IllegalArgumentException(
                    "OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
        }
        if (isUseProgress) {
            showProgressDialog(content);
        }
        // multipartFileParams is passed in the headerParams position of the six-argument
        // startLoadData.
        startLoadData(null, mContext, url, cls, multipartFileParams, params);
    }

    /**
     * 自定义网络请求方式
     *
     * @param content
     * @param url
     * @param cls
     * @param params
     * @param method
     */
    public void execute(String content, String url, Class<Response> cls, HashMap<String, String> params, Integer method) {
        LogUtil.debug("request json: " + url);
        LogUtil.debug("request json： " + params);

        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        if (StringUtils.isEmpty(url))
            return;
        if (mOnLoadCompleteListener == null) {
            throw new IllegalArgumentException(
                    "OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
        }
        if (isUseProgress) {
            showProgressDialog(content);
        }
        // A null Integer here still falls back to POST inside startLoadData.
        startLoadData(method, mContext, url, cls, params);
    }

    /**
     * 判断当前activity是否还活着
     */
    private boolean isActivityAlive() {
        // With no context there is nothing to attach a dialog to, so the HUD is neither shown nor
        // dismissed.
        if (mContext == null) {
            return false;
        }
        // A non-null mContext must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        Activity activity = (Activity) mContext;
        // Activity.isDestroyed exists from API 17, which is the first level above JELLY_BEAN (16).
        // On API 16 and below, only isFinishing is checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else {
            if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测网络连接情况
     *
     * @return 网络连接类型：
     */
    private int detectNetwork() {
        final ConnectivityManager cmg = (ConnectivityManager) BraratroApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo mInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        State mobileNetwork = null;
        // A null NetworkInfo leaves the state null, which matches neither branch below.
        if (mInfo != null) mobileNetwork = mInfo.getState();
        mInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State wifiNetwork = null;
        if (mInfo != null) wifiNetwork = mInfo.getState();

        // 优先判断wifi，其次判断手机网络
        if (wifiNetwork == State.CONNECTED || wifiNetwork == State.CONNECTING) {
            // Wi-Fi wins when both networks are up. CONNECTING is also accepted.
            return NET_WIFI;
        } else if (mobileNetwork == State.CONNECTED || mobileNetwork == State.CONNECTING) {
            return NET_MOBILE;
        }

        return NET_UNAVAILABLE;
    }

    /**
     * 显示进度对话框
     *
     * @param content
     */
    private void showProgressDialog(String content) {

        //需要判断当前Activity是否被销毁（或者正在执行销毁）
        if (mProgressDialog == null && isActivityAlive()) {
            // Empty or null content falls back to DEFAULT_LOAD_MSG.
            content = StringUtils.isEmpty(content) ? DEFAULT_LOAD_MSG : content;
            mProgressDialog = ProgressHUD.show(mContext, content, true, true, null);
        }
    }

    /**
     * Unlike the execute overloads, this method logs nothing and tags the request with the
     * caller's tag instead of mContext. It uses POST in every case, and setUseCache is not called
     * on the request.
     */
    public void executeWithTags(Object tag, String url, String content, Class<Response> cls, HashMap<String, String> params) {
        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        if (StringUtils.isEmpty(url))
            return;
        if (mOnLoadCompleteListener == null) {
            throw new IllegalArgumentException("OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
        }
        // 显示进度对话框
        if (isUseProgress) {
            showProgressDialog(content);
        }
        // A passed tag of null leaves the request untagged, because RequestManager.addRequest sets
        // a tag only when one is given.
        GsonRequest<Response> request = new GsonRequest<Response>(Request.Method.POST, url, cls, params, successListener,
                errorListener);
        // 设置访问时限和重试规则
        setRetryPolicy(request);
        // 加入网络池
        RequestManager.addRequest(request, tag);
    }


    /**
     * 开始业务数据的请求
     *
     * @param url
     */
    public void startLoadData(Integer method, Object tag, String url, Class<Response> cls, HashMap<String, String> params) {

        // startLoadData is public, so a direct call still gets the offline toast. It does not
        // check the URL or the listener and does not show the HUD.
        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        // For example, passing Request.Method.GET here sends a GET request, while null sends a
        // POST.
        GsonRequest<Response> request = new GsonRequest<Response>(method == null ? Request.Method.POST : method, url, cls, params, successListener,
                errorListener);
        // The cache setting is copied into the request at build time.
        request.setUseCache(isUseCache);
        setRetryPolicy(request);
        // The tag is mContext when called from execute, so requests are grouped per screen for
        // cancelByTag.
        RequestManager.addRequest(request, tag);

    }

    /**
     * 开始业务数据的请求
     *
     * @param url
     */
    public void startLoadData(Integer method, Object tag, String url, Class<Response> cls, Map<String, String> headerParams, HashMap<String, String> params) {

        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        GsonRequest<Response> request = new GsonRequest<Response>(method == null ? Request.Method.POST : method, url, cls, headerParams, params, successListener,
                errorListener);
        request.setUseCache(isUseCache);
        setRetryPolicy(request);
        RequestManager.addRequest(request, tag);

    }

    /**
     * 请求中带多文件请求的
     *
     * @param content
     * @param url
     * @param cls
     * @param fileUploads
     */
    public void executeFileUpload(String url, String content, Class<Response> cls, Map<String, String> fileUploads, Map<String, String> multipartParams) {

        // The order of checks matches the execute overloads: network, then URL, then listener.
        if (detectNetwork() == NET_UNAVAILABLE || detectNetwork() == NET_DISABLED) {
            ToastUtil.showShortMessage(mContext, NETWORK_MSG_ERROR);
            return;
        }
        if (StringUtils.isEmpty(url))
            return;
        if (mOnLoadCompleteListener == null) {
            throw new IllegalArgumentException(
                    "OnLoadCompleteListener is null. You must call setOnLoadCompleteListener before.");
        }
        if (isUseProgress) {
            showProgressDialog(content);
        }

        // The request uses POST in every case. setRetryPolicy and setUseCache are not applied to
        // it, and it is tagged with mContext.
        MyGsonMultiPartRequest<Response> multiPartRequest = new MyGsonMultiPartRequest<Response>(Request.Method.POST, url, cls, successListener, errorListener);
        multiPartRequest.setFileUploads(fileUploads);
        multiPartRequest.setMultipartParams(multipartParams);
        RequestManager.addRequest(multiPartRequest, mContext);
    }

    private <T> void setRetryPolicy(Request<T> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private com.android.volley.Response.Listener<Response> successListener = new com.android.volley.Response.Listener<Response>() {
        @Override
        public void onResponse(Response response) {
            // The HUD is dismissed before the callback. A null response shows a toast and returns,
            // so the listener is not called in that case.
            dismissDialog();
            if (response == null) {
                ToastUtil.showShortMessage(mContext, "网络访问异常，请稍后重试");
                return;
            }
            if (mOnLoadCompleteListener != null) {
                mOnLoadCompleteListener.onLoadFinish(response);
            }
        }
    };

    private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The dialog is dismissed first, then a null result is passed on as the failure
            // signal.
            dismissDialog();
            if (mOnLoadCompleteListener != null) {
                mOnLoadCompleteListener.onLoadFinish(null);
            }
        }
    };

    /**
     * 功能描述： 隐藏加载进度条对话框
     */
    private void dismissDialog() {
        // The dialog is dismissed and cleared only while it is showing and the activity is still
        // alive. In any other case the field stays set.
        if (mProgressDialog != null && mProgressDialog.isShowing() && isActivityAlive()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public OnLoadFinishListener<Response> getOnLoadCompleteListener() {
        return mOnLoadCompleteListener;
    }

    /**
     * This must be set before any execute call, since each execute throws IllegalArgumentException
     * when the listener is null.
     */
    public void setOnLoadCompleteListener(OnLoadFinishListener<Response> mOnLoadCompleteListener) {
        this.mOnLoadCompleteListener = mOnLoadCompleteListener;
    }
}
