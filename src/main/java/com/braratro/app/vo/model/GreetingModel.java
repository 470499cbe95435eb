package com.braratro.app.vo.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds an isSelect flag, false at start, alongside direct references to an ImageView, a
 * LinearLayout and a TextView.
 */
public class GreetingModel {
    public boolean isSelect = false;
    public ImageView imageView;
    public LinearLayout linearLayout;
    public TextView textView;
}
