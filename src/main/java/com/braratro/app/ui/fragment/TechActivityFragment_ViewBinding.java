/*
 * Assigns TechActivityFragment's lvJishi and empty from the given view by id and type, failing
 * when either view is missing. unbind nulls both fields once.
 */
package com.braratro.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class TechActivityFragment_ViewBinding implements Unbinder {
  private TechActivityFragment target;

  public TechActivityFragment_ViewBinding(TechActivityFragment target, View source) {
    this.target = target;

    target.lvJishi = Utils.findRequiredViewAsType(source, R.id.lv_jishi, "field 'lvJishi'", LoadListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    TechActivityFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvJishi = null;
    target.empty = null;
  }
}
