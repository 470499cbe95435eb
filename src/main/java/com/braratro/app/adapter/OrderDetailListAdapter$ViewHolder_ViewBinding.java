/*
 * Binds each view field of the order list row holder to its view in an inflated row, and releases
 * those views again. The constructor looks up every field's id in the source view with
 * Utils.findRequiredViewAsType, which throws if a required view is absent, so the row layout must
 * contain all of these ids. unbind() drops the holder and sets each field back to null, and it may
 * run only once per binding.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; becomes null after unbind(), which is how a second unbind()
   * is detected.
   */
  private OrderDetailListAdapter.ViewHolder target;

  /**
   * Runs during ButterKnife.bind in the holder's constructor, with source being the freshly
   * inflated row.
   */
  public OrderDetailListAdapter$ViewHolder_ViewBinding(OrderDetailListAdapter.ViewHolder target,
                                                       View source) {
    this.target = target;

    // The quoted description is used only to build the error message when a lookup fails.
    target.serviceItem = Utils.findRequiredViewAsType(source, R.id.serviceItem, "field 'serviceItem'", LinearLayout.class);
    target.tuikuanfangshiV = Utils.findRequiredViewAsType(source, R.id.tuikuanfangshiV, "field 'tuikuanfangshiV'", LinearLayout.class);
    target.serviceImg = Utils.findRequiredViewAsType(source, R.id.serviceImg, "field 'serviceImg'", CircleImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.servicePrice, "field 'servicePrice'", TextView.class);
    target.tuikuanfangshi = Utils.findRequiredViewAsType(source, R.id.tuikuanfangshi, "field 'tuikuanfangshi'", TextView.class);
    target.serviceStore = Utils.findRequiredViewAsType(source, R.id.serviceStore, "field 'serviceStore'", TextView.class);
    target.serviceProject = Utils.findRequiredViewAsType(source, R.id.serviceProject, "field 'serviceProject'", TextView.class);
    // servicePirce is a separate id from servicePrice, so both views must exist in the layout for
    // binding to succeed.
    target.servicePirce = Utils.findRequiredViewAsType(source, R.id.servicePirce, "field 'servicePirce'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.serviceTime, "field 'serviceTime'", TextView.class);
    target.zhuangtai = Utils.findRequiredViewAsType(source, R.id.zhuangtai, "field 'zhuangtai'", TextView.class);
    target.goodsItem = Utils.findRequiredViewAsType(source, R.id.goodsItem, "field 'goodsItem'", LinearLayout.class);
    // Must be a RoundedImageView in the layout, while serviceImg must be a CircleImageView.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", RoundedImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsOrderNo = Utils.findRequiredViewAsType(source, R.id.goodsOrderNo, "field 'goodsOrderNo'", TextView.class);
    target.goodsGuige = Utils.findRequiredViewAsType(source, R.id.goodsGuige, "field 'goodsGuige'", TextView.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", TextView.class);
    target.rechargeItem = Utils.findRequiredViewAsType(source, R.id.rechargeItem, "field 'rechargeItem'", LinearLayout.class);
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.rechargeAmount, "field 'rechargeAmount'", TextView.class);
    target.paymentModel = Utils.findRequiredViewAsType(source, R.id.paymentModel, "field 'paymentModel'", TextView.class);
    target.rechargeTime = Utils.findRequiredViewAsType(source, R.id.rechargeTime, "field 'rechargeTime'", TextView.class);
    target.tv_fenxiang_state = Utils.findRequiredViewAsType(source, R.id.tv_fenxiang_state, "field 'tv_fenxiang_state'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local variable so the field can be cleared before the views are
    // released.
    OrderDetailListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means the binding no longer keeps the holder reachable.
    this.target = null;

    // Setting every field to null releases the views, so the holder no longer keeps the row
    // hierarchy alive.
    target.serviceItem = null;
    target.tuikuanfangshiV = null;
    target.serviceImg = null;
    target.serviceName = null;
    target.servicePrice = null;
    target.tuikuanfangshi = null;
    target.serviceStore = null;
    target.serviceProject = null;
    target.servicePirce = null;
    target.serviceTime = null;
    target.zhuangtai = null;
    target.goodsItem = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsOrderNo = null;
    target.goodsGuige = null;
    target.fenxiang = null;
    target.rechargeItem = null;
    target.rechargeAmount = null;
    target.paymentModel = null;
    target.rechargeTime = null;
    target.tv_fenxiang_state = null;
  }
}
