/*
 * An event with one string and no getter; receivers act on its arrival alone.
 */
package com.braratro.app.CallBack;

/**
 * 微信支付（充值）成功后发出，充值页收到后弹出成功框。
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
