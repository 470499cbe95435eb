/*
 * Generated ButterKnife binding that finds the nested RecyclerView of a
 * HDChooseTimeListAdapter.ViewHolder and clears it on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.braratro.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class HDChooseTimeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HDChooseTimeListAdapter.ViewHolder target;

  public HDChooseTimeListAdapter$ViewHolder_ViewBinding(HDChooseTimeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when R.id.todayListview is missing or is not a RecyclerView.
    target.todayListview = Utils.findRequiredViewAsType(source, R.id.todayListview, "field 'todayListview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HDChooseTimeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayListview = null;
  }
}
