/*
 * Binds the address list screen's list container, add button and back icon to the activity's
 * fields by id. unbind clears them once and throws if called again.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ShoppingMallShouHuoDiZhi_ViewBinding implements Unbinder {
  private ShoppingMallShouHuoDiZhi target;

  public ShoppingMallShouHuoDiZhi_ViewBinding(ShoppingMallShouHuoDiZhi target) {
    // Uses the window's decor view as the root, so setContentView must already have run when this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingMallShouHuoDiZhi_ViewBinding(ShoppingMallShouHuoDiZhi target, View source) {
    this.target = target;

    target.dizhi_list = Utils.findRequiredViewAsType(source, R.id.dizhi_list, "field 'dizhi_list'", LinearLayout.class);
    target.addDizhi = Utils.findRequiredViewAsType(source, R.id.addDizhi, "field 'addDizhi'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingMallShouHuoDiZhi target = this.target;
    // A null target means unbind already ran. Clearing it first lets this check catch repeated
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dizhi_list = null;
    target.addDizhi = null;
    target.ivBack = null;
  }
}
