/*
 * Adds a list of AdvertisingmapModel_item entries to the inherited code and msg fields.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class AdvertisingmapModel extends BaseModel {

    public ArrayList<AdvertisingmapModel_item> list;

}
