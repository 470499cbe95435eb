/*
 * Extends BaseModel and wraps one TechAllModel in data.
 */
package com.braratro.app.vo.model;

//技师列表
public class TechListModel  extends BaseModel{
    public TechAllModel data;
}
