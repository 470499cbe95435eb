/*
 * Adds a list of MyTechnicianInfo entries to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class MyTechnicianResult extends BaseModel {

	public ArrayList<MyTechnicianInfo> list;
}
