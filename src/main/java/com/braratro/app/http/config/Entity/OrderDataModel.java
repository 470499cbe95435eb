/*
 * Holder extending BaseModel for an order list. Each OrderData carries technician, project, store
 * and time texts, status strings, and boolean flags for refund, collect and countdown.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class OrderDataModel extends BaseModel{

    public ArrayList<OrderData> data;

    public class OrderData{
        public String techPrice;
        public String orderNo;
        public String techPic;
        public String orderStatusContent;
        public String techName;
        public String techCode;
        public String projectName;
        public String storeName;
        public String serviceTime;
        /**
         * Statuses are strings, so checks compare text rather than numbers.
         */
        public String evaluateStatus;
        public String orderStatus;

        public String orderUid;
        public String totalPrice;

        /**
         * 是否可以退款
         */
        public boolean returnOrder;
        /**
         * 是否可以收藏
         */
        public boolean collect;
        /**
         * 是否显示倒计时
         */
        public boolean countDown;
    }

}
