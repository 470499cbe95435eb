package com.braratro.app.vo.model;

import java.io.Serializable;

/**
 * 预约详情中选择服务和时长的父类Model
 */

public class Service implements Serializable {
    public String name;// 服务名称
    public String code;// 编码
    public String price;// 服务价格
    public int times = 0;// 选择多少次
    public String pic; //服务图片
    /**
     * type is a boxed Integer and is null when absent, unlike times, which starts at 0.
     */
    public Integer type;
}
