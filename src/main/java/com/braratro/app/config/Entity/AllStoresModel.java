/*
 * Response wrapper whose data field carries the list of store entries.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class AllStoresModel extends BaseModel {
    public ArrayList<AllStore> data;
}
