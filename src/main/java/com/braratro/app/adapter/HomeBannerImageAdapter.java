/*
 * Produces the page views for a youth banner. Each holder wraps a rounded, center-cropped image
 * that fills the page. Putting the data into the image is left to subclasses, since the class is
 * abstract.
 */
package com.braratro.app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public abstract class HomeBannerImageAdapter<T> extends BannerAdapter<T, BannerImageHolder> {
    public HomeBannerImageAdapter(List<T> mDatas) {
        super(mDatas);
    }


    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same radius applies to all four corners.
        imageView.setCornerRadius(10.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }


}
