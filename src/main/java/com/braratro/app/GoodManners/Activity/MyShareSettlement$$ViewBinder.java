/*
 * Looks up each of the ten views the gift-card settlement screen uses by resource id and stores it
 * in the matching field of the target activity, then clears those same fields on unbind. bind has
 * to run after the layout is set, so every required id can be found in source.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class MyShareSettlement$$ViewBinder<T extends MyShareSettlement> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view in turn. castView converts it to the type of the field
        // it is assigned to.
        View view;
        // findRequiredView fails, reporting the quoted field description, when the id is missing
        // from the layout. None of these lookups is optional.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtn_wechat'");
        target.rbtn_wechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtn_wechat'");
        view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtn_alipay'");
        target.rbtn_alipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtn_alipay'");
        view = finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
        target.rbtn_member_balance = finder.castView(view, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
        view = finder.findRequiredView(source, R.id.topay, "field 'topay'");
        target.topay = finder.castView(view, R.id.topay, "field 'topay'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
        target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
        view = finder.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge'");
        target.btn_to_charge = finder.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views. The target must not use them again
        // until bind runs again.
        target.ivBack = null;
        target.rbtn_wechat = null;
        target.rbtn_alipay = null;
        target.rbtn_member_balance = null;
        target.topay = null;
        target.mTvBalance = null;
        target.btn_to_charge = null;
        target.recycler = null;
        target.image = null;
        target.price = null;
    }
}
