/*
 * Fills the lvOrder and empty fields of MyOrderFragment from its inflated layout in bind, and sets
 * both back to null in unbind, so the two calls mark the span in which the fields can be used.
 */
package com.braratro.app.MainMenu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted text names the field in the error ButterKnife raises if this id is absent
        // from the layout.
        view = (View) finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
        target.lvOrder = (LoadMoreListView) finder.castView(view, R.id.lv_order, "field 'lvOrder'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.lvOrder = null;
        target.empty = null;
    }
}
