/*
 * Adds three strings and three lists, of TuidanRule, TuiDanReason and TuiDanDetials entries, to
 * BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class NewTuidanModel extends BaseModel{


    public String ship;

    public ArrayList<TuidanRule> chargebackRule;
    public ArrayList<TuiDanReason> chargebackCause;

    public ArrayList<TuiDanDetials> shopOrderEntyti;

    public String wuyoutuidan;
    public String wuyoucishu;
}
