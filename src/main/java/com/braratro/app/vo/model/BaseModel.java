/*
 * Common base holding code and msg strings for the result classes here that extend it.
 */
package com.braratro.app.vo.model;

public class BaseModel {
	public String code;
	public String msg;
}
