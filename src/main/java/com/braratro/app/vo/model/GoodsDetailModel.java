/*
 * Wraps under data one goods record: name, a main img plus an imgs list, original and now prices,
 * content, merchant contact fields, and isPop, isAfford and wechatCreateOrder as strings.
 */
package com.braratro.app.vo.model;

import java.util.List;

public class GoodsDetailModel extends BaseModel {
    public GoodsDetailData data;

    public class GoodsDetailData {
        public String name;
        public String img;
        public List<String> imgs;
        public String originalPrice;
        public String nowPrice;
        public String content;
        public String merchantName;
        public String merchantTel;
        public String merchantAddress;
        public String isPop;
        public String isAfford;
        public String wechatCreateOrder;

    }

}
