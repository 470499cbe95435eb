/*
 * Binds the order fragment's two annotated view fields to views found by id in the inflated
 * layout, and sets both back to null on unbind.
 */
package com.braratro.app.MainMenu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class OrderActivityFragment$$ViewBinder<T extends OrderActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is looked up as a required view and then cast to its declared type; the
        // quoted field name is the description ButterKnife reports if the lookup or the cast
        // fails.
        view = (View) finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
        target.lvOrder = (LoadListView) finder.castView(view, R.id.lv_order, "field 'lvOrder'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.lvOrder = null;
        target.empty = null;
    }
}
