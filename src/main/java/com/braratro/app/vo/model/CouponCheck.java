/*
 * Adds a single price string to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class CouponCheck extends BaseModel {

    public String price;

}
