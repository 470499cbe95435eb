/*
 * Holds an About payload under data: an icon string plus a list of AboutModel_item entries,
 * reached through a plain getter and setter.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class AboutModel extends BaseModel {

    public About data;

    public class About {
        public String icon;
        public ArrayList<AboutModel_item> params;

        public ArrayList<AboutModel_item> getParams() {
            return params;
        }

        public void setParams(ArrayList<AboutModel_item> params) {
            this.params = params;
        }
    }

}
