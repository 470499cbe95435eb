/*
 * Extends BaseModel with one extra string field named tip.
 */
package com.braratro.app.vo.model;

public class BaseModelPay extends BaseModel {

	public String tip;

}
