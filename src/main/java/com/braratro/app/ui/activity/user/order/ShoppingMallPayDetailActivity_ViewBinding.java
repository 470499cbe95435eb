/*
 * Connects the activity's annotated view fields to the views in its layout and releases them
 * again. The constructor looks up each view by its id, checks its type and writes it into the
 * matching activity field. unbind clears the link to the activity and sets every one of those
 * fields back to null. The constructor must run after the layout has been set, and unbind can run
 * only once per instance.
 */
package com.braratro.app.ui.activity.user.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

/**
 * Implements butterknife's Unbinder, so the caller can release the views with one unbind call.
 */
public class ShoppingMallPayDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null in unbind, which marks this binding as
   * cleared.
   */
  private ShoppingMallPayDetailActivity target;

  public ShoppingMallPayDetailActivity_ViewBinding(ShoppingMallPayDetailActivity target) {
    // Looks views up from the window's decor view, which holds the whole content layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is looked up under the given source view, so source must contain all the ids listed
   * below.
   */
  public ShoppingMallPayDetailActivity_ViewBinding(ShoppingMallPayDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // or the view has a different type, so a layout change shows up here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.asa = Utils.findRequiredViewAsType(source, R.id.asa, "field 'asa'", RelativeLayout.class);
    target.dingdanhao = Utils.findRequiredViewAsType(source, R.id.dingdanhao, "field 'dingdanhao'", TextView.class);
    target.zhifufangshi = Utils.findRequiredViewAsType(source, R.id.zhifufangshi, "field 'zhifufangshi'", TextView.class);
    target.zhifushijian = Utils.findRequiredViewAsType(source, R.id.zhifushijian, "field 'zhifushijian'", TextView.class);
    target.goodsListview = Utils.findRequiredViewAsType(source, R.id.goodsListview, "field 'goodsListview'", LinearLayout.class);
    target.youhuijine = Utils.findRequiredViewAsType(source, R.id.youhuijine, "field 'youhuijine'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.allPrice, "field 'allPrice'", TextView.class);
    target.allPriceV = Utils.findRequiredViewAsType(source, R.id.allPriceV, "field 'allPriceV'", LinearLayout.class);
    target.imgJian = Utils.findRequiredViewAsType(source, R.id.img_jian, "field 'imgJian'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvShareSubmit = Utils.findRequiredViewAsType(source, R.id.tv_share_submit, "field 'tvShareSubmit'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.ziti = Utils.findRequiredViewAsType(source, R.id.ziti, "field 'ziti'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ScrollView.class);
    target.llChooseShareNum = Utils.findRequiredViewAsType(source, R.id.ll_choose_share_num, "field 'llChooseShareNum'", LinearLayout.class);
    target.tvChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'tvChooseNum'", TextView.class);
    target.tvSpje = Utils.findRequiredViewAsType(source, R.id.tv_spje, "field 'tvSpje'", TextView.class);
    target.tvSpsl = Utils.findRequiredViewAsType(source, R.id.tv_spsl, "field 'tvSpsl'", TextView.class);
    target.tvCardTypeName = Utils.findRequiredViewAsType(source, R.id.tv_card_type_name, "field 'tvCardTypeName'", TextView.class);
    target.tvShareTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_txt, "field 'tvShareTxt'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  /**
   * Drops every view reference so the activity no longer keeps the view tree through these fields.
   */
  @Override
  public void unbind() {
    ShoppingMallPayDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked as cleared even while the
    // fields below are being reset.
    this.target = null;

    target.ivBack = null;
    target.asa = null;
    target.dingdanhao = null;
    target.zhifufangshi = null;
    target.zhifushijian = null;
    target.goodsListview = null;
    target.youhuijine = null;
    target.allPrice = null;
    target.allPriceV = null;
    target.imgJian = null;
    target.imgAdd = null;
    target.tvShareNum = null;
    target.tvShareSubmit = null;
    target.rlShare = null;
    target.ziti = null;
    target.listview = null;
    target.llChooseShareNum = null;
    target.tvChooseNum = null;
    target.tvSpje = null;
    target.tvSpsl = null;
    target.tvCardTypeName = null;
    target.tvShareTxt = null;
    target.llRight = null;
    target.tvLine = null;
  }
}
