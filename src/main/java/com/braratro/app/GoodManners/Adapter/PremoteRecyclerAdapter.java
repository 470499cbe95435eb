/*
 * Adapts advertising-map items to the shared picture grid, with picAddress as the image and
 * picName as the caption; the cell width is passed through from the caller unchanged.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;

import com.braratro.app.vo.model.AdvertisingmapModel_item;

import java.util.ArrayList;

/**
 * 推荐活动：每张活动图一格，宽度由页面给出，下面是活动名。
 */
public class PremoteRecyclerAdapter extends PictureRecyclerAdapter<AdvertisingmapModel_item> {

    public PremoteRecyclerAdapter(Context context, ArrayList<AdvertisingmapModel_item> listdata, int width) {
        super(context, listdata, width);
    }

    @Override
    protected String picture(AdvertisingmapModel_item item) {
        return item.picAddress;
    }

    @Override
    protected String name(AdvertisingmapModel_item item) {
        return item.picName;
    }
}
