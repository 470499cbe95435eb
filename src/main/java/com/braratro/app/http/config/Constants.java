/*
 * Collects shared values: two timer durations in milliseconds, server result codes stored as
 * strings, a multipart boundary, three integer request codes and many key strings. The key strings
 * are grouped into nested static classes by feature, and these classes only namespace string
 * constants. Several keys appear in more than one group with identical values, for example
 * orderNo, technicianId, token and userId, so either constant names the same entry.
 */
package com.braratro.app.http.config;

public class Constants {
    /**
     * 60000 ms gives a 60-second countdown, and with the 1000 ms interval below that is 60 ticks.
     */
    public static final int TIME_COUNT_FUTURE = 60000;  //定时器未来时间60s
    public static final int TIME_COUNT_INTERVAL = 1000; //定时器间隔1s
    /**
     * Result codes are strings, so they must be compared as strings with equals; comparing against
     * the integer 1 would not match.
     */
    public static final String CODE_SUCCESS = "1"; //返回成功
    public static final String CODE_ERROR = "0"; //返回失败
    /**
     * Code 22 means no cookie was sent, so the caller is expected to log in and then repeat the
     * request.
     */
    public static final String CODE_COOKIE_NULL = "22"; //cookie为空，说明并未登录，需要登录，然后再次请求
    public static final String CODE_COOKIE_ERROR = "23"; //cookie错误
    /**
     * HTTP interface contant
     */
    // 分割线
    public static final String BOUNDARY = "*****";

    /**
     * 用户公共参数
     */
    public static final class CommonParams {
        /**
         * Same value as Login.PARAM_TOKEN, so both constants refer to the same key.
         */
        public static final String PARAM_TOKEN = "token";
        /**
         * Same value as Login.PARAM_USERID.
         */
        public static final String PARAM_USERID = "userId";
        //我的留言中在线时间 展示分页
        public static final String PARAM_BEGINMUN = "beginNum";
        public static final String PARAM_SHOWNUM = "showNum";    //  展示line number
    }

    /**
     * 服务项目项目
     */
    public static final class ServicesContent {
        public static final String PARAM_SERVICES_NAME = "servicesName";
        /**
         * Key under which a cached JSON string is stored.
         */
        public static final String KEY_CACHE_JSON = "cache_json";
        public static final String PARAM_TIME_ID = "serviceTimeId";
    }

    /**
     * 服务项目点评
     */
    public static final class ServicesComment {
        /**
         * Same value as MyOrder.PARAM_ORDER_NO.
         */
        public static final String PARAM_ORDER_NO = "orderNo";
        /**
         * Same value as TechnicianList.PARAM_TECHNICIAN_ID.
         */
        public static final String PARAM_TECHNICIAN_ID = "technicianId";
        public static final String PARAM_POSITION = "itemPosition";
        public static final String PARAM_SELECT_ITEM = "selectItem";
    }


    /**
     * 技术列表
     */
    public static final class TechnicianList {
        public static final String PARAM_TECHNICIAN_ARRAYLIST = "technicianArray";
        public static final String PARAM_TECHNICIAN_ID = "technicianId";
        public static final String PARAM_TECHNICIAN_ITEM = "technicianItem";  // 技师信息
        /**
         * Its value differs from PARAM_TECHNICIAN_ITEM, "techItem" against "technicianItem", so an
         * entry written under one key cannot be read with the other.
         */
        public static final String TECHNICIAN_ITEM =  "techItem";

    }


    /**
     * 我的订单
     */
    public static final class MyOrder {
        public static final String PARAM_ORDER_NO = "orderNo";
        public static final String PARAM_ORDERNO_UID = "orderUid";
        public static final String PARAM_MEDICAL_ORDER_NO = "medicalOrder";
        public static final String PARAM_ORDER_PRICE = "totalPrice";
    }

    /**
     * 装入购物车参数
     */
    public static final class ServiceItems {
        public static final String SERVICEITEMS_CODE = "ServiceItemsCode";
        public static final String SERVICEITEMS_NAME = "ServiceItemsName";
        public static final String DURATIOM = "duration";
    }

    /**
     * 用户登录的参数
     */
    public static final class Login {
        public static final String PARAM_TOKEN = "token";
        public static final String PARAM_USERID = "userId";
        public static final String PARAM_PHONE = "phonenumber";
        /**
         * The constant named for SMS maps to the key "password", while PARAM_PWD maps to "pwd", so
         * these are two distinct keys.
         */
        public static final String PARAM_SMS = "password";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_PWD = "pwd";
        public static final String MEMBERLEVEL = "memberlevel";
        public static final String NOTIFY_NUM = "num";
        public static final String IMAGE = "image";
        /**
         * The value is upper case, and string keys are case-sensitive, so "user_msg" would be a
         * different key.
         */
        public static final String USER_MSG = "USER_MSG";
        public static final String MEMBERNAME = "membername";
        public static final String PARAM_MEMBERLEVEL = "memberlevelname";
        public static final String ClDEVICECODE = "ClDeviceCode";
    }

    /**
     * 全部门店进账的参数
     */
    public static final class AllStores {
        public static final String PARAM_SELECT_STORE = "storeItem";
        public static final String PARAM_SELECT_STORE_NAME = "storeName";
        public static final String PARAM_SELECT_STORE_ID = "storeId";
        public static final String PARAM_SELECT_STORE_CLOSETIME = "closingTime";
        public static final String PARAM_SELECT_STORE_OPENTIME = "openTime";
    }

    /**
     * 注册/忘记密码的参数
     */
    public static final class Register {
        /**
         * The register, forget and change type codes are strings, so they are sent as text rather
         * than parsed to numbers.
         */
        public static final String PARAM_TYPE_REGISTER = "1";      //注册
        public static final String PARAM_TYPE_FORGET = "2";        //忘记密码
        public static final String PARAM_TYPE_XIUGAIMIMA = "3";  //修改密码
    }

    /**
     * 验证码参数
     */
    public static final class Verification {
        /**
         * Key for the stored verification-code date.
         */
        public static final String DATE = "VerificationDate";
    }

    /**
     * 声音Switch参数
     */
    public static final class Switch {
        public static final String DOWN_SWITCH = "DownSwitch";
        public static final String PLAY_SWITCH = "PlaySwitch";
    }

    /**
     * 来店时间的参数
     */
    public static final class TimeToShop {
        public static final String PARAM_ARRIVE_TIME = "arriveTime";
        public static final String PARAM_CLOSINGTIME_START = "ClosingTimeStart";
        public static final String PARAM_CLOSINGTIME_END = "ClosingTimeEnd";
        //无满法提示
        public static final String PARAM_CLOSINGTIME_MESSAGE = "ClosingTimeMessage";
        public static final String PARAM_ISRECOMMEND = "isRecommend";
        public static final String PARAM_RECOMMENDSCORE = "recommendScore";
    }



    /**
     * The request codes 6, 5 and 7 are distinct, so a result handler can tell which request
     * returned; a new code must avoid these values.
     */
    public static final int TECHLISTBUNDLE_RESULT = 0x06;
    public static final int PROCESSORDER_UPDATETECH_RESULT = 0x05;

    public static final int SELECTSERVICEITEM_RESULT = 0x07;

    public static final class OrderChannelType {
        /**
         * Channel type value sent or matched exactly as written, including its capital T.
         */
        public static final String TREATMENTORDER = "Treatmentorder";
    }



    public static final class Record {
        /**
         * Key recording a package click.
         */
        public static final String RECORD_CLICKPACKAGE = "clickPackage";

    }

    public static final class Gift {
        public static final String GIFT = "gift";
        /**
         * "giftCode" and the "cardCode" below are separate keys even though both name a code.
         */
        public static final String Gift_Code = "giftCode";
        public static final String Card_Id = "cardId";
        public static final String Card_Price = "cardPrice";
        public static final String Card_Code = "cardCode";
        public static final String Card_Name = "cardName";
        public static final String Card_Pic = "cardPic";
    }
}
