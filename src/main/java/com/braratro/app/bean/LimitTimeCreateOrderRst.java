/*
 * Request body for creating a technician order, filled through setters only; the ArrayList json
 * holds the chosen technicians.
 */
package com.braratro.app.bean;

import com.braratro.app.vo.model.NewTechJson;

import java.util.ArrayList;

/**
 * 选技师下单的请求体：门店、已有订单号（首单为空串）、用户、所选技师。
 */
public class LimitTimeCreateOrderRst {
    private String deptCode;
    private String orderNo;
    private String userId;
    /**
     * Any field left unset stays null.
     */
    private ArrayList<NewTechJson> json;

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJson(ArrayList<NewTechJson> json) {
        this.json = json;
    }
}
