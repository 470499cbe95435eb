/*
 * Copies the row's views into the fields of a ServiceItemsListviewAdapterextends.ViewHolder and
 * later releases them. The constructor looks up each view by its layout id inside the given row.
 * unbind clears the same fields and may run only once per instance.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ServiceItemsListviewAdapterextends$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ServiceItemsListviewAdapterextends.ViewHolder target;

  public ServiceItemsListviewAdapterextends$ViewHolder_ViewBinding(ServiceItemsListviewAdapterextends.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the row or the
    // view has a different type, so the layout and these fields must change together.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.presenter = Utils.findRequiredViewAsType(source, R.id.presenter, "field 'presenter'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.btnone = Utils.findRequiredViewAsType(source, R.id.btnone, "field 'btnone'", TextView.class);
    target.btntwo = Utils.findRequiredViewAsType(source, R.id.btntwo, "field 'btntwo'", TextView.class);
    target.yuyue_btn = Utils.findRequiredViewAsType(source, R.id.yuyue_btn, "field 'yuyue_btn'", RelativeLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", LinearLayout.class);
    target.fubiaoti = Utils.findRequiredViewAsType(source, R.id.fubiaoti, "field 'fubiaoti'", TextView.class);
    target.explainContent = Utils.findRequiredViewAsType(source, R.id.explainContent, "field 'explainContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceItemsListviewAdapterextends.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortrait = null;
    target.tv_name = null;
    target.presenter = null;
    target.content = null;
    target.btnone = null;
    target.btntwo = null;
    target.yuyue_btn = null;
    target.all = null;
    target.fubiaoti = null;
    target.explainContent = null;
  }
}
