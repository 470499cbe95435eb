/*
 * Adds a single Hint object, under the name paramList, to BaseModel.
 */
package com.braratro.app.vo.model;

public class HintModel extends BaseModel {
    /*
     * 提示属性
     */

    public Hint paramList;

}
