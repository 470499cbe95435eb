/*
 * Extends BaseModel with data, a list of AllStore entries.
 */
package com.braratro.app.vo.model;

import com.braratro.app.http.config.Entity.AllStore;

import java.util.ArrayList;

public class TechStoresResult extends BaseModel{
	public ArrayList<AllStore> data;
}
