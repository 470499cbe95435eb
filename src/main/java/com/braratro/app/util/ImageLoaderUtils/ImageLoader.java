package com.braratro.app.util.ImageLoaderUtils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 异步加载网络图片到 ImageView（Glide）
 */
public class ImageLoader {

    public static void loadImageAsync(ImageView imageView, String url, DisplayImageOptionsCfg.Options options) {
        Glide.with(imageView.getContext().getApplicationContext())
                .load(url)
                .placeholder(options.placeholderResId)
                .error(options.placeholderResId)
                .into(imageView);
    }
}
