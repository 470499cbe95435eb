/*
 * Holder extending BaseModel for login, whose data carries a user id, level id, phone number,
 * token and an isGet string.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class LoginModel extends BaseModel{
    public Login data;
    public class Login
    {
        public String userId;
        public String levelId;
        public String tel;
        public String token;
        /**
         * 是否收到验证码
         */
        public String isGet;
    }
}
