/*
 * Holder extending BaseModel listing gift orders, each with a status, order number, service code,
 * picture, time and an isShare string.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class ShareGiftModel extends BaseModel{

    public ArrayList<ShareGift> data;
    public class ShareGift
    {
        public String status;
        public String orderNo;
        public String serviceCode;
        public String pic;
        public String time;
        public String isShare;

    }

}
