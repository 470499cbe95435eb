/*
 * An event holding one string fixed at construction; getUserId returns it unchanged to
 * subscribers.
 */
package com.braratro.app.CallBack;

/**
 * 我的优惠券切换标签时发出；userId 实为标签的 id（"1" 未使用、"2" 已使用、"3" 已过期）。
 */
public class CouponEventBus {
    private String userId;

    public CouponEventBus(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
