/*
 * Connects the nine view fields of a ShareSettlement to their layout views and later releases
 * them. bind looks up each id in source through the finder and casts the view to the field's
 * declared type, passing the field name for error text. unbind sets the same fields back to null
 * so the target stops holding the views. bind needs the layout already set, which ShareSettlement
 * does by calling ButterKnife.bind after setContentView.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ShareSettlement$$ViewBinder<T extends ShareSettlement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field name, when the id is absent from source,
    // so every field here is mandatory.
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtn_wechat'");
    target.rbtn_wechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtn_wechat'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtn_alipay'");
    target.rbtn_alipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtn_alipay'");
    view = finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
    target.rbtn_member_balance = finder.castView(view, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
    view = finder.findRequiredView(source, R.id.topay, "field 'topay'");
    target.topay = finder.castView(view, R.id.topay, "field 'topay'");
    // The field tv_price is bound to the id price, and the quoted name is the field's, so a failed
    // lookup reports tv_price.
    view = finder.findRequiredView(source, R.id.price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
    view = finder.findRequiredView(source, R.id.gift_holder, "field 'gift_holder'");
    target.gift_holder = finder.castView(view, R.id.gift_holder, "field 'gift_holder'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge'");
    target.btn_to_charge = finder.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'");
  }

  @Override public void unbind(T target) {
    target.rbtn_wechat = null;
    target.rbtn_alipay = null;
    target.rbtn_member_balance = null;
    target.topay = null;
    target.tv_price = null;
    target.iv_card = null;
    target.gift_holder = null;
    target.mTvBalance = null;
    target.btn_to_charge = null;
  }
}
