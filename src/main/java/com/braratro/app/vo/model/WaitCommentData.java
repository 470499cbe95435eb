package com.braratro.app.vo.model;

/**
 * 待评价的服务：订单号和技师。
 */
public class WaitCommentData extends BaseModel {
    public String orderNo;
    public String technicianId;
}
