/*
 * One picture entry with picScore and intervalTime as ints, and its jump details (jumpType,
 * webAddress, isService, clickName) stored as strings.
 */
package com.braratro.app.vo.model;

public class AdvertisingmapModel_item {
    public String picId;
    public String picName;
    public String jumpType;
    public String webAddress;
    public int picScore;
    public String picAddress;
    public String isService;
    public int intervalTime;
    public String clickName;

}
