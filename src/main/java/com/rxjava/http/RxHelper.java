/*
 * HttpUtil.toSubscribe expects requests already composed with this transformer, so
 * ProgressSubscriber's dialog and toast calls happen on the main thread.
 */
package com.rxjava.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到主线程。
 */
public class RxHelper {

    /**
     * 返回原始类型的 ObservableTransformer：调用处有的写 RxHelper.&lt;StatusCode&lt;X&gt;&gt;，
     * 有的写 RxHelper.&lt;X&gt;，都接在 Observable&lt;StatusCode&lt;X&gt;&gt; 后面。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ObservableTransformer getObservaleTransformer() {
        // Raw types let one unchecked transformer serve any element type after erasure; T is never
        // used.
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
