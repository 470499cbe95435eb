package com.braratro.app.vo.model;

/**
 * 获取验证码的结果，code "200" 成功。
 */
public class huoquyanzhengmaModel extends BaseModel {
}
