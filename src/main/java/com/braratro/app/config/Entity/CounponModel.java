/*
 * Response wrapper whose data field carries the list of coupons.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class CounponModel extends BaseModel {
    public ArrayList<Counpon> data;
}
