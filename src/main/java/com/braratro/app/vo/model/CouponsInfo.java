package com.braratro.app.vo.model;

import java.io.Serializable;

/**
 * Serializable, so it can go into a Bundle or Intent; every field added must be Serializable too.
 */
public class CouponsInfo implements Serializable {
    public String id;
    public String name;//名称
    public String youhuiming;//优惠券名称
    public String use;//使用规则
    public String price;//价格
    public String expiredDate;//到期时间
    public int couponType;//优惠券类型
    public String dsg;//优惠券类型名称
    public String percentage;//比例折扣
    public String xindian;//新店使用
    public String limitMessage;//限定说明
    public String conditionContent;//条件内容
    public String applyServiceName;//可用服务

    /**
     * These three flags are independent, and setting one never changes the others.
     */
    public boolean isSelect = false;
    public boolean isShowCheckBox = false;//是否显示多选框 默认不显示
    public boolean isCheck = false;//是否被选择

    /* 开始时间 */
    public String startDate;
    public String couponStartDate;

    /* 结束时间 */
    public String couponEndDate;

    /* 服务编码 */
    public String serviceCode;

    /* 服务时长 */
    public String serviceMinutes;

    /* 优惠金额 */
    public String youhuizhihui;

    public String zhekou;

    public String percentageno;

    /* 状态，1启用 0禁用 */
    public String statusCode;

    /* 优惠券持续时间，0-领取后即可使用，1-跟随领取时间 */
    public String durationOfValidity;

    /* 优惠券编号 */
    public String couponNo;

    /* 服务名字 */
    public String shopsName;
}
