/*
 * Extends BaseModel with a single content string and has no logic of its own.
 */
package com.braratro.app.vo.model;

public class ItegralRule extends BaseModel {
       public String content;
}
