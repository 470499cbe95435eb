/*
 * Looks up the record list and the empty-text view by id and assigns them to the activity's
 * fields. A missing view or a view of the wrong type makes the lookup fail. unbind clears both
 * fields again.
 */
package com.braratro.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class ConsumptionChargeRecordFragment_ViewBinding implements Unbinder {
  private ConsumptionChargeRecordFragment target;

  public ConsumptionChargeRecordFragment_ViewBinding(ConsumptionChargeRecordFragment target) {
    // An activity has no single root view passed in, so the window's decor view is used as the
    // search root.
    this(target, target.getWindow().getDecorView());
  }

  public ConsumptionChargeRecordFragment_ViewBinding(ConsumptionChargeRecordFragment target,
      View source) {
    this.target = target;

    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumptionChargeRecordFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRecord = null;
    target.empty = null;
  }
}
