package com.braratro.app.vo.model;

import com.braratro.app.bean.TechnicianDetailResultRst;

/**
 * 技师详情实体
 *
 */

public class TechnicianDetailResult  {

    /**
     * Does not extend BaseModel, so it carries msg and code itself.
     */
    public String msg;
    public String code;
    public TechnicianDetailResultRst data;
}
