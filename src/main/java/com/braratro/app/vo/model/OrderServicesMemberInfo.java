/*
 * Holds eight strings for one service line within OrderDetail's list.
 */
package com.braratro.app.vo.model;

public class OrderServicesMemberInfo {

    public String daojishi;
    public String total;
    public String gonghao;
    public String name;
    public String serviceItem;
    public String pic;
    public String price;
    public String arriveTime;
}
