/*
 * Binds the address edit screen's seven views to the activity's fields by resource id. It uses
 * findRequiredViewAsType, which fails when a view is missing or has another type. unbind nulls
 * every field, and a second call throws.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ShoppingMallShouHuoDiZhiUpDate_ViewBinding implements Unbinder {
  private ShoppingMallShouHuoDiZhiUpDate target;

  public ShoppingMallShouHuoDiZhiUpDate_ViewBinding(ShoppingMallShouHuoDiZhiUpDate target) {
    // With no root given, the window's decor view is used, so lookups cover the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingMallShouHuoDiZhiUpDate_ViewBinding(ShoppingMallShouHuoDiZhiUpDate target,
      View source) {
    this.target = target;

    // The string names the field, so a missing view can be reported against it. The target fields
    // must stay non-private for these assignments to compile.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", EditText.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", EditText.class);
    target.ismoren = Utils.findRequiredViewAsType(source, R.id.ismoren, "field 'ismoren'", CheckBox.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.adddizhi = Utils.findRequiredViewAsType(source, R.id.adddizhi, "field 'adddizhi'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingMallShouHuoDiZhiUpDate target = this.target;
    // The target reference is cleared on the first unbind, so a second call is caught here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tel = null;
    target.dizhi = null;
    target.ismoren = null;
    target.del = null;
    target.adddizhi = null;
    target.ivBack = null;
  }
}
