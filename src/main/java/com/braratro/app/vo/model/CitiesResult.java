/*
 * Adds a list of CityInfo entries to BaseModel's code and msg.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

/**
 * 可选的所有城市
 */
public class CitiesResult extends BaseModel {
	public ArrayList<CityInfo> list;
}
