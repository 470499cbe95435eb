/*
 * Holder extending BaseModel for the account page. data holds profile values and balances as
 * strings, plus a nested MenuContentVo with one string for each menu entry.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class MineModel extends BaseModel{

    public Mine data;

    public class Mine
    {
        public String icon;
        public String name;
        public String levelId;
        public String phone;
        public String balance;
        public String levelCardAddress;
        public String integral;
        /**
         * isShow and isProtocol are strings, not booleans, so callers must compare the text.
         */
        public String isShow;
        public String isProtocol;
        /**
         * 充值总金额
         */
        public String totalBalance;
        public MenuContentVo menuContentVo;
        public class MenuContentVo
        {
            public String membersThat;
            public String about;
            public String coupon;
            public String inviteFriends;
            public String giftCard;
            public String consumeRecord;
            public String messageCenter;
        }
    }

}
