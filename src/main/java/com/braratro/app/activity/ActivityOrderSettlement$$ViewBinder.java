/*
 * Copies each view that the checkout layout declares into the matching field of an
 * ActivityOrderSettlement, and clears those fields again on unbind. bind looks up every id with
 * findRequiredView, which fails with the quoted field description when the view is absent.
 * castView then converts the view to the field's declared type. unbind sets the same sixteen
 * fields back to null, so the activity keeps no views afterwards. The target must already have its
 * content view set when bind runs.
 */
package com.braratro.app.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

/**
 * The type parameter lets this binder serve ActivityOrderSettlement and its subclasses, and
 * ButterKnife.bind finds it for the activity by this class name.
 */
public class ActivityOrderSettlement$$ViewBinder<T extends ActivityOrderSettlement> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list id list_book_stores maps to the field list_book_storesl, and the description
        // string names the field so that a missing-view error points at the field.
        view = finder.findRequiredView(source, R.id.list_book_stores, "field 'list_book_storesl'");
        target.list_book_storesl = finder.castView(view, R.id.list_book_stores, "field 'list_book_storesl'");
        view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtn_wechat'");
        target.rbtn_wechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtn_wechat'");
        view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtn_alipay'");
        target.rbtn_alipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtn_alipay'");
        view = finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
        target.rbtn_member_balance = finder.castView(view, R.id.rbtn_member_balance, "field 'rbtn_member_balance'");
        view = finder.findRequiredView(source, R.id.topay, "field 'topay'");
        target.topay = finder.castView(view, R.id.topay, "field 'topay'");
        // Layout id price fills tv_price, the total text that the activity later parses back into
        // a number.
        view = finder.findRequiredView(source, R.id.price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.toCharge, "field 'toCharge'");
        target.toCharge = finder.castView(view, R.id.toCharge, "field 'toCharge'");
        view = finder.findRequiredView(source, R.id.addPeople, "field 'addPeople'");
        target.addPeople = finder.castView(view, R.id.addPeople, "field 'addPeople'");
        view = finder.findRequiredView(source, R.id.storeName, "field 'storeName'");
        target.storeName = finder.castView(view, R.id.storeName, "field 'storeName'");
        view = finder.findRequiredView(source, R.id.storeTime, "field 'storeTime'");
        target.storeTime = finder.castView(view, R.id.storeTime, "field 'storeTime'");
        view = finder.findRequiredView(source, R.id.storeDur, "field 'storeDur'");
        target.storeDur = finder.castView(view, R.id.storeDur, "field 'storeDur'");
        view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
        target.sum = finder.castView(view, R.id.sum, "field 'sum'");
        // recycler receives the need options, and beizhu receives the remark typed before paying.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
        target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = finder.castView(view, R.id.num, "field 'num'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound; no listeners are removed here.
        target.list_book_storesl = null;
        target.rbtn_wechat = null;
        target.rbtn_alipay = null;
        target.rbtn_member_balance = null;
        target.topay = null;
        target.tv_price = null;
        target.tv_balance = null;
        target.toCharge = null;
        target.addPeople = null;
        target.storeName = null;
        target.storeTime = null;
        target.storeDur = null;
        target.sum = null;
        target.recycler = null;
        target.beizhu = null;
        target.num = null;
    }
}
