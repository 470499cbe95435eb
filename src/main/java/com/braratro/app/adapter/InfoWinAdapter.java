/*
 * Supplies AMap with a hand-built info window for a marker: getInfoWindow builds a rounded white
 * LinearLayout in code, with no layout file, holding the store name and a navigation TextView, and
 * getInfoContents returns null because that window is complete. The store coordinates and name are
 * fixed at construction and read by the click listener, while the user's position is read from
 * BraratroApplication.coordinate only at tap time. Sizes are converted from dp to pixels with the
 * display metrics.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.util.StringUtils;

/**
 * Info window over the store marker on the store map: the store name and a 导航 line. Tapping
 * 导航 opens DaoHang from the user's position (BraratroApplication.coordinate) to the store's
 * longitude and latitude, as the store page's own navigation row does.
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    private final String longitude;
    private final String latitude;
    private final String storeName;

    public InfoWinAdapter(String longitude, String latitude, String storeName) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.storeName = storeName;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // This is the application context, not an activity, which is why the navigation intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        final Context context = BraratroApplication.getContext();
        // 10 dp in pixels; for example 30 px at density 3.
        int pad = dp(context, 10);

        LinearLayout window = new LinearLayout(context);
        window.setOrientation(LinearLayout.VERTICAL);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 6));
        window.setBackground(background);

        TextView name = new TextView(context);
        // Falls back to the marker's snippet when no store name was given.
        name.setText(StringUtils.isEmpty(storeName) ? marker.getSnippet() : storeName);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        // Opaque dark grey, written as ARGB.
        name.setTextColor(0xFF333333);
        window.addView(name);

        TextView navigation = new TextView(context);
        navigation.setText("导航");
        navigation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        navigation.setTextColor(context.getResources().getColor(R.color.red_text));
        // Half the padding as a gap above the navigation line.
        navigation.setPadding(0, pad / 2, 0, 0);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the user's position or either store coordinate is empty.
                if (StringUtils.isEmpty(BraratroApplication.coordinate)
                        || StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) {
                    return;
                }
                Intent intent = new Intent(context, DaoHang.class);
                // The extra keys must match the ones DaoHang reads.
                intent.putExtra("longtitu", longitude);
                intent.putExtra("latitu", latitude);
                intent.putExtra("endlocation", BraratroApplication.coordinate);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        window.addView(navigation);
        return window;
    }

    /** The whole window is drawn by getInfoWindow. */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Converts dp to whole pixels, truncating; for example 6 dp at density 1.5 gives 9.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
