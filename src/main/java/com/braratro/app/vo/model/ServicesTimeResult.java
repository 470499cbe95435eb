/*
 * Result model that only adds a list of ServicesTimeInfo entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ServicesTimeResult extends BaseModel {
	public ArrayList<ServicesTimeInfo> list;
}
