/*
 * Binds the order list's row holder to its views: the constructor looks up each view by id under
 * the given row root and stores it in the matching field of the holder, and unbind clears those
 * fields again. It must be created with the row's root before any holder field is read, and unbind
 * can succeed only once per binder instance.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;

public class NewOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewOrderListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing under source or the view is not of the expected class,
   * and the quoted field name goes into that error message. A layout that drops or retypes one of
   * these ids therefore fails here on the first bind, not later as a null field in getView.
   */
  public NewOrderListAdapter$ViewHolder_ViewBinding(NewOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
    target.purchase = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'purchase'", TextView.class);
    target.shouchang = Utils.findRequiredViewAsType(source, R.id.shouchang, "field 'shouchang'", TextView.class);
    target.tuidan = Utils.findRequiredViewAsType(source, R.id.tuidan, "field 'tuidan'", TextView.class);
    target.tv_Appraise = Utils.findRequiredViewAsType(source, R.id.tv_Appraise, "field 'tv_Appraise'", TextView.class);
    target.affirm_Addressee = Utils.findRequiredViewAsType(source, R.id.affirm_Addressee, "field 'affirm_Addressee'", TextView.class);
    target.look_Logistics = Utils.findRequiredViewAsType(source, R.id.look_Logistics, "field 'look_Logistics'", TextView.class);
    target.remind_Addressee = Utils.findRequiredViewAsType(source, R.id.remind_Addressee, "field 'remind_Addressee'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.img_del = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'img_del'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", NestedListView.class);
  }

  @Override
  public void unbind() {
    // The target is read and then cleared before the fields are nulled, so a second call finds
    // null and throws rather than quietly succeeding.
    NewOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.num = null;
    target.heji = null;
    target.purchase = null;
    target.shouchang = null;
    target.tuidan = null;
    target.tv_Appraise = null;
    target.affirm_Addressee = null;
    target.look_Logistics = null;
    target.remind_Addressee = null;
    target.del = null;
    target.tv_status = null;
    target.img_del = null;
    target.list = null;
  }
}
