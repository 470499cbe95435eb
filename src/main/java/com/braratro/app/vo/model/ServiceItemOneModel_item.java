/*
 * Describes one selectable project entry with string fields that are filled from data, plus an
 * isselect flag that starts false.
 */
package com.braratro.app.vo.model;

import com.braratro.app.R;

/**
 * 项目类型
 */

public class ServiceItemOneModel_item {
    /**
     * 是否选中
     */
    public boolean isselect = false;

    /**
     * 是否点击
     */
    public String isClick;

    /**
     * 项目id
     */
    public String id;// 项目id
    /**
     * 项目名称
     */
    public String projectName;// 项目名称

    /**   项目序号*/
    public  String projectSeq;

    /**
     * 项目图片
     */
    public String projectImg;

    /**
     * 选中的项目图片
     */
    public String projectAshImg;

    /**
     * 是否选中 默认为0
     */
    public String defaultMark;

    /**
     * imagesgray and imagesred each hold four drawable resource ids, so indexes 0 to 3 pair one
     * gray drawable with one red drawable.
     */
    private int[] imagesgray = {R.drawable.xiiuxiangray, R.drawable.stgray,
            R.drawable.neikegray, R.drawable.nvxingray};
    private int[] imagesred = {R.drawable.xiuxianred, R.drawable.stred,
            R.drawable.nekered, R.drawable.nvxinred};

}
