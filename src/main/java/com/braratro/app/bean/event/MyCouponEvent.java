/*
 * Wraps one CouponsInfo set at construction, with no setter, so the reference cannot be replaced
 * afterwards.
 */
package com.braratro.app.bean.event;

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
