/*
 * Adds commentContent text and a list of AppraiseInfo_Item details to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class AppraiseInfo extends BaseModel {

    public String commentContent;

    public ArrayList<AppraiseInfo_Item> detailParams;

}
