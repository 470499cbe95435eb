/*
 * Holder extending BaseModel for one order's detail. data holds project lines (DetailVoData),
 * goods lines (GoodsDetail), commitment texts, payment and amount texts, and activity images and
 * flags. The order's own amounts are strings, while each GoodsDetail uses an int count and
 * BigDecimal prices, so combining them needs parsing.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetialModel extends BaseModel{

    public OrderDetial data;
    public class OrderDetial{
        public ArrayList<DetailVoData> detailVoData;
        /**
         * A plain array that is null when nothing is set.
         */
        public String [] commitment;
        public String payTypeContent;
        public String payTime;
        /**赠券优惠（选择赠券支付的）*/
        public String coupinDiscount;
        public String memo;
        public String serviceMoney;
        /**折后价或减后价*/
        public String accrualMoney;
        public String orderNo;
        public String totalMoney;
        public String payMoney;
        /**是否显示抽奖的活动*/
        public boolean showActivity;
        /**抽奖背景*/
        public String takePrizeImg;
        /**抽奖弹框背景*/
        public String takePrizeDialogBoxImg;
        /**预约接送坐标*/
        public String coordinate;
        /**
         * 包含的商品
         */
        public List<GoodsDetail> goodsList;

        /**
         * 商品款
         */
        public class GoodsDetail {
            public int number;
            /**
             * BigDecimal keeps exact decimal values. Compare prices with compareTo, because equals
             * also checks scale, so 1.0 and 1.00 are not equal.
             */
            public BigDecimal price;
            public BigDecimal originalPrice;
            public String code;
            public String name;
            public String img;
        }
        /**
         * 订单详情 项目款
         */
        public class DetailVoData{
            public String goodsName;
            public String serviceTime;
            public String duration;
            public String orderUidPirce;
            public String orderStatusContent;
            public String projectNam;
            public String techCode;
            public String techName;
            public String techPic;
            public String techPrice;
            public String goodsCode;
            public String storeName;
            public String orderStatus;
        }
    }


}
