/*
 * Receives failure text: a status code with suffix, or an exception message.
 */
package com.braratro.app.NetWork;

/**
 * 失败回调
 */
public interface ResultErrorCallBack {

        void Error(String error);


}
