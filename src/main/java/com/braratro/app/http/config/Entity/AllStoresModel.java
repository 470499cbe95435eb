/*
 * Holder extending BaseModel whose data field is a list of AllStore entries.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class AllStoresModel extends BaseModel{

    public ArrayList<AllStore> data;

}
