/*
 * Adds a list of AllStoreInfo stores to the inherited code and msg.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class AllStoresResult extends BaseModel {

    public ArrayList<AllStoreInfo> list;

}
