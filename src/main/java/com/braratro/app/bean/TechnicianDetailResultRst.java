package com.braratro.app.bean;

import com.braratro.app.vo.model.TechnicianDetailResult_item;

import java.util.ArrayList;

/**
 * Exposes public fields that are read and written directly, with no accessors. params holds a list
 * of items, and counts, price and star values are all kept as Strings.
 */
public class TechnicianDetailResultRst {

    public ArrayList<TechnicianDetailResult_item> params;
    public String honor;
    public String intro;
    public String goodTechnology;
    public String orderCount;
    public String techPic;
    public String name;
    public String techPrice;
    public String commentStar;
    public String commentStarStr;


}
