/*
 * Looks up each view of MyReChargeActivity's layout by id and stores it in the activity's matching
 * field, then clears those fields again when unbind is called. The activity creates one binding
 * after its content view is set and calls unbind once when it is done. ButterKnife's
 * Utils.findRequiredViewAsType throws if an id is absent or the view has another type, so every id
 * listed here must exist in the inflated layout.
 */
package com.braratro.app.ui.activity.purchase.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.radioGroup.MyRadioGroup;

/**
 * Binds the views MyReChargeActivity names with @BindView (its binder was missing).
 */
public class MyReChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyReChargeActivity target;

  /**
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set or every lookup fails.
   */
  public MyReChargeActivity_ViewBinding(MyReChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyReChargeActivity_ViewBinding(MyReChargeActivity target, View source) {
    this.target = target;

    target.mRbtnWechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'mRbtnWechat'", RadioButton.class);
    target.mRbtnAlipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'", RadioButton.class);
    target.mRgPayMethod = Utils.findRequiredViewAsType(source, R.id.rg_pay_method, "field 'mRgPayMethod'", MyRadioGroup.class);
    target.mBtnCharge = Utils.findRequiredViewAsType(source, R.id.btn_charge, "field 'mBtnCharge'", TextView.class);
    target.chongzhi0 = Utils.findRequiredViewAsType(source, R.id.chongzhi0, "field 'chongzhi0'", TextView.class);
    target.chongzhi1 = Utils.findRequiredViewAsType(source, R.id.chongzhi1, "field 'chongzhi1'", TextView.class);
    target.chongzhi2 = Utils.findRequiredViewAsType(source, R.id.chongzhi2, "field 'chongzhi2'", TextView.class);
    target.chongzhi3 = Utils.findRequiredViewAsType(source, R.id.chongzhi3, "field 'chongzhi3'", TextView.class);
    // The field name and the id differ here: chongzhilin takes the LinearLayout with id chongzhi.
    target.chongzhilin = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhilin'", LinearLayout.class);
    target.Reminder = Utils.findRequiredViewAsType(source, R.id.Reminder, "field 'Reminder'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RelativeLayout.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RelativeLayout.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", RelativeLayout.class);
    target.price0 = Utils.findRequiredViewAsType(source, R.id.price0, "field 'price0'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call reaches the exception above.
    this.target = null;

    // Dropping every view reference lets the views be collected after unbind. The activity must
    // not use these fields afterwards.
    target.mRbtnWechat = null;
    target.mRbtnAlipay = null;
    target.mRgPayMethod = null;
    target.mBtnCharge = null;
    target.chongzhi0 = null;
    target.chongzhi1 = null;
    target.chongzhi2 = null;
    target.chongzhi3 = null;
    target.chongzhilin = null;
    target.Reminder = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.five = null;
    target.price0 = null;
    target.recycler = null;
  }
}
