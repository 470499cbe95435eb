/*
 * Holder extending BaseModel for the mall page. data lists sections, each with a title, classify
 * code and more flag. Each section also holds its own list of ShoppingMallDetail goods, with
 * prices as strings.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class ShoppingMallModel extends BaseModel {

    public ArrayList<ShoppingMall> data;

    public class ShoppingMall {
        public String title;
        public String classifyCode;
        public boolean more;
        public ArrayList<ShoppingMallDetail> data;
    }

    /**
     * isRecommend is a Boolean wrapper, so it may be null.
     */
    public class ShoppingMallDetail {
        public String id;
        public String showResource;
        public String resourceType;
        public String goodsName;
        public String goodsCode;
        public String originalPrice;
        public String nowPrice;
        public String classifyCode;
        /**
         * 是否唯一标识这个是推荐的
         */
        public Boolean isRecommend;
    }
}
