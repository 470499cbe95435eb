/*
 * Holder extending BaseModel whose data describes the verification code dialog: its type, message
 * and a service phone number.
 */
package com.braratro.app.http.config.Entity;

import com.braratro.app.vo.model.BaseModel;

public class VerificationCodeModel extends BaseModel {

    public Verification data;

    public class Verification
    {
        /**
         * 获取验证码的弹框类型
         */
        public String type;
        /**
         * 获取验证码的弹框内容
         */
        public String msg;
        /**
         *获取验证码的电话 客服
         */
        public String serviceTel;
    }
}
