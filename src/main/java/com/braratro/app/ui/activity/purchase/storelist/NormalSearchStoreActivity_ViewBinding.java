/*
 * Fills the activity's view fields from the layout by id, and clears them again on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws when a view with that id is
 * missing or has another type. The activity's fields therefore must not be private.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class NormalSearchStoreActivity_ViewBinding implements Unbinder {
    private NormalSearchStoreActivity target;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    public NormalSearchStoreActivity_ViewBinding(NormalSearchStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NormalSearchStoreActivity_ViewBinding(NormalSearchStoreActivity target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.queryStore = Utils.findRequiredViewAsType(source, R.id.queryStore, "field 'queryStore'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'loadMoreListView'", LoadMoreListView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.listviewBg = Utils.findRequiredViewAsType(source, R.id.listview_bg, "field 'listviewBg'", FrameLayout.class);
        target.rlTransparentTop = Utils.findRequiredViewAsType(source, R.id.rl_transparentTop, "field 'rlTransparentTop'", RelativeLayout.class);
        target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", RelativeLayout.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
        target.listSearch = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'listSearch'", RecyclerView.class);
        target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
        target.tvSearchNodata = Utils.findRequiredViewAsType(source, R.id.tv_search_nodata, "field 'tvSearchNodata'", TextView.class);
        target.tvHawlong = Utils.findRequiredViewAsType(source, R.id.tv_hawlong, "field 'tvHawlong'", TextView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is set to null on the first call; after that
        // every view field on the activity is null.
        NormalSearchStoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.back = null;
        target.queryStore = null;
        target.search = null;
        target.loadMoreListView = null;
        target.empty = null;
        target.listviewBg = null;
        target.rlTransparentTop = null;
        target.center = null;
        target.rlMap = null;
        target.listSearch = null;
        target.llSearchList = null;
        target.tvSearchNodata = null;
        target.tvHawlong = null;
        target.llSearch = null;
    }
}
