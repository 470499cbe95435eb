/*
 * Holder extending BaseModel whose data is a single int, 0 until set.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class NumMessageModel extends BaseModel{
    public int data;
}
