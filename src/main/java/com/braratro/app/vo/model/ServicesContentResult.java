/*
 * Result model that only adds a list of ServicesContentInfo entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ServicesContentResult extends BaseModel {
	public ArrayList<ServicesContentInfo> list;
}
