/*
 * Holder extending BaseModel for membership info. It carries upgrade guide and level schedule
 * texts, plus a list of Vip entries, each with a title, content and src.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class VipDataModel extends BaseModel{

    public VipData data;

    public class VipData
    {
        public String upgradeGuide;
        public String levelSchedule;
        public ArrayList<Vip> vos;

        public class Vip
        {
            public String title;
            public String content;
            public String src;
        }

    }

}
