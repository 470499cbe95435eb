package com.braratro.app.vo.model;

/**
 * 门店model
 */

public class StoreItemModel {
    /**
     * ID
     */
    public String mendianBianma;
    /**
     * 名称
     */
    public String mendianMingcheng;
    /**
     * 地址
     */
    public String address;
    /**
     * 电话
     */
    public String tel;
    /**
     * 距离
     */
    public String distance;
    /**
     * 坐标
     */
    public String location;
    /**
     * 开业时间
     */
    public String openShopTime;
    /**
     * 关门时间
     */
    public String closeShopTime;
    /**
     * 店面封面
     */
    public String shopPic;

    /**
     * 高德定位ID
     */
    public String gaodeId;
    /**
     * 是否选中
     */
    public boolean isSelect = false;
}
