/*
 * Wires OrderDetailActivity's views: bind looks up eleven views in the source by resource id,
 * casts each to the declared type of its field and assigns it to the target, and unbind sets the
 * same fields back to null. The activity reaches this class through ButterKnife.bind(this), so
 * that call must come after setContentView or the lookups find nothing.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an absent id stops binding with an error instead of
   * leaving a null field. The quoted text only names the field in that error. The id daohagbtn
   * fills the field daohangbtn, so a rename on either side must be made here too.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    target.tv_coupon_price = finder.castView(view, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.list_book_stores, "field 'listBookStores'");
    target.listBookStores = finder.castView(view, R.id.list_book_stores, "field 'listBookStores'");
    view = finder.findRequiredView(source, R.id.PreferentialDeduction, "field 'preferentialDeduction'");
    target.preferentialDeduction = finder.castView(view, R.id.PreferentialDeduction, "field 'preferentialDeduction'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.servicecommitment, "field 'servicecommitment'");
    target.servicecommitment = finder.castView(view, R.id.servicecommitment, "field 'servicecommitment'");
    view = finder.findRequiredView(source, R.id.daohagbtn, "field 'daohangbtn'");
    target.daohangbtn = finder.castView(view, R.id.daohagbtn, "field 'daohangbtn'");
    view = finder.findRequiredView(source, R.id.re_choujiang, "field 'rechoujiang'");
    target.rechoujiang = finder.castView(view, R.id.re_choujiang, "field 'rechoujiang'");
    view = finder.findRequiredView(source, R.id.rere, "field 'rere'");
    target.rere = finder.castView(view, R.id.rere, "field 'rere'");
  }

  /**
   * Only the references are cleared; the click listeners the activity put on daohangbtn and
   * rechoujiang are not removed here.
   */
  @Override public void unbind(T target) {
    target.tv_total_price = null;
    target.tv_coupon_price = null;
    target.tvOrderNo = null;
    target.tv_pay = null;
    target.listBookStores = null;
    target.preferentialDeduction = null;
    target.payType = null;
    target.servicecommitment = null;
    target.daohangbtn = null;
    target.rechoujiang = null;
    target.rere = null;
  }
}
