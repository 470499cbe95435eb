/*
 * Adds a list of NewTechListInfoModel entries as data to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class NewTechListModel extends BaseModel{

    public ArrayList<NewTechListInfoModel> data;
}
