/*
 * Each terminal callback calls dismiss before the subclass hook, so _onNext and _onError run with
 * the dialog already gone, while onComplete only dismisses. The text passed to _onError is the
 * same string that was toasted.
 */
package com.rxjava.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.ProgressHUD;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带加载框的订阅者：订阅时弹出加载框（取消加载框即取消请求），结束时关闭。
 * code 为 200 时交给 _onNext；否则提示服务端的 msg 并交给 _onError；
 * 网络失败时提示网络错误并交给 _onError。
 */
public abstract class ProgressSubscriber<T> implements Observer<StatusCode<T>> {

    private static final String LOAD_MSG = "正在努力加载...";
    private static final String NETWORK_MSG_ERROR = "网络不可用，请检查你的网络连接";
    private static final String SERVER_MSG_ERROR = "网络访问异常，请稍后重试";

    private final Context mContext;
    private ProgressHUD mProgress;
    /**
     * Kept so that canceling the dialog can dispose the subscription; once it is disposed, no
     * further callbacks reach this observer.
     */
    private Disposable mDisposable;

    public ProgressSubscriber(Context context) {
        this.mContext = context;
    }

    protected abstract void _onNext(StatusCode<T> t);

    protected abstract void _onError(String message);

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // The dialog shows only when the context is an Activity that is neither finishing nor
        // destroyed; other contexts run without one.
        if (isActivityAlive()) {
            mProgress = ProgressHUD.show(mContext, LOAD_MSG, true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                }
            });
        }
    }

    @Override
    public void onNext(StatusCode<T> t) {
        dismiss();
        if (t != null && t.isSuccess()) {
            _onNext(t);
            return;
        }
        // A null response, or a null or empty msg, falls back to the generic server message.
        String msg = t == null || t.getMsg() == null || t.getMsg().length() == 0 ? SERVER_MSG_ERROR : t.getMsg();
        showMessage(msg);
        _onError(msg);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        // An IOException, such as a timeout or a lost connection, gets the network message; any
        // other throwable gets the server message.
        String msg = e instanceof IOException ? NETWORK_MSG_ERROR : SERVER_MSG_ERROR;
        showMessage(msg);
        _onError(msg);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void showMessage(String msg) {
        if (mContext != null) {
            ToastUtil.showShortMessage(mContext, msg);
        }
    }

    private boolean isActivityAlive() {
        if (!(mContext instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) mContext;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void dismiss() {
        if (mProgress != null && mProgress.isShowing() && isActivityAlive()) {
            mProgress.dismiss();
        }
        // Cleared on every call, so the dismiss in onComplete after onNext does nothing.
        mProgress = null;
    }
}
