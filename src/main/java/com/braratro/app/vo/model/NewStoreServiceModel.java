/*
 * Adds a list of NewStoreServiceItemModel entries as data to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class NewStoreServiceModel extends BaseModel {

    public ArrayList<NewStoreServiceItemModel> data;
}
