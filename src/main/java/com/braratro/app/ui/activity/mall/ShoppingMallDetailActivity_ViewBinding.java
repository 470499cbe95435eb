/*
 * Wires the detail activity's view fields to views found under a source view, and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of the wrong class fails
 * while the binding is being built. unbind may run only once on a binding, because a second call
 * throws.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ShoppingMallDetailActivity_ViewBinding implements Unbinder {
  private ShoppingMallDetailActivity target;

  public ShoppingMallDetailActivity_ViewBinding(ShoppingMallDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingMallDetailActivity_ViewBinding(ShoppingMallDetailActivity target, View source) {
    // Keeps the target so that unbind can null the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.priceScope = Utils.findRequiredViewAsType(source, R.id.priceScope, "field 'priceScope'", TextView.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", LinearLayout.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", LinearLayout.class);
    target.goodsSpecificationV = Utils.findRequiredViewAsType(source, R.id.goodsSpecification, "field 'goodsSpecificationV'", LinearLayout.class);
    target.jiaru = Utils.findRequiredViewAsType(source, R.id.jiaru, "field 'jiaru'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.gouwuche = Utils.findRequiredViewAsType(source, R.id.gouwuche, "field 'gouwuche'", LinearLayout.class);
    target.jiaobiao = Utils.findRequiredViewAsType(source, R.id.jiaobiao, "field 'jiaobiao'", LinearLayout.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", LinearLayout.class);
    target.jiaobiaotext = Utils.findRequiredViewAsType(source, R.id.jiaobiaotext, "field 'jiaobiaotext'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingMallDetailActivity target = this.target;
    // The target is nulled on the first unbind, so any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be collected while the activity object lives on.
    target.name = null;
    target.priceScope = null;
    target.choice = null;
    target.imgList = null;
    target.goodsSpecificationV = null;
    target.jiaru = null;
    target.pay = null;
    target.gouwuche = null;
    target.jiaobiao = null;
    target.tel = null;
    target.jiaobiaotext = null;
  }
}
