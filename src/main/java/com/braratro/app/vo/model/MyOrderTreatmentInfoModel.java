/*
 * Flat BaseModel subclass holding only strings; times and totalTimes are text, so comparing
 * remaining to total needs parsing first.
 */
package com.braratro.app.vo.model;

public class MyOrderTreatmentInfoModel extends BaseModel{

    public String residueDegree;
    public String expDate;
    public String labelCode;
    public String medicalImg;
    public String medicalName;
    public String medicalOrderNo;
    public String techCode;
    public String times; // 剩余次数
    public String totalTimes; // 总次数
}
