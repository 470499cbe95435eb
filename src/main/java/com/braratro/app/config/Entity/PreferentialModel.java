/*
 * Response wrapper holding a list of offers. Each offer has an id, name, content, image and button
 * text, plus a jump type and jump content, all as strings.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class PreferentialModel extends BaseModel {
    public ArrayList<Preferential> data;
    public class Preferential{
        public String btnContent;
        public String img;
        public String jumpContent;
        public String jumpType;
        public String content;
        public String name;
        public String id;
    }
}
