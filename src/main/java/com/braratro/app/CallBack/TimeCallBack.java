/*
 * Callback that delivers a server time string to the implementer.
 */
package com.braratro.app.CallBack;

public interface TimeCallBack {
    public void Time(String serverTime);
}
