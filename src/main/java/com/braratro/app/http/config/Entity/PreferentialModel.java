/*
 * Holder extending BaseModel listing promotions, each with an id, image, name, button text,
 * content, and a jumpType and jumpContent pair.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class PreferentialModel extends BaseModel{

    public ArrayList<Preferential> data;

    public class Preferential{
        public String id;
        public String img;
        public String name;
        public String btnContent;
        public String jumpContent;
        public String jumpType;
        public String content;

    }
}
