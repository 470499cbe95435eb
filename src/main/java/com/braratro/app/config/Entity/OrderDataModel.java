/*
 * Response wrapper holding a list of orders, each with technician, store, project, time, status
 * and price details kept as strings.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class OrderDataModel extends BaseModel {
    public ArrayList<OrderData> data;
    public class OrderData{
        public String techPrice;
        public String techPic;
        public String techName;
        public String techCode;
        public String storeName;
        public String serviceTime;
        public String orderStatus;
        public String projectName;
        public String orderUid;
        public String totalPrice;
        public String orderStatusContent;
        public String orderNo;
        public String evaluateStatus;
        /**
         * These three per-order flags stay false unless the response sets them.
         */
        public boolean returnOrder;
        public boolean countDown;
        public boolean collect;
    }
}
