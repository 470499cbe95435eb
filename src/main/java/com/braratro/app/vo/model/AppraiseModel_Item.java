/*
 * One comment entry whose two int results both start at 3 until set.
 */
package com.braratro.app.vo.model;

public class AppraiseModel_Item {
	public String commentContent;
	public String commentId;
	public int appraiseResultone = 3;
	public int appraiseResulttwo = 3;
}
