/*
 * One banner: name, type, picLink, webAddress, isService, clickName and memo, all strings.
 */
package com.braratro.app.vo.model;

public class HaoliBanner {
    public String name;
    public String type;
    public String picLink;
    public String webAddress;
    public String isService;
    public String clickName;
    public String memo;
}
