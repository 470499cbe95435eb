package com.braratro.app.vo.model;

/**
 * 会员余额：app_verify/searchAccountInfoByUserId 把 balance、giftBalance 放在顶层；
 * AccountInformation/balance 放在 data 里，另有 isShow（"1" 显示余额支付）。
 * 金额都是字符串，用前先 parse。
 */
public class BalanceAndScore extends BaseModel {
    /** 普通余额 */
    public String balance;
    /** 赠送余额 */
    public String giftBalance;
    /** app_verify/searchBalanceAndScoreByUserId 的余额（旧版订单确认页读它） */
    public String money;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;
        private String giftBalance;
        private String isShow;

        public String getBalance() {
            return balance;
        }

        public String getGiftBalance() {
            return giftBalance;
        }

        public String getIsShow() {
            return isShow;
        }
    }
}
