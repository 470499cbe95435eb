/*
 * Plain holder of time, score, tip, errors and code strings, plus the int fields kaishiHour and
 * jieshuHour.
 */
package com.braratro.app.vo.model;

public class JTGAtimeModel {
	public String kaishiTime;
	public String jieshuTime;
	public String score;
	public String tip;
	public String errors;
	public String code;
	public int kaishiHour;
	public int jieshuHour;
}
