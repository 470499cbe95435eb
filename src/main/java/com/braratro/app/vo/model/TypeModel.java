package com.braratro.app.vo.model;

/**
 * 服务项目的一种时长选择。
 */
public class TypeModel {
    public String serviceCode;
    /** 时长（分钟），字符串 */
    public String serviceMinutes;
}
