/*
 * Response wrapper for one order's detail. It holds totals, the coupon discount, the pay type and
 * amount, a showActivity flag, a coordinate string, an array of commitment texts and a list of
 * per-item lines.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class OrderDetialModel extends BaseModel {
    public OrderDetial data;
    public class OrderDetial{
        public String orderNo;
        public String totalMoney;
        public String coupinDiscount;
        public String payTypeContent;
        public String payMoney;
        public boolean showActivity;
        public ArrayList<DetailVoData> detailVoData;
        /**
         * Stays null unless the response fills it, so check for null before iterating; the same
         * applies to detailVoData.
         */
        public String[] commitment;
        public String coordinate;
        /**
         * One line of the order: project, duration, price, technician, time, status and store, all
         * kept as strings.
         */
        public class DetailVoData{
            public String projectNam;
            public String duration;
            public String orderUidPirce;
            public String techPic;
            public String techCode;
            public String techPrice;
            public String serviceTime;
            public String orderStatus;
            public String techName;
            public String orderStatusContent;
            public String storeName;
        }
    }
}
