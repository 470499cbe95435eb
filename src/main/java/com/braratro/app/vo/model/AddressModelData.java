/*
 * Adds a list of AddressModel entries, under data, to the inherited code and msg.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class AddressModelData extends BaseModel {
    public List<AddressModel> data;
}
