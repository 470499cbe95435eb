/*
 * Adds a list of chongzhi entries and a rules string to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ChongZhiModel extends BaseModel {
    public ArrayList<chongzhi> paramList;
    public String rules;
}
