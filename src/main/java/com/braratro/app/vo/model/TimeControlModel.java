package com.braratro.app.vo.model;

/**
 * 可预约的时间点，如 "10:00"。
 */
public class TimeControlModel extends BaseModel {
    public String[] times;
}
