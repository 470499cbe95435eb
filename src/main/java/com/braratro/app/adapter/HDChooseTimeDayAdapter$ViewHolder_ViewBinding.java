/*
 * Generated ButterKnife binding for HDChooseTimeDayAdapter.ViewHolder. It finds the day label and
 * the underline layout under the row view and nulls both on unbind, which may be called only once.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class HDChooseTimeDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HDChooseTimeDayAdapter.ViewHolder target;

  public HDChooseTimeDayAdapter$ViewHolder_ViewBinding(HDChooseTimeDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.todayTv = Utils.findRequiredViewAsType(source, R.id.todayTv, "field 'todayTv'", TextView.class);
    // Throws if the id is missing or the view cannot be cast to LinearLayout.
    target.jintianxian = Utils.findRequiredViewAsType(source, R.id.jintianxian, "field 'jintianxian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HDChooseTimeDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayTv = null;
    target.jintianxian = null;
  }
}
