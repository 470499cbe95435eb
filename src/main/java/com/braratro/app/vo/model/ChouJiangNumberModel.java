/*
 * Adds data and status as strings, so any numeric value needs parsing by the caller.
 */
package com.braratro.app.vo.model;

/**
 * 抽奖次数
 */
public class ChouJiangNumberModel extends BaseModel {
    public String data;
    public String status;
}
