/*
 * Result model extending BaseModel; every field is a string except list, which holds item entries,
 * and all start null until assigned.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class QiyehuliModel extends BaseModel {
	public String orderNo;
	public String jishiName;
	public String mendianName;
	public String money;
	public String price;
	public String actMoney;
	public String dateTime;
	public String time;
	public String fuwuTime;
	public String tip;
	public String daodianTime;
	public List<item> list;
}
