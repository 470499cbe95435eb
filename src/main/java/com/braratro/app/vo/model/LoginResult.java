/*
 * Adds token, userId and isGet strings to BaseModel; all three start as null.
 */
package com.braratro.app.vo.model;

public class LoginResult extends BaseModel{

	/*		"isGet":"是否领取过143、199代金券（Y/N）",
			"token":"令牌",
			"userId":"用户id"*/
	public String token;
	public String userId;
    public String isGet;
}
