/*
 * Adds an infoList of MyShareModelitem entries to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class MyShareInfoModel extends BaseModel{

    public ArrayList<MyShareModelitem> infoList;
}
