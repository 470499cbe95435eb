/*
 * One comment title paired with its isComment value, both kept as strings.
 */
package com.braratro.app.vo.model;

public class AppraiseInfo_Item {
	public String commentTitle;
	public String isComment;
}
