/*
 * Generated-style view binder that looks up the two views of MyStoresActivity in its source by
 * resource id, casts them and stores them in the activity's fields, then clears those fields on
 * unbind.
 */
package com.braratro.app.GoodManners.GiftProjectOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyStoresActivity$$ViewBinder<T extends MyStoresActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing; the description
        // string names the field for that error.
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.lv_all_stores, "field 'lvAllStores'");
        target.lvAllStores = (LoadMoreListView) finder.castView(view, R.id.lv_all_stores, "field 'lvAllStores'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's view references.
        target.empty = null;
        target.lvAllStores = null;
    }
}
