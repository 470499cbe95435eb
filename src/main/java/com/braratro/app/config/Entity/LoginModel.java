/*
 * Response wrapper for a login result carrying the phone, token, user id, level id and an isGet
 * string.
 */
package com.braratro.app.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class LoginModel extends BaseModel {
    public Login data;
    public class Login{
        public String tel;
        public String isGet;
        public String token;
        public String userId;
        public String levelId;
    }
}
