/*
 * Result model adding a list of ItegralDetailInfo entries and a score string.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ItegralDetailResult extends BaseModel {
	public ArrayList<ItegralDetailInfo> list;
	public String score;
}
