package com.braratro.app.vo.model;

/**
 * 三大活动之一的价格：type "02"/"03" 为第二、第三个活动，"04" 为立减。
 */
public class sandahuodong_item {
    public String type;      // 活动类型
    public String price;     // 活动价，如 "99.00"
    public String costPrice; // 原价，如 "199.00"
}
