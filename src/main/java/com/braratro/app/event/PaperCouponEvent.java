/*
 * Carries a coupon number and a price as strings, fixed at construction; the constructor takes the
 * number first, then the price.
 */
package com.braratro.app.event;

public class PaperCouponEvent {

    private String price;
    private String couponNo;

    public PaperCouponEvent(String couponNo, String price) {
        this.couponNo = couponNo;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getCouponNo() {
        return couponNo;
    }
}
