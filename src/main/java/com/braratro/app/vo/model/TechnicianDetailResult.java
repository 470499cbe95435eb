/*
 * Declares its own msg and code instead of extending BaseModel, alongside data, intro and
 * commentParams.
 */
package com.braratro.app.vo.model;

import com.braratro.app.bean.TechnicianDetailResultRst;

import java.util.ArrayList;

/**
 * 技师详情实体
 *
 */

public class TechnicianDetailResult  {

    public String msg;
    public String code;
    public TechnicianDetailResultRst data;
    /** 旧版接口：简介和一页评价 */
    public String intro;
    public ArrayList<TechnicianDetailResult_item> commentParams;
}
