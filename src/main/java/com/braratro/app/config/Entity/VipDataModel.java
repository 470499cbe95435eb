/*
 * Response wrapper for membership info: upgrade guide and level schedule texts, plus a list of
 * entries each with a source, title and content.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class VipDataModel extends BaseModel {
    public VipData data;
    public class VipData{
        public String upgradeGuide;
        public String levelSchedule;
        public ArrayList<Vip> vos;
        public class Vip{
            public String src;
            public String content;
            public String title;
        }
    }
}
