/*
 * Shows one image full screen on black, scaled to fit without cropping and loaded by Glide from
 * the url extra; tapping anywhere finishes the activity.
 */
package com.braratro.app.ui.activity.purchase.storedetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看大图: shows the picture whose address comes in the "url" extra; a tap closes it.
 */
public class ShowPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        // Glide.with(this) ties the request to this activity, so the load stops when the activity
        // is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(image);
    }
}
