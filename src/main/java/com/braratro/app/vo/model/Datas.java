/*
 * Adds OrderUid, memo and a memoTable string list to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class Datas extends BaseModel {

    public String OrderUid;
    public String memo;
    public List<String> memoTable;

}
