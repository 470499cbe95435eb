/*
 * Fills the five view fields of the service-list row holder from an inflated row, and clears them
 * again. The constructor looks up each view by id and expected type in the source row, so a row
 * lacking one of these ids fails at bind time with an error naming the field. unbind nulls the
 * fields and may run only once.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.RoundImageView;

public class TechAllSericeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TechAllSericeAdapter.ViewHolder target;

  public TechAllSericeAdapter$ViewHolder_ViewBinding(TechAllSericeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.headPortrait, "field 'headPortrait'", RoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.chakanxiangqing = Utils.findRequiredViewAsType(source, R.id.chakanxiangqing, "field 'chakanxiangqing'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TechAllSericeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortrait = null;
    target.tv_name = null;
    target.time = null;
    target.content = null;
    target.chakanxiangqing = null;
  }
}
