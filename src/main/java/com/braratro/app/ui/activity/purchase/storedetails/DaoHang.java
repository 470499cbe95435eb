/*
 * Reads two coordinates from the launching intent and draws them on an AMap MapView with a
 * straight line between them; the header button opens an external map app at the destination.
 * onCreate decides which extras describe start and end, and toLatLng parses both. A missing end
 * stops after a toast, and a missing start shows only the end. The MapView is built in code, and
 * the lifecycle overrides forward onCreate, onResume, onPause and onDestroy to it so it can draw
 * and release its resources.
 */
package com.braratro.app.ui.activity.purchase.storedetails;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;

/**
 * 地图导航: shows the start and the destination on the map and hands the route to a map app.
 * Store screens pass the store as "longtitu"/"latitu" and the user's coordinate as "endlocation";
 * order screens pass "startlocation" and "endlocation". Coordinates are "longitude,latitude".
 */
public class DaoHang extends CommonTitleActivity {
    private MapView mapView;
    /**
     * Either may be null when its extras are missing or cannot be parsed. A null end stops both
     * drawing and navigation.
     */
    private LatLng start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A non-empty longtitu selects the store case, where the store is the end and endlocation
        // becomes the start. A longtitu with no latitu gives text such as "116.4,null", which
        // toLatLng turns into null.
        if (!StringUtils.isEmpty(intent.getStringExtra("longtitu"))) {
            end = toLatLng(intent.getStringExtra("longtitu") + "," + intent.getStringExtra("latitu"));
            start = toLatLng(intent.getStringExtra("endlocation"));
        } else {
            start = toLatLng(intent.getStringExtra("startlocation"));
            end = toLatLng(intent.getStringExtra("endlocation"));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView go = new TextView(this);
        go.setText("开始导航");
        go.setTextColor(Color.WHITE);
        go.setBackgroundColor(Color.rgb(229, 57, 53));
        go.setPadding(30, 30, 30, 30);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate();
            }
        });
        // Created before the early return below, so the lifecycle overrides always have a map view
        // to forward to.
        mapView = new MapView(this);
        root.addView(go, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setHeaderTitle("导航");
        mapView.onCreate(savedInstanceState);
        if (end == null) {
            ToastUtil.showShortMessage(this, "获取门店位置失败");
            return;
        }
        AMap map = mapView.getMap();
        map.addMarker(new MarkerOptions().position(end).title("终点"));
        if (start != null) {
            map.addMarker(new MarkerOptions().position(start).title("起点"));
            map.addPolyline(new PolylineOptions().add(start, end).color(Color.rgb(30, 136, 229)).width(10));
            // Fits both points on screen with 80 px of padding on each side.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(start).include(end).build(), 80));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(end, 15f));
        }
    }

    /** Opens a map app at the destination; without one a toast says so. */
    private void navigate() {
        if (end == null) {
            return;
        }
        // A geo URI puts latitude before longitude, the reverse of the extras: an end of (39.9,
        // 116.4) gives geo:39.9,116.4?q=39.9,116.4.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + end.latitude + "," + end.longitude + "?q=" + end.latitude + "," + end.longitude));
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when no app accepts geo URIs.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtil.showShortMessage(this, "未安装地图应用");
        }
    }

    /**
     * Parses "longitude,latitude" into a LatLng, which takes latitude first: "116.4, 39.9" gives
     * LatLng(39.9, 116.4). Empty text, no comma, fewer than two parts or a non-number all give
     * null, and parts after the second are ignored.
     */
    private static LatLng toLatLng(String lngLat) {
        if (StringUtils.isEmpty(lngLat) || !lngLat.contains(",")) {
            return null;
        }
        String[] p = lngLat.split(",");
        if (p.length < 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
