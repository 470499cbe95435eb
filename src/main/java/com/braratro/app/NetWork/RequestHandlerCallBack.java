/*
 * RequestHandler reports here on its worker thread: raw response text with target class, or error
 * text.
 */
package com.braratro.app.NetWork;

/**
 * 网络请求回调
 */
public interface RequestHandlerCallBack {
    public void Success(String json, Class<?> mClass);
    public void Error(String json);
}
