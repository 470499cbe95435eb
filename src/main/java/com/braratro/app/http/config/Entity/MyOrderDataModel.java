/*
 * Holder extending BaseModel for order lists. data is a list of type entries, each describing one
 * order with its status, total, order and waybill numbers, action flags and its own list of
 * OrderData lines. OrderData is a sibling inner class that holds the goods, payment and
 * appointment details of each line.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.util.ArrayList;

public class MyOrderDataModel extends BaseModel{

    public ArrayList<type> data;

    /**
     * This lower-case inner class is the element type of data, and a direct instance needs an
     * enclosing MyOrderDataModel.
     */
    public class type{
        /**0=待付款 1=待收货  2=已取消 3=已拒绝 4=售后中 5=退款中 6=已完成7=已退款8=评价完成9=拼团中*/
        public String status;
        public ArrayList<OrderData> data;
        public String totalAmout;
        public String orderType;
        public String waybillNo;//运单编号
        public String orderTypeName;
        public String zhifuhao;
        public String orderNo;
        /**
         * These boxed Boolean flags stay null when unset, and unboxing a null one in a condition
         * throws NullPointerException, so check for null first.
         */
        public Boolean lookLogistics,affirmAddressee,remindAddressee,evaluate,refund;//mall 是否有 查看物流 确认收货 提醒发货 评价 退款
    }

    public class OrderData{
        public String fuwuXiangmuMingcheng;
        public String dingdanStatus;
        public String orderStatus;
        public String addresseeStatus;//收件人状态 1=已邮寄（商家已发货）  2=已签收（用户已收货）
        public String techIcon;
        public String goodsName;
        public String goodsImg;
        public String goodsSpecifications;
        public int goodsNumber;
        public String payAmount;
        public String zhifuhao;
        public String jishiName;
        public String daodianTime;
        public String mendianName;
        /**
         * Also a Boolean wrapper that may be null.
         */
        public Boolean whetherShare;//是否可以分享拼团 true or false

        public int isEvaluate;
        public String zhifuFangshi;
        public String zhifuJine;
        public String orderNo;
        public String dingdanUid;
        public String dingdanhao;
        public String payTime;
        /**
         * 分钟单价
         */
        public String minutePrice;
        /**
         * 订单详情的订单状态
         */
        public String orderStatusStr;
        /**
         * 支付时的金额
         */
        public String payAmout;
    }



}
