/*
 * Adds a list of HaoliBanner entries, named paramList, to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class HaoLiBannerModel extends BaseModel {
    public ArrayList<HaoliBanner> paramList;

}
