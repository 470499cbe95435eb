package com.braratro.app.vo.model;

public class CouponJson {
    /**
     * Every value, price and zhekoubi included, is a string; parse before computing.
     */
    public String price;//可以节省的钱
    public String zhekoubi;//折扣比
    public String type;//类型编号
    public String dsg;//类型名称
    public String zhekouType;//折扣类型编号
    public String couponNo;//优惠券编号

}
