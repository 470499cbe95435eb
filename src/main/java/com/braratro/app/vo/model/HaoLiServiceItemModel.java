/*
 * Picture, name and price strings, plus an int field named times.
 */
package com.braratro.app.vo.model;

/**
 * 好礼服务model
 */
public class HaoLiServiceItemModel {
    public String pic;
    public String name;
    public String price;
    public int times;
}
