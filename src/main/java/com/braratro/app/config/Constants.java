/*
 * App-wide constants: verification countdown timing, server result codes, the multipart boundary,
 * screen request codes and nested classes of string keys grouped by feature. The keys are plain
 * strings, so two constants holding the same string refer to the same entry wherever they are used
 * as keys. All values are compile-time constants and are inlined into the classes that use them.
 */
package com.braratro.app.config;

public class Constants {

    /**
     * 手机验证码倒计时总时间
     */
    public static final int TIME_COUNT_FUTURE = 60 * 1000;
    /**
     * 手机验证码倒计时间隔时间
     */

    public static final int TIME_COUNT_INTERVAL = 1000;


    /**
     * Request parameter names shared across calls; PARAM_USERID and PARAM_TOKEN hold the same
     * strings as those in Login.
     */
    public static final class CommonParams {
        public static final String PARAM_USERID = "userId";
        public static final String PARAM_TOKEN = "token";
        public static final String PARAM_SHOWNUM = "showNum";
        /**
         * The key string is "beginNum", whatever the constant's name suggests.
         */
        public static final String PARAM_BEGINMUN = "beginNum";
    }

    /**
     * 返回值
     */
    public static final String CODE_SUCCESS = "1";

    /**
     * 返回错误
     */
    public static final String CODE_ERROR = "0";

    /**
     * Cookie 为空
     */
    public static final String CODE_COOKIE_NULL = "22";
    /**
     * Cookie 失效
     */

    public static final String CODE_COOKIE_ERROR = "23";
    /**
     * multiformdata边界符
     */
    public static final String BOUNDARY = "*****";


    /**
     * Login and profile keys; PARAM_SMS holds "password" while PARAM_PWD holds "pwd", so the two
     * keys differ.
     */
    public static final class Login {

        public static final String PARAM_USERID = "userId";
        public static final String PARAM_TOKEN = "token";
        public static final String IMAGE = "image";
        public static final String NOTIFY_NUM = "num";
        public static final String PARAM_NAME = "name";
        public static final String MEMBERLEVEL = "memberlevel";
        public static final String MEMBERNAME = "membername";
        public static final String PARAM_SMS = "password";
        public static final String PARAM_PHONE = "phonenumber";
        public static final String PARAM_PWD = "pwd";
        public static final String PARAM_MEMBERLEVEL = "memberlevelname";
    }


    /**
     * 通过Fragment点击服务项目生成主订单
     */
    public static final int PROCESSORDER_UPDATETECH_RESULT = 5;
    /**
     * 通过照片墙进入技师列表生成主订单
     */
    public static final int TECHLISTBUNDLE_RESULT = 6;

    /**
     * 通过照片墙Fragment直接点加号图标进入生成主订单
     */
    public static final int SELECTSERVICEITEM_RESULT = 7;
    /**
     * Register flow types, sent as strings "1" for register, "2" for forgotten password and "3"
     * for changing the password.
     */
    public static final class Register {
        /**
         * 注册标志
         */
        public static final String PARAM_TYPE_REGISTER = "1";
        /**
         * 忘记密码标志
         */
        public static final String PARAM_TYPE_FORGET = "2";
        /**
         * 修改密码标志
         */
        public static final String PARAM_TYPE_XIUGAIMIMA = "3";
    }

    /**
     * Keys for the selected store and its name, id, opening time and closing time.
     */
    public static final class AllStores {
        public static final String PARAM_SELECT_STORE = "storeItem";
        public static final String PARAM_SELECT_STORE_NAME = "storeName";
        public static final String PARAM_SELECT_STORE_ID = "storeId";
        public static final String PARAM_SELECT_STORE_OPENTIME = "openTime";
        public static final String PARAM_SELECT_STORE_CLOSETIME = "closingTime";
    }

    /**
     * Gift card keys; GIFT holds the whole item, and the rest hold single card fields.
     */
    public static final class Gift {

        public static final String GIFT = "gift";
        public static final String Gift_Code = "giftCode";
        public static final String Card_Name = "cardName";
        public static final String Card_Pic = "cardPic";
        public static final String Card_Price = "cardPrice";
        public static final String Card_Id = "cardId";
        public static final String Card_Code = "cardCode";
    }
    /**
     * Keys for the download and playback switches.
     */
    public static final class Switch {
        public static final String DOWN_SWITCH = "DownSwitch";
        public static final String PLAY_SWITCH = "PlaySwitch";
    }

    /**
     * Service item keys; DURATIOM holds the string "duration".
     */
    public static final class ServiceItems {
        public static final String SERVICEITEMS_CODE = "ServiceItemsCode";
        public static final String SERVICEITEMS_NAME = "ServiceItemsName";
        public static final String DURATIOM = "duration";
    }

    /**
     * 秀场
     */
    public static final class Record {
        /**
         * Key for the package clicked in the show section.
         */
        public static final String RECORD_CLICKPACKAGE= "clickPackage";
    }

    /**
     * 推荐门店+到店时间
     */

    public static final class TimeToShop {
        /**
         * Keys for the recommended store and arrival time, plus the closing-time message and its
         * start and end.
         */
        public static final String PARAM_ARRIVE_TIME = "arriveTime";
        public static final String PARAM_CLOSINGTIME_MESSAGE = "ClosingTimeMessage";
        public static final String PARAM_CLOSINGTIME_START = "ClosingTimeStart";
        public static final String PARAM_CLOSINGTIME_END = "ClosingTimeEnd";
        public static final String PARAM_ISRECOMMEND = "isRecommend";
        public static final String PARAM_RECOMMENDSCORE = "recommendScore";
    }

    /**
     * Channel type value for treatment orders.
     */
    public static final class OrderChannelType {
        public static final String TREATMENTORDER = "Treatmentorder";
    }


    /**
     * 服务内容
     */

    public static final class ServicesContent {
        /**
         * Service content keys; KEY_CACHE_JSON names cached JSON data, not a request field.
         */
        public static final String PARAM_TIME_ID = "serviceTimeId";
        public static final String KEY_CACHE_JSON = "cache_json";
        public static final String PARAM_SERVICES_NAME="servicesName";
    }
    /**
     *服务技师列表
     */


    public static final class TechnicianList {
        /**
         * Technician list keys for a single item, the full list and the technician id.
         */
        public static final String PARAM_TECHNICIAN_ITEM = "technicianItem";
        public static final String PARAM_TECHNICIAN_ARRAYLIST = "technicianArray";
        public static final String PARAM_TECHNICIAN_ID = "technicianId";
        public static final String TECHNICIAN_ITEM = "techItem";

    }
    /**
     * Comment screen keys; PARAM_TECHNICIAN_ID has the same value as the one in TechnicianList.
     */
    public static final class ServicesComment {
        public static final String PARAM_TECHNICIAN_ID = "technicianId";
        public static final String PARAM_ORDER_NO = "orderNo";
        public static final String PARAM_POSITION = "itemPosition";
        public static final String PARAM_SELECT_ITEM = "selectItem";
    }

    /**
     * 服务成功生成订单
     */
    public static final class MyOrder {
        /**
         * Order result keys; PARAM_ORDER_NO has the same value as ServicesComment.PARAM_ORDER_NO.
         */
        public static final String PARAM_MEDICAL_ORDER_NO = "medicalOrder";
        public static final String PARAM_ORDERNO_UID = "orderUid";
        public static final String PARAM_ORDER_PRICE = "totalPrice";
        public static final String PARAM_ORDER_NO= "orderNo";
    }
}
