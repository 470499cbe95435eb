/*
 * Passes one CouponsInfo reference, set once in the constructor and with no setter to replace it.
 */
package com.braratro.app.event;

import com.braratro.app.vo.model.CouponsInfo;

public class MyCouponEvent {

    private CouponsInfo info;

    public MyCouponEvent(CouponsInfo info) {
        this.info = info;
    }

    public CouponsInfo getInfo() {
        return info;
    }
}
