package com.braratro.app.http.async;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.braratro.app.http.async.ssl.SslHttpClientStack;

/**
 *         功能描述：volley 请求管理类
 *         <p/>
 */

public class RequestManager {

    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        // Must run before any addRequest, which uses the queue without a null check.
        mRequestQueue = Volley.newRequestQueue(context, new SslHttpClientStack(false));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    /**
     * Adds the specified request to the global queue, if tag is specified
     * then it is used as the request tag.
     *
     * @param req
     * @param tag
     */
    public static void addRequest(Request<?> req, Object tag) {
        // An untagged request can be cancelled only through cancelAll.
        if(tag != null){
            req.setTag(tag);
        }
        mRequestQueue.add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important
     * to specify a TAG so that the pending/ongoing requests can be cancelled.
     *
     * @param tag
     */
    public static void cancelByTag(Object tag) {
        // Before init this does nothing.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * 取消全部的请求
     * @param tag
     */
    public static void cancelAll(Object tag) {
        if (mRequestQueue != null) {
            // The tag argument is ignored, because this filter matches every request in the queue.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }
}
