package com.braratro.app.vo.model;

//技师
public class TechJson {
    //主键--插入为空
    public String id;
    //orderid
    public String serviceCode;
    //技师号
    public  String technicianId;
    //服务id
    public String fuwuTypeId;
    //时间
    public String time;
}
