/*
 * Picker entry of five private strings, assigned only by the constructors and read through
 * getters; the class has no setters.
 */
package com.braratro.app.vo.model;

import java.io.Serializable;

public class Pickers implements Serializable {
	/**
	 * A fixed serialVersionUID means Java serialization does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String showConetnt;// 显示内容
	private String showId; // 显示编号
	private String showprice; // 显示价格
	private String showsex; // 性别
	private String showTel; // 电话


	public String getShowConetnt()
	{
		return showConetnt;
	}

	public String getShowId()
	{
		return showId;
	}

	public String getShowprice() {
		return showprice;
	}

	public String getShowsex() {
		return showsex;
	}

	public String getShowTel() {
		return showTel;
	}

	/**
	 * The two-argument form sets only content and id, so getShowprice, getShowsex and getShowTel
	 * then return null.
	 */
	public Pickers(String showConetnt, String showId)
	{
		super();
		this.showConetnt = showConetnt;
		this.showId = showId;
	}

	public Pickers(String showConetnt, String id, String price, String sex, String tel) {
		this.showConetnt = showConetnt;
		this.showId = id;
		this.showprice = price;
		this.showsex = sex;
		this.showTel = tel;
	}

	public Pickers()
	{
		super();
	}
	
}
