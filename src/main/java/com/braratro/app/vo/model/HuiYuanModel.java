/*
 * One entry of pic, interestsName, interestsId, levelId and memo strings.
 */
package com.braratro.app.vo.model;

public class HuiYuanModel {
    public String pic;
    public String interestsName;
    public String interestsId;
    public String levelId;
    public String memo;
}
