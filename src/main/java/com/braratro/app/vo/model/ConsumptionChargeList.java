/*
 * Adds balance, gift money, member level display fields and a tip, all strings, plus a list of
 * ConsumptionCharge records to BaseModel.
 */
package com.braratro.app.vo.model;

import java.util.ArrayList;

public class ConsumptionChargeList extends BaseModel {
    public String money;//我的余额
    public String giftMoney;//我的赠送金
    public String memberlevelName;//会员等级
    public String memberlevel;//会员等级编码
    public String memberlevelTextColor;//会员等级颜色
    public String memberlevelPic;//会员等级背景
    public String tip;

    public ArrayList<ConsumptionCharge> list;//消费和充值明细


}
