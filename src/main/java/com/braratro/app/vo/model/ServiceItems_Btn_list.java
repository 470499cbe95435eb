/*
 * Pairs a serviceCode with a serviceMinutes string; both are public and unchecked.
 */
package com.braratro.app.vo.model;

//项目底部
public class ServiceItems_Btn_list {
    public  String serviceCode;

    /**
     *   有效次数
     */
    public String serviceMinutes;
}
