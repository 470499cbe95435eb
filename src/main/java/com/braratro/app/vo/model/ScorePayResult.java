package com.braratro.app.vo.model;

/**
 * 积分使用数值
 *
 */
public class ScorePayResult extends BaseModel{
	/**
	 * 剩余积分
	 */
	public String tip;
	/**
	 * 使用积分
	 */
	public String score;
}
