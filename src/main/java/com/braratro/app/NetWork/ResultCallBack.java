/*
 * Receives the response parsed into the requested class, on the handler's thread.
 */
package com.braratro.app.NetWork;

/**
 * 数据回调
 */
public interface ResultCallBack {
    void Success(Object object);
}
