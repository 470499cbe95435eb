/*
 * Adds a list of BuildReceiptModel_Item entries, named params, to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class BuildReceiptModel extends BaseModel {

    public ArrayList<BuildReceiptModel_Item> params;

}
