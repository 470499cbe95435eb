/*
 * Binds MianzeActivity's single tvRule field to its layout view and clears it again, following the
 * same lookup-and-unbind pattern as the other bindings here.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class MianzeActivity_ViewBinding implements Unbinder {
  private MianzeActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public MianzeActivity_ViewBinding(MianzeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public MianzeActivity_ViewBinding(MianzeActivity target, View source) {
    this.target = target;

    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    MianzeActivity target = this.target;
    // unbind is single-use: a repeat call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
  }
}
