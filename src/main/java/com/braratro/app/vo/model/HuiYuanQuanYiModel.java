/*
 * Adds a list of HuiYuanModel entries to BaseModel's code and msg.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class HuiYuanQuanYiModel extends BaseModel {

    public ArrayList<HuiYuanModel> list;

}
