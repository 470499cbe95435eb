/*
 * Holds one coupon's display texts, type, number and validity. It also keeps local flags for
 * checkbox visibility, checked, selected and discount state, all false by default, and is
 * Serializable so it can be placed in Intent extras.
 */
package com.braratro.app.config.Entity;

import java.io.Serializable;

public class Counpon implements Serializable {
    public String title;
    public String limitingConditionContent;
    public int couponType;
    public String youhuiming;//优惠券的名字
    public String priceContent;
    public String discountRatio;
    public String durationOfValidity;
    public String couponNo;
    public boolean usable;
    public boolean isShowCheckBox=false;
    public boolean isCheck=false;
    public boolean isSelect=false;
    public boolean discount=false;
}
