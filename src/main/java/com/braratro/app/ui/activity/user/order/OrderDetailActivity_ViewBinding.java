/*
 * Assigns the views that OrderDetailActivity uses to its fields once the layout is set, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a wrong view class
 * makes construction throw, with the quoted field name in the error message.
 */
package com.braratro.app.ui.activity.user.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

/**
 * Same binding scheme as the newer detail screen with fewer views. Both screens show
 * activity_order_detail, so preferentialDeduction is bound as the same RelativeLayout.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here means the fields have already been
     * released.
     */
    private OrderDetailActivity target;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Searches the whole window from the decor view, so the activity must call setContentView
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.listBookStores = Utils.findRequiredViewAsType(source, R.id.list_book_stores, "field 'listBookStores'", NestedListView.class);
        target.preferentialDeduction = Utils.findRequiredViewAsType(source, R.id.PreferentialDeduction, "field 'preferentialDeduction'", RelativeLayout.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
        target.daohangbtn = Utils.findRequiredViewAsType(source, R.id.daohagbtn, "field 'daohangbtn'", TextView.class);
        target.rechoujiang = Utils.findRequiredViewAsType(source, R.id.re_choujiang, "field 'rechoujiang'", RelativeLayout.class);
        target.rere = Utils.findRequiredViewAsType(source, R.id.rere, "field 'rere'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled before any field is touched, so a second
        // call throws instead of clearing the fields again.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The same fields the constructor assigned are nulled here in the same order.
        target.tv_total_price = null;
        target.tv_coupon_price = null;
        target.tvOrderNo = null;
        target.tv_pay = null;
        target.listBookStores = null;
        target.preferentialDeduction = null;
        target.payType = null;
        target.daohangbtn = null;
        target.rechoujiang = null;
        target.rere = null;
    }
}
