/*
 * Extends BaseModel with a private navs list of ServiceItems_item entries, which is read and
 * replaced as a whole through getNavs and setNavs.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

//项目
public class ServiceItems extends BaseModel{
    /**
     *  顶部项目列表
     */
    private  ArrayList<ServiceItems_item> navs;

    public ArrayList<ServiceItems_item> getNavs() {
        return navs;
    }

    public void setNavs(ArrayList<ServiceItems_item> navs) {
        this.navs = navs;
    }
}
