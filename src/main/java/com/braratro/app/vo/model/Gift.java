package com.braratro.app.vo.model;

/**
 * 可赠送的礼品；number 是页面上选的数量。
 */
public class Gift {
    public String giftName;
    public String giftImg;
    public int number;
}
