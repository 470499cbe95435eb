/*
 * A single-method callback that reports completion with an integer type code.
 */
package com.braratro.app.util;

/**
 * 完成回调接口
 */
public interface ICallBack {
    void onCompleted(int type);
}
