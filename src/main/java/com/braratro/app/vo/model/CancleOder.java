/*
 * Adds no fields, so it carries only the inherited code and msg.
 */
package com.braratro.app.vo.model;

public class CancleOder extends BaseModel {

}
