/*
 * Adapts gift cards to the shared picture grid: imgAddress is the picture and name the caption,
 * and the MATCH_PARENT width makes each card span its whole row.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.braratro.app.http.config.Entity.GiftCardModel;

import java.util.ArrayList;

/**
 * 礼卡类型列表：每种卡一行，卡面图占满一行，下面是卡名。
 */
public class CardRecyclerAdapter extends PictureRecyclerAdapter<GiftCardModel.GiftCard> {

    public CardRecyclerAdapter(Context context, ArrayList<GiftCardModel.GiftCard> listdata) {
        super(context, listdata, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected String picture(GiftCardModel.GiftCard item) {
        return item.imgAddress;
    }

    @Override
    protected String name(GiftCardModel.GiftCard item) {
        return item.name;
    }
}
