/*
 * Extends BaseModel with data, a list of StoreItemModel entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class StoreModel extends BaseModel {
    public ArrayList<StoreItemModel> data;
}
