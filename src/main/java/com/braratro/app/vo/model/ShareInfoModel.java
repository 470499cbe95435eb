/*
 * Extends BaseModel with infoList, a list of ShareInfoModel_Item entries.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ShareInfoModel extends  BaseModel {
    public ArrayList<ShareInfoModel_Item> infoList;
}
