/*
 * Adapts HaoliBanner items to the shared picture grid, with picLink as the image and name as the
 * caption; VipRecyclerAdapter reuses this class unchanged.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;

import com.braratro.app.vo.model.HaoliBanner;

import java.util.ArrayList;

/**
 * 好礼专区：每张主题图一格，宽度由页面给出，下面是主题名。
 */
public class RecyclerAdapter extends PictureRecyclerAdapter<HaoliBanner> {

    public RecyclerAdapter(Context context, ArrayList<HaoliBanner> listdata, int width) {
        super(context, listdata, width);
    }

    @Override
    protected String picture(HaoliBanner item) {
        return item.picLink;
    }

    @Override
    protected String name(HaoliBanner item) {
        return item.name;
    }
}
