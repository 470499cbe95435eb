/*
 * Groups the string fields of a share payload and a greetings list of strings; every field is
 * public and starts null.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class ShareCarModel {
    public List<String> greetings;
    public String pic;
    public String price;
    public String num;
    public String shareNo;
    public String statusCode;
    public String tatle;
    public String tatleDetailContent;
    public String shareContent;
    /**礼品图片*/
    public String shareImg;
    public String shareRule;
}
