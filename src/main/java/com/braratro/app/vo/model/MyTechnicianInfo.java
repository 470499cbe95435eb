/*
 * Holds one technician entry; price and starNum are strings, not numbers.
 */
package com.braratro.app.vo.model;

public class MyTechnicianInfo {

	public String id;
	public String name;
	public String pic; // 头像
	public String price; // 价格
	public String starNum;// 星数
	public String goodAt;// 擅长项目

}
