/*
 * Groups three TextView references with an isSelect flag that starts false.
 */
package com.braratro.app.vo.model;

import android.widget.TextView;

/**
 * 用户页面显示model
 */
public class ChongZhiShowModel {
    public boolean isSelect = false;
    public TextView total;
    public TextView chongzhi;
    public TextView send;
}
