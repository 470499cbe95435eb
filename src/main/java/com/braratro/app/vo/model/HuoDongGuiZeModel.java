/*
 * Plain holder pairing a rule content string with a code string.
 */
package com.braratro.app.vo.model;

public class HuoDongGuiZeModel {
	// 规则
	public String content;
	public String code;
}
