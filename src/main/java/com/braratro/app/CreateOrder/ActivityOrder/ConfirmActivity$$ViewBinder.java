/*
 * Wires the order confirmation screen's views to its fields and click handler. bind looks up each
 * required view by id, casts it to the field's declared type and stores it on the target. It then
 * attaches debounced click listeners to the recharge and confirm-pay buttons, and both forward to
 * target.onClick. unbind clears the same fields, so the screen's views are no longer reachable
 * through them after teardown.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

/**
 * Generic over T so a subclass of ConfirmActivity can reuse these bindings. Fields are assigned
 * directly, so in the activity they must not be private.
 */
public class ConfirmActivity$$ViewBinder<T extends ConfirmActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, so every id here must
        // exist in the layout set before bind runs. The quoted text names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.list_book_stores, "field 'mListBookStores'");
        target.mListBookStores = (NestedListView) finder.castView(view, R.id.list_book_stores, "field 'mListBookStores'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'");
        target.mRbtnMemberBalance = (RadioButton) finder.castView(view, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_wechat, "field 'mRbtnWechat'");
        target.mRbtnWechat = (RadioButton) finder.castView(view, R.id.rbtn_wechat, "field 'mRbtnWechat'");
        view = (View) finder.findRequiredView(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
        target.mRbtnAlipay = (RadioButton) finder.castView(view, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'");
        target.mTvPayResultPrice = (TextView) finder.castView(view, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
        target.mTvBalance = (TextView) finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
        view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
        view = (View) finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
        target.beizhu = (EditText) finder.castView(view, R.id.beizhu, "field 'beizhu'");
        view = (View) finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = (TextView) finder.castView(view, R.id.num, "field 'num'");
        // btn_to_charge is both stored as a field and given a listener, so its description names
        // both the field and the method.
        view = (View) finder.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge' and method 'onClick'");
        target.btn_to_charge = (TextView) finder.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'");
        // The debouncing listener ignores further clicks until the next main-loop pass, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }

        });
        // The confirm-pay button is not kept as a field. Only its listener is set, and onClick
        // tells the two buttons apart by view id.
        view = (View) finder.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }

        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind filled, so any field read after unbind sees null.
        target.mListBookStores = null;
        target.mRbtnMemberBalance = null;
        target.mRbtnWechat = null;
        target.mRbtnAlipay = null;
        target.mTvPayResultPrice = null;
        target.mTvBalance = null;
        target.recycler = null;
        target.beizhu = null;
        target.num = null;
        target.btn_to_charge = null;
    }
}
