package com.braratro.app.vo.model;

/**
 * 门店异常营业（如调整营业时间）的说明和当天的营业时间。
 */
public class YichangData {
    public String unusualContent;
    public String shopStartTime;
    public String shopEndTime;
}
