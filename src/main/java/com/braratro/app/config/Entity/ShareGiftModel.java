/*
 * Response wrapper holding a list of gift records, each with a picture, order number, service
 * code, time, status and an isShare string.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class ShareGiftModel extends BaseModel {
    public ArrayList<ShareGift> data;
    public class ShareGift{
        public String pic;
        public String orderNo;
        public String serviceCode;
        public String time;
        public String status;
        public String isShare;
    }
}
