/*
 * Adds a prompt string and a list of CouponsInfo entries to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class MyCouponsResult extends BaseModel{

	public String prompt;// 提示语
	public ArrayList<CouponsInfo> list;
	
}
