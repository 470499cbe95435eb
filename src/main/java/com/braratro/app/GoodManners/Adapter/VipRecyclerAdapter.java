/*
 * Uses the same grid and bindings as RecyclerAdapter: HaoliBanner picLink is the picture and name
 * is the caption.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;

import com.braratro.app.vo.model.HaoliBanner;

import java.util.ArrayList;

/**
 * 会员权益：与好礼专区同样的格子，每项权益的图一格，下面是权益名。
 */
public class VipRecyclerAdapter extends RecyclerAdapter {

    public VipRecyclerAdapter(Context context, ArrayList<HaoliBanner> listdata, int width) {
        super(context, listdata, width);
    }
}
