/*
 * Adds one ChouJiangData record, under data, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class ChouJiangModel extends BaseModel {
    public ChouJiangData data;

}
