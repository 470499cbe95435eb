/*
 * Carries a coupon number and a price, both Strings set only by the constructor and read through
 * getters.
 */
package com.braratro.app.bean.event;

public class PaperCouponEvent {
    private String couponNo;

    public String getPrice() {
        return price;
    }

    private String price;

    public String getCouponNo() {
        return couponNo;
    }

    public PaperCouponEvent(String couponNo,String price){
        this.couponNo = couponNo;
        this.price = price;
    }
}
