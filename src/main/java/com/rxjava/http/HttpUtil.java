/*
 * Subscribes a request to a ProgressSubscriber. It can answer from, or fill, an in-memory cache of
 * successful StatusCode responses, and it cuts the stream off when a lifecycle subject emits. One
 * lazily made instance holds the cache for the whole process.
 */
package com.rxjava.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * 发起 Retrofit 请求并交给 ProgressSubscriber。
 */
public class HttpUtil {

    private static HttpUtil instance;

    /**
     * 成功结果的内存缓存，键是调用方给的 cacheKey
     */
    private final Map<String, StatusCode<?>> mCache = new ConcurrentHashMap<String, StatusCode<?>>();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * @param ob               已经 compose(RxHelper.getObservaleTransformer()) 的请求
     * @param subscriber       结果回调
     * @param cacheKey         缓存键，空串表示不用缓存
     * @param lifecycleSubject 它发出任何事件时（如页面销毁）请求中断
     * @param isSave           是否把成功结果存入缓存
     * @param forceRefresh     true 时不读缓存，总是请求网络
     */
    @SuppressWarnings("unchecked")
    public <T> void toSubscribe(Observable<StatusCode<T>> ob, ProgressSubscriber<T> subscriber, final String cacheKey,
                                PublishSubject<?> lifecycleSubject, boolean isSave, boolean forceRefresh) {
        // A null or empty key turns off both reading and writing the cache.
        final boolean useKey = cacheKey != null && cacheKey.length() > 0;
        Observable<StatusCode<T>> source = ob;
        if (!forceRefresh && useKey && mCache.containsKey(cacheKey)) {
            // On a hit, ob is never subscribed, so no request goes out and its scheduler switch is
            // skipped. The cached value reaches the subscriber synchronously inside subscribe.
            source = Observable.just((StatusCode<T>) mCache.get(cacheKey));
        } else if (isSave && useKey) {
            source = source.doOnNext(new Consumer<StatusCode<T>>() {
                @Override
                public void accept(StatusCode<T> t) throws Exception {
                    // Only code 200 responses are stored; forceRefresh together with isSave still
                    // replaces the entry.
                    if (t != null && t.isSuccess()) {
                        mCache.put(cacheKey, t);
                    }
                }
            });
        }
        if (lifecycleSubject != null) {
            source = source.takeUntil(lifecycleSubject);
        }
        source.subscribe(subscriber);
    }
}
