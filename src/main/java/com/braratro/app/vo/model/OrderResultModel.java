/*
 * Adds a list of ResultDetailsModel entries as data to BaseModel; each entry flattens one order
 * line with its order, service and technician strings.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class OrderResultModel extends BaseModel {

    public ArrayList<ResultDetailsModel> data;

    /**
     * Non-static inner class tied to an enclosing OrderResultModel; collection is its only int
     * field, so it reads 0 when unset.
     */
    public class ResultDetailsModel {
        public String shopName;
        public String time;
        public String payType;

        public int collection;
        public String serviceItem;
        public String name;
        public String total;
        public String price;

        public String arriveTime;
        public String gonghao;
        public String pic;
        public String isComment;
        public String showTuidan;
        public String orderState;
        public String orderStateint;
        public String orderNo;
        public String orderUid;
        public String evaluate; // 评价状态 Y/N
        public String serviceCode;
        public String totalPrice;
        public String isMedical;
    }

}
