package com.braratro.app.vo.model;

/**
 * 余额支付结果，code "1" 成功。
 */
public class YupayModel extends BaseModel {
}
