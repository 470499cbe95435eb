/*
 * Connects SearchStoreActivity's six annotated fields to views in the layout it sets, casting each
 * found view to its field's type. Unlike the registration binder, it attaches no click handlers;
 * SearchStoreActivity.onCreate sets every listener after binding. unbind nulls the same six fields
 * and must stay in step with bind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

/**
 * ButterKnife绑定View
 */
@SuppressWarnings("all")
public class SearchStoreActivity$$ViewBinder<T extends SearchStoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'loadMoreListView'");
        target.loadMoreListView = finder.castView(view, R.id.lv_all_stores, "field 'loadMoreListView'");
        view = finder.findRequiredView(source, R.id.queryStore, "field 'queryStore'");
        target.queryStore = finder.castView(view, R.id.queryStore, "field 'queryStore'");
        view = finder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The id bg fills autoNewLineLayout, which holds the search-history tags, while
        // listview_bg wraps the result list.
        view = finder.findRequiredView(source, R.id.bg, "field 'autoNewLineLayout'");
        target.autoNewLineLayout = finder.castView(view, R.id.bg, "field 'autoNewLineLayout'");

        view = finder.findRequiredView(source, R.id.listview_bg, "field 'listview_bg'");
        target.listview_bg = finder.castView(view, R.id.listview_bg, "field 'listview_bg'");
    }

    @Override
    public void unbind(T target) {
        target.loadMoreListView = null;
        target.queryStore = null;
        target.search = null;
        target.back = null;
        target.autoNewLineLayout=null;
        target.listview_bg=null;
    }
}
