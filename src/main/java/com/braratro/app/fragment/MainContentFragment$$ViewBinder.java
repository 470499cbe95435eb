/*
 * Wires the views of MainContentFragment's layout into its fields and routes three clicks to its
 * btnClick method. bind looks up each required id through the ButterKnife finder and casts it to
 * the field's type. For the menu icon, the all-stores row and the recommended-store row, it also
 * installs a debouncing listener that forwards the clicked view to target.btnClick. unbind only
 * nulls the same thirteen fields, so the two methods must be kept in step whenever a bound field
 * is added or removed.
 */
package com.braratro.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MainContentFragment$$ViewBinder<T extends com.braratro.app.fragment.MainContentFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from this description when the id is absent
        // from the inflated layout, so every id bound here must exist in fragment_main_content;
        // the text names the field and method for that message.
        view = finder.findRequiredView(source, R.id.imv_home_menu, "field 'mImvHomeMenu' and method 'btnClick'");
        target.mImvHomeMenu = finder.castView(view, R.id.imv_home_menu, "field 'mImvHomeMenu'");
        // DebouncingOnClickListener ignores repeat clicks until the current one has been handled,
        // so a quick double tap reaches btnClick once; btnClick then switches on the view id to
        // tell the three sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.imv_arrow, "field 'mImvArrow'");
        target.mImvArrow = finder.castView(view, R.id.imv_arrow, "field 'mImvArrow'");

        view = finder.findRequiredView(source, R.id.view_all_stores, "field 'mViewAllStores' and method 'btnClick'");
        target.mViewAllStores = finder.castView(view, R.id.view_all_stores, "field 'mViewAllStores'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
        target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");

        view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'mTvShopAddress'");
        target.mTvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'mTvShopAddress'");

        view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
        target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");

        view = finder.findRequiredView(source, R.id.tv_jifen, "field 'mTvJifen'");
        target.mTvJifen = finder.castView(view, R.id.tv_jifen, "field 'mTvJifen'");

        view = finder.findRequiredView(source, R.id.view_recommand, "field 'view_recommand' and method 'btnClick'");
        target.view_recommand = finder.castView(view, R.id.view_recommand, "field 'view_recommand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_notify_num, "field 'notifyNum'");
        target.notifyNum = finder.castView(view, R.id.tv_notify_num, "field 'notifyNum'");

        view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
        target.lvAllStores = finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");

        // Only the reference is bound here; the fragment itself forwards onCreate, onResume,
        // onPause and the other lifecycle calls to this map view.
        view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map, "field 'mapView'");

        view = finder.findRequiredView(source, R.id.tv_curreent_location, "field 'mTvCurreentLocation'");
        target.mTvCurreentLocation = finder.castView(view, R.id.tv_curreent_location, "field 'mTvCurreentLocation'");

        view = finder.findRequiredView(source, R.id.chengshiname, "field 'chengshiname'");
        target.chengshiname = finder.castView(view, R.id.chengshiname, "field 'chengshiname'");
    }

    @Override
    public void unbind(T target) {
        target.mImvHomeMenu = null;
        target.mImvArrow = null;
        target.mViewAllStores = null;
        target.mTvShopName = null;
        target.mTvShopAddress = null;
        target.mTvDistance = null;
        target.mTvJifen = null;
        target.view_recommand = null;
        target.notifyNum = null;
        target.lvAllStores = null;
        target.mapView = null;
        target.mTvCurreentLocation = null;
        target.chengshiname = null;
    }
}
