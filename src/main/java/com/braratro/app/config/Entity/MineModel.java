/*
 * Response wrapper for the user's profile page. It carries icon, name, level card, phone and
 * balance figures, plus a nested MenuContentVo that holds one string per menu entry.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class MineModel extends BaseModel {
    public Mine data;
    public class Mine{
        public String icon;
        public String name;
        public String levelCardAddress;
        public String levelId;
        public String phone;
        /**
         * Balance, integral and total balance are kept as text, so any arithmetic on them needs
         * parsing first.
         */
        public String balance;
        public String integral;
        public String totalBalance;
        public String isProtocol;
        public MenuContentVo menuContentVo;
        public class MenuContentVo{
            public String messageCenter;
            public String membersThat;
            public String about;
            public String coupon;
            public String inviteFriends;
            public String consumeRecord;
            public String giftCard;
        }
    }
}
