/*
 * Extends BaseModel with a start date, an end date and content, all strings.
 */
package com.braratro.app.vo.model;

/**
 * 门店休息时间Model
 */

public class StoreTimeModel extends BaseModel {

    public String startDate;
    public String endDate;
    public String content;
}
