/*
 * Looks up each of the six required views of a BannerSearchStoreActivity by resource id, casts it
 * to the field's type and stores it in the activity's package-visible field. unbind sets the same
 * fields back to null. ButterKnife.bind on the activity runs bind, so these fields are set only
 * once that call returns. If an id is not in the layout, findRequiredView throws, and the quoted
 * text names the field in that error.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class BannerSearchStoreActivity$$ViewBinder<T extends BannerSearchStoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_all_stores, "field 'loadMoreListView'");
        target.loadMoreListView = finder.castView(view, R.id.lv_all_stores, "field 'loadMoreListView'");
        view = (View) finder.findRequiredView(source, R.id.queryStore, "field 'queryStore'");
        target.queryStore = finder.castView(view, R.id.queryStore, "field 'queryStore'");
        view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Resource id bg fills the field autoNewLineLayout, and lv_all_stores fills
        // loadMoreListView, so ids and field names do not always match.
        view = (View) finder.findRequiredView(source, R.id.bg, "field 'autoNewLineLayout'");
        target.autoNewLineLayout = finder.castView(view, R.id.bg, "field 'autoNewLineLayout'");
        view = (View) finder.findRequiredView(source, R.id.listview_bg, "field 'listview_bg'");
        target.listview_bg = finder.castView(view, R.id.listview_bg, "field 'listview_bg'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field means the activity no longer holds references to these views
        // once unbind has run.
        target.loadMoreListView = null;
        target.queryStore = null;
        target.search = null;
        target.back = null;
        target.autoNewLineLayout = null;
        target.listview_bg = null;
    }
}
