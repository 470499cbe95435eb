/*
 * Connects MyCouponsMenuActivity's tab layout and pager fields to their views by id when
 * constructed, and clears both fields on unbind. A binding can be unbound once. A second call
 * throws because target is already null.
 */
package com.braratro.app.ui.activity.user.mycoupon;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCouponsMenuActivity_ViewBinding implements Unbinder {
  private MyCouponsMenuActivity target;

  @UiThread
  public MyCouponsMenuActivity_ViewBinding(MyCouponsMenuActivity target) {
    // With no explicit root, the views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsMenuActivity_ViewBinding(MyCouponsMenuActivity target, View source) {
    this.target = target;

    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponsMenuActivity target = this.target;
    // target doubles as the "still bound" flag, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTablayout = null;
    target.pager = null;
  }
}
