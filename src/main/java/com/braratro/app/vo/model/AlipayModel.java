/*
 * Adds no fields, so instances carry only the code and msg inherited from BaseModel.
 */
package com.braratro.app.vo.model;

public class AlipayModel extends BaseModel {
}
