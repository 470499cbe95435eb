/*
 * Binds the views of XinDianConfirmActivity's layout to the activity's fields by id and sends
 * clicks on the charge button and the confirm-pay button to the activity's single onClick method.
 * bind must run only after the layout is set, because every lookup is required and fails when an
 * id is absent. unbind sets the same fields back to null so the activity stops holding its views.
 */
package com.braratro.app.GoodManners.Activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

public class XinDianConfirmActivity$$ViewBinder<T extends XinDianConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView throws when the id is missing from source,
    // naming the field in its message. castView then turns the view into the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.list_book_stores, "field 'mListBookStores'");
    target.mListBookStores = finder.castView(view, R.id.list_book_stores, "field 'mListBookStores'");
    view = finder.findRequiredView(source, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'");
    target.mRbtnMemberBalance = finder.castView(view, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'mRbtnWechat'");
    target.mRbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'mRbtnWechat'");
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
    target.mRbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'mRbtnAlipay'");
    view = finder.findRequiredView(source, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'");
    target.mTvPayResultPrice = finder.castView(view, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge' and method 'onClick'");
    target.btn_to_charge = finder.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.beizhu, "field 'beizhu'");
    target.beizhu = finder.castView(view, R.id.beizhu, "field 'beizhu'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    // The confirm-pay button gets no field, only a listener, so onClick has to tell the two
    // buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mListBookStores = null;
    target.mRbtnMemberBalance = null;
    target.mRbtnWechat = null;
    target.mRbtnAlipay = null;
    target.mTvPayResultPrice = null;
    target.mTvBalance = null;
    target.btn_to_charge = null;
    target.recycler = null;
    target.beizhu = null;
    target.num = null;
  }
}
