/*
 * Binds the record list view and the empty-state text view of ConsumptionChargeRecordFragment from
 * its layout, and drops both references on unbind.
 */
package com.braratro.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class ConsumptionChargeRecordFragment$$ViewBinder<T extends ConsumptionChargeRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, naming the quoted field, when the layout has no view with that id,
   * so the layout must declare both lv_record and empty.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_record, "field 'mLvRecord'");
    target.mLvRecord = finder.castView(view, R.id.lv_record, "field 'mLvRecord'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.mLvRecord = null;
    target.empty = null;
  }
}
