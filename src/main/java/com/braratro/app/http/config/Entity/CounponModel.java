/*
 * Holder extending BaseModel whose data is a list of Counpon entries, with a receiveDisplayImg
 * string beside it.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class CounponModel extends BaseModel{

    public ArrayList<Counpon> data;
    public String receiveDisplayImg;

}
