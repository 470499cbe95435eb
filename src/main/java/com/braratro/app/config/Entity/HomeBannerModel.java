/*
 * Response wrapper for home banners. Each banner has a picture and its own nested list of entries,
 * each with a title, button text, web address and an integer jump index.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class HomeBannerModel extends BaseModel {
    public ArrayList<HomeBanner> data;
    public class HomeBanner{
        public String pic;
        public ArrayList<Bannerdata> data;
        public class Bannerdata{
            public String title;
            public String btnContent;
            public String webAddress;
            public int jumpIndex;
        }
    }
}
