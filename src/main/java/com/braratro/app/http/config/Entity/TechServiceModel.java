/*
 * Holder extending BaseModel listing service projects, each with a code, name, icon, mark, content
 * text and explanation name.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class TechServiceModel extends BaseModel{

    public ArrayList<Service> data;

    /**
     * This is an inner class, so a direct instance needs an enclosing TechServiceModel.
     */
    public class Service
    {
        public String projectCode;
        public String projectName;
        public String icon;
        public String projectMark;
        /**
         * 项目的介绍
         */
        public String content;
        /**
         * 项目的解释
         */
        public String projectExplanName;
    }
}
