/*
 * Adds one OrderDetailsInfoMOdel data object to BaseModel, which in turn holds a list of
 * OrderDetailsList entries; both are non-static inner classes nested two levels deep.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class OrderDetailModel extends BaseModel {

    public OrderDetailsInfoMOdel data;

    /**
     * Each instance is tied to an enclosing OrderDetailModel; isShow is a primitive boolean
     * defaulting to false, and every other value except the list is a string.
     */
    public class OrderDetailsInfoMOdel {
        public String dizhi; // 地址
        public String mendianmingcheng;
        public String shijiine;
        public String weidu;
        public String zhifujine;
        public String jingdu;
        public String miane;
        public String payType;
        public String payTypeint;
        public String promise;
        public boolean isShow;
        public ArrayList<OrderDetailsList> danVoList;

        /**
         * Nested inside OrderDetailsInfoMOdel, so creating one needs an instance of that class,
         * which itself needs an OrderDetailModel.
         */
        public class OrderDetailsList {

            public String daodianTime; // 到店时间
            public String daojishi;
            public String fuwuXiangmuBianma;
            public String fuwuXiangmuMingcheng; // 服务项目
            public String fuwushichang;
            public String jishiGonghao; // 技师工号
            public String jishiJiage; // 技师价格
            public String jishiName; // 技师名字
            public String pic; // 照片

            public String dingdanStatusint;
            public String dingdanId;
            public String dingdanJine; // 订单金额
            public String dingdanStatus; // 订单状态
            public String dingdanUid;
            public String dingdanhao; // 订单号
            public String huiyuanZhanghao; // 会员账号

        }
    }
}
