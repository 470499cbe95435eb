/*
 * Serializable description of one coupon. It holds the coupon number, title, kind and value texts,
 * and usage rules. It also holds several boolean flags that default to false and record screen
 * state such as selection, detail expansion and checkbox visibility.
 */
package com.braratro.app.http.config.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable it can ride in an Intent or Bundle extra, and every field, the UI
 * flags included, goes along.
 */
public class Counpon implements Serializable {
    /**
     * 券的类型
     */
    public int couponType;
    /**
     * 券的码
     */
    public String couponNo;
    /**
     * 券的名字
     */
    public String title;
    /**
     * 参与一些活动的时候，用到的券的名字
     */
    public String youhuiming;
    /**
     * 是否是折扣券
     */
    public boolean discount = false;
    /**
     * 指的是券的折扣
     */
    public String discountRatio;
    /**
     * 使用规则
     */
    public List<String> ruleContent;
    /**
     * 分享的可用于分享的标题
     */
    public String shareContent;
    /**
     * 弹框内容
     */
    public String popContent;
    /**
     * 有效期
     */
    public String durationOfValidity;
    /**
     * 1:抵用券 2:折扣券3:兑换券
     */
    public String kind;
    /**
     * 1:项目credit   2:商品credit
     */
    public String type;

    /**
     * 说明券的用处
     */
    public String limitingConditionContent;
    /**
     * 券的金额，比如 代表20这个数字代表20元折扣或者20元抵用券
     */
    public String priceContent;
    /**
     * 推荐的时候提示内容
     */
    public String shareRemindContent;
    /**
     * 状态的图片
     */
    public String statePic;

    /**
     * 是否可以使用
     */
    public boolean usable;
    /**
     * 点开 赠券详情
     */
    public boolean isShowDetails;
    /**
     * 是否被选中
     */
    public boolean isSelect = false;
    /**
     * (使用优惠券时)不让用时选择按钮换成蓝色圆圈
     */
    public boolean isCheck = false;
    /**
     * (赠券)选择技师的项目 点击事件 出的checkbox
     */
    public boolean isShowCheckBox = false;
}
