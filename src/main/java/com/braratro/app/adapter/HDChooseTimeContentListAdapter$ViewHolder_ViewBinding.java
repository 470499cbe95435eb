/*
 * Generated ButterKnife binding that finds the single time TextView of a
 * HDChooseTimeContentListAdapter.ViewHolder and clears it on unbind. Unbinding a second time
 * throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class HDChooseTimeContentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HDChooseTimeContentListAdapter.ViewHolder target;

  public HDChooseTimeContentListAdapter$ViewHolder_ViewBinding(HDChooseTimeContentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if R.id.time is absent or is not a TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    HDChooseTimeContentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
