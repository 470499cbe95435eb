/*
 * Wraps an Appraises payload under data: contact, memo and web link strings, an evaluate flag, and
 * lists of Appraise, AppraiseModel_Item and order entries.
 */
package com.braratro.app.vo.model;

import com.braratro.app.http.config.Entity.Appraise;

import java.util.ArrayList;

public class AppraiseModel extends BaseModel {

    public Appraises data;

    /**
     * This is a non-static inner class, so building one directly needs an enclosing AppraiseModel
     * instance.
     */
    public class Appraises {
        public String content;
        public String phone;
        public String memo;
        public String webAddressTitle;
        public String webAddressClickContent;
        public String webAddress;
        public boolean evaluate;
        public ArrayList<Appraise> vos;
        public ArrayList<AppraiseModel_Item> params;
        public ArrayList<order> orders;
    }

    /**
     * Element type of Appraises.orders; every detail, prices included, is a String.
     */
    public class order {
        public String techIcon;
        public String techName;
        public String techMinutePrice;
        public String goodsName;
        public String projectName;
        public String serviceTime;
        public String deptName;
        public String orderStatus;

    }

}
