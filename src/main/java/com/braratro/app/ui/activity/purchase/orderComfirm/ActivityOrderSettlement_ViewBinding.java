/*
 * Connects ActivityOrderSettlement's view fields to the views of its layout and disconnects them
 * again. Each lookup in the constructor finds a view under source by resource id, checks its type
 * against the class given and assigns it to the field of target. A missing id or a view of another
 * class makes ButterKnife throw, with the quoted field name in the message. unbind clears the
 * stored target first and then nulls each field, so after it runs the activity holds no references
 * to these views.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.HorizontalListView;
import com.braratro.app.widget.NestedListView;

public class ActivityOrderSettlement_ViewBinding implements Unbinder {
  private ActivityOrderSettlement target;

  /**
   * Searches the window's decor view, so the activity must have set its content view before this
   * binding is created.
   */
  public ActivityOrderSettlement_ViewBinding(ActivityOrderSettlement target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOrderSettlement_ViewBinding(ActivityOrderSettlement target, View source) {
    this.target = target;

    // The field is named list_book_storesl but is bound to R.id.list_book_stores. The quoted
    // string only names the field in the error message, so renaming the field means editing that
    // string, not the id.
    target.list_book_storesl = Utils.findRequiredViewAsType(source, R.id.list_book_stores, "field 'list_book_storesl'", NestedListView.class);
    target.rbtn_wechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'rbtn_wechat'", RadioButton.class);
    target.rbtn_alipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'rbtn_alipay'", RadioButton.class);
    target.rbtn_member_balance = Utils.findRequiredViewAsType(source, R.id.rbtn_member_balance, "field 'rbtn_member_balance'", RadioButton.class);
    target.topay = Utils.findRequiredViewAsType(source, R.id.topay, "field 'topay'", LinearLayout.class);
    // tv_price is found under R.id.price, not under an id matching its own name.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.toCharge = Utils.findRequiredViewAsType(source, R.id.toCharge, "field 'toCharge'", RelativeLayout.class);
    target.addPeople = Utils.findRequiredViewAsType(source, R.id.addPeople, "field 'addPeople'", LinearLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'storeTime'", TextView.class);
    target.storeDur = Utils.findRequiredViewAsType(source, R.id.storeDur, "field 'storeDur'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", LinearLayout.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsTitleMemo = Utils.findRequiredViewAsType(source, R.id.goods_title_memo, "field 'goodsTitleMemo'", TextView.class);
    // Typed as the app's own HorizontalListView, so the layout must declare that class at this id,
    // not a plain list view, or the type check throws.
    target.commodityListView = Utils.findRequiredViewAsType(source, R.id.commodity_list_View, "field 'commodityListView'", HorizontalListView.class);
    target.rlBanlance = Utils.findRequiredViewAsType(source, R.id.rl_banlance, "field 'rlBanlance'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityOrderSettlement target = this.target;
    // Because target is nulled right after this check, calling unbind a second time always throws
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.goods = null;
    target.goodsTitle = null;
    target.goodsTitleMemo = null;
    target.commodityListView = null;
    target.rlBanlance = null;
  }
}
