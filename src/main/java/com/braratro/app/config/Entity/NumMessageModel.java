/*
 * Response wrapper whose data is a single integer value.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class NumMessageModel extends BaseModel {
    public int data;
}
