/*
 * Holder extending BaseModel listing technicians. Each entry has a name, order number, picture,
 * star, gonghao, message and service counts, and remove and evaluate flags. It also has content
 * strings, a holiday message text and an explain image.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TechDataModel extends BaseModel{

    public ArrayList<tech> data;



    public class tech{
        public String name;
        public String orderNo;
        public String picAdd;
        public String star;
        public String gonghao;
        /**
         * These counts are strings, not numbers.
         */
        public String messageNum;
        public String serviceNum;
        /**
         *是否被移除常联
         */
        public boolean remove;
        public boolean evaluate;
        public List<String> content;
        /**
         * 是否是节假日的没上班 和消息内容
         */
        public String isShowHolidaMessageContent;
        /**
         * 服务记录的图片
         */
        public String explainImg;

    }
}
