/*
 * Holds one order's detail as strings plus a list of OrderServicesMemberInfo entries; show is a
 * primitive boolean that defaults to false, and the totals stay text until parsed.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class OrderDetail {
    public String shopName;
    public String shopCoordinate;
    public String time;
    public String serviceCommitment;
    public String totalJine;
    public String couponPrice;
    public String totalPrice;
    public String payType;
    public String orderNo;
    public String orderState;
    public String commentState;
    public boolean show;
    public ArrayList<OrderServicesMemberInfo> list;
}
