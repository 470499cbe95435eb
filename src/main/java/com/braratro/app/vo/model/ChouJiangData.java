/*
 * One record of ids, codes, a surface price, validity and isDelete, all kept as strings.
 */
package com.braratro.app.vo.model;

public class ChouJiangData {
    public String id;
    public String activityCode;
    public String prizeCode;
    public String prizeTypeName;
    public String prizeSurfacePrice;
    public String validTime;
    public String isDelete;

}
