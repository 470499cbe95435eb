/*
 * Groups six public strings, from orderNo to tel, with no logic.
 */
package com.braratro.app.vo.model;

public class OrderPayParm {
    public String orderNo;
    public String supportShipments;
    public String address;
    public String date;
    public String name;
    public String tel;
}
