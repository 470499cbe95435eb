/*
 * Binds the checkout activity's 34 view fields to views in a source hierarchy, and sets all of
 * them back to null on unbind. The one-argument constructor searches the activity's window decor
 * view; the two-argument one accepts any root. That lets the same binding work on a view hierarchy
 * other than the window. Every lookup is required, so one id missing from the layout, or a view of
 * another class, stops construction with an exception. The field is named in that error. The
 * binding holds the activity until unbind runs, and unbind may run only once.
 */
package com.braratro.app.ui.activity.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

public class ShoppingMallDetailCheckOrderActivity_ViewBinding implements Unbinder {
  private ShoppingMallDetailCheckOrderActivity target;

  public ShoppingMallDetailCheckOrderActivity_ViewBinding(ShoppingMallDetailCheckOrderActivity target) {
    // The decor view is only a complete search root after setContentView, so bind after the layout
    // is inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingMallDetailCheckOrderActivity_ViewBinding(ShoppingMallDetailCheckOrderActivity target,
      View source) {
    // The stored target is what unbind clears, and it is also the one-shot guard against clearing
    // twice.
    this.target = target;

    target.dianzilika = Utils.findRequiredViewAsType(source, R.id.dianzilika, "field 'dianzilika'", LinearLayout.class);
    target.daodianziti = Utils.findRequiredViewAsType(source, R.id.daodianziti, "field 'daodianziti'", LinearLayout.class);
    target.kuaidifahuo = Utils.findRequiredViewAsType(source, R.id.kuaidifahuo, "field 'kuaidifahuo'", LinearLayout.class);
    // These three fields take the project's NestedListView type, so the layout must declare that
    // class for the cast to succeed.
    target.kuaidifahuoTakeModel = Utils.findRequiredViewAsType(source, R.id.kuaidifahuoTakeModel, "field 'kuaidifahuoTakeModel'", NestedListView.class);
    target.daodianzitiTakeModel = Utils.findRequiredViewAsType(source, R.id.daodianzitiTakeModel, "field 'daodianzitiTakeModel'", NestedListView.class);
    target.dianzilikaTakeModel = Utils.findRequiredViewAsType(source, R.id.dianzilikaTakeModel, "field 'dianzilikaTakeModel'", NestedListView.class);
    target.goodsListview = Utils.findRequiredViewAsType(source, R.id.goodsListview, "field 'goodsListview'", LinearLayout.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    target.rbtn_member_balance = Utils.findRequiredViewAsType(source, R.id.rbtn_member_balance, "field 'rbtn_member_balance'", RadioButton.class);
    target.rbtn_wechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'rbtn_wechat'", RadioButton.class);
    target.rbtn_alipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'rbtn_alipay'", RadioButton.class);
    // The field name and the layout id differ here: the field dangqianyue is filled from
    // R.id.tv_balance. Renaming the id in the layout means updating this line, not a same-named
    // id.
    target.dangqianyue = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'dangqianyue'", TextView.class);
    target.btn_to_charge = Utils.findRequiredViewAsType(source, R.id.btn_to_charge, "field 'btn_to_charge'", TextView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.allPrice, "field 'allPrice'", TextView.class);
    target.daijinquantext = Utils.findRequiredViewAsType(source, R.id.daijinquantext, "field 'daijinquantext'", TextView.class);
    // Field and id names differ in spelling here and in the following lines (ivBack from iv_back,
    // linearLayoutFocus from linearLayout_focus). The id string in the call is the one that must
    // match the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.yuemodel = Utils.findRequiredViewAsType(source, R.id.yuemodel, "field 'yuemodel'", RelativeLayout.class);
    target.shouhuoren = Utils.findRequiredViewAsType(source, R.id.shouhuoren, "field 'shouhuoren'", TextView.class);
    target.shouhuorentel = Utils.findRequiredViewAsType(source, R.id.shouhuorentel, "field 'shouhuorentel'", TextView.class);
    target.addressee = Utils.findRequiredViewAsType(source, R.id.addressee, "field 'addressee'", TextView.class);
    target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", LinearLayout.class);
    target.shoujihao = Utils.findRequiredViewAsType(source, R.id.shoujihao, "field 'shoujihao'", EditText.class);
    target.tihuoren = Utils.findRequiredViewAsType(source, R.id.tihuoren, "field 'tihuoren'", EditText.class);
    target.tihuomendian = Utils.findRequiredViewAsType(source, R.id.tihuomendian, "field 'tihuomendian'", TextView.class);
    target.tihuoshijian = Utils.findRequiredViewAsType(source, R.id.tihuoshijian, "field 'tihuoshijian'", TextView.class);
    target.ziti = Utils.findRequiredViewAsType(source, R.id.ziti, "field 'ziti'", LinearLayout.class);
    target.kuaidi = Utils.findRequiredViewAsType(source, R.id.kuaidi, "field 'kuaidi'", LinearLayout.class);
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.balanceIm = Utils.findRequiredViewAsType(source, R.id.balance_im, "field 'balanceIm'", ImageView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tv_electric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'tv_electric'", TextView.class);
    // Any field added to the activity needs a line here and a matching null assignment in unbind,
    // or its view stays referenced after unbind.
    target.rbtn_dajinquan = Utils.findRequiredViewAsType(source, R.id.rbtn_dajinquan, "field 'rbtn_dajinquan'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ShoppingMallDetailCheckOrderActivity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind fails loudly rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard holds even if a later assignment fails
    // partway.
    this.target = null;

    // Nulling these fields releases the views and their context while the activity object may
    // still be referenced elsewhere. The list covers the same 34 fields that the constructor set.
    target.dianzilika = null;
    target.daodianziti = null;
    target.kuaidifahuo = null;
    target.kuaidifahuoTakeModel = null;
    target.daodianzitiTakeModel = null;
    target.dianzilikaTakeModel = null;
    target.goodsListview = null;
    target.beizhu = null;
    target.rbtn_member_balance = null;
    target.rbtn_wechat = null;
    target.rbtn_alipay = null;
    target.dangqianyue = null;
    target.btn_to_charge = null;
    target.title_name = null;
    target.pay = null;
    target.allPrice = null;
    target.daijinquantext = null;
    target.ivBack = null;
    target.yuemodel = null;
    target.shouhuoren = null;
    target.shouhuorentel = null;
    target.addressee = null;
    target.shouhuodizhi = null;
    target.shoujihao = null;
    target.tihuoren = null;
    target.tihuomendian = null;
    target.tihuoshijian = null;
    target.ziti = null;
    target.kuaidi = null;
    target.linearLayoutFocus = null;
    target.balanceIm = null;
    target.llCoupon = null;
    target.tv_electric = null;
    target.rbtn_dajinquan = null;
  }
}
