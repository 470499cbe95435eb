/*
 * Looks up each of the thirteen views that NewOrderDetailActivity declares with @Bind in the
 * inflated layout and stores it in the matching field of the target. It also sets those fields
 * back to null when unbinding. ButterKnife.bind(activity) calls bind with the activity as both
 * target and source. The activity's fields must therefore be non-private and of types the views
 * can be cast to.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

public class NewOrderDetailActivity$$ViewBinder<T extends NewOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements finds a view by id in source and then casts it to the field's declared
   * type. findRequiredView fails with the quoted field description when the layout has no view
   * with that id, so a missing id shows up at bind time rather than as a later null. An id and its
   * field are paired only here, so renaming one side means editing both the lookup and the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.fuwu, "field 'fuwu'");
    target.fuwu = finder.castView(view, R.id.fuwu, "field 'fuwu'");
    view = finder.findRequiredView(source, R.id.linfuwu, "field 'linfuwu'");
    target.linfuwu = finder.castView(view, R.id.linfuwu, "field 'linfuwu'");
    view = finder.findRequiredView(source, R.id.rere, "field 'rere'");
    target.rere = finder.castView(view, R.id.rere, "field 'rere'");
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no view references after
   * unbinding; any field added to bind needs a matching line here.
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
    target.fuwu = null;
    target.linfuwu = null;
    target.rere = null;
  }
}
