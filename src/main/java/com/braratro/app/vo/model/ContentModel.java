/*
 * Adds a list of ContentItemModel rows, under data, to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ContentModel extends BaseModel {
    public ArrayList<ContentItemModel> data;
}
