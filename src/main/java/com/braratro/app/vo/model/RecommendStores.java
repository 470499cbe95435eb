package com.braratro.app.vo.model;

public class RecommendStores {
    public String id;// 店面编号
    public String name;// 店面名称
    public String address;// 店面名称地址
    public String preferencePeriod;// 优惠时段1
    public String preferencePeriodPm;// 优惠时段2
    public String closingTime;// 关门时间
    public String pic;// 图片
    public String coordinate;// 坐标
    public String distance;// 距离
    /**
     * Score fields are ints and default to 0 when absent. The text fields stay null.
     */
    public int score;// 评分
    public int recommendScore;// 推荐评分
    public int isRecommend;// 是否是推荐店面
    public int scorePm;// 推荐评分
}
