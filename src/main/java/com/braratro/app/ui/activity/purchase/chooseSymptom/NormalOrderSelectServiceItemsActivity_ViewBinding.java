/*
 * Looks up the views of a NormalOrderSelectServiceItemsActivity by resource id, stores them in the
 * activity's fields, and clears them again on unbind. Each constructor call does every lookup
 * once, in order. The activity's fields are valid only between construction and unbind. The target
 * field is the shared state: the two-argument constructor sets it and unbind sets it to null,
 * which is how a second unbind is detected.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;

public class NormalOrderSelectServiceItemsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it is null after unbind, so it also serves as the
   * already-unbound flag.
   */
  private NormalOrderSelectServiceItemsActivity target;

  /**
   * Binds against the window's decor view, so the activity must already have called
   * setContentView; otherwise the required lookups below find nothing and throw.
   */
  public NormalOrderSelectServiceItemsActivity_ViewBinding(
      NormalOrderSelectServiceItemsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses Butter Knife's required variant: a missing id or a view of another class
   * throws IllegalStateException, and the quoted field text goes into the message. A layout change
   * that drops or retypes one of these ids therefore fails here rather than later through a null
   * field.
   */
  public NormalOrderSelectServiceItemsActivity_ViewBinding(
      NormalOrderSelectServiceItemsActivity target, View source) {
    this.target = target;

    target.headerone = Utils
        .findRequiredViewAsType(source, R.id.headerone, "field 'headerone'", LinearLayout.class);
    target.biankuang1 = Utils
        .findRequiredViewAsType(source, R.id.biankuang1, "field 'biankuang1'", LinearLayout.class);
    target.biankuang2 = Utils
        .findRequiredViewAsType(source, R.id.biankuang2, "field 'biankuang2'", LinearLayout.class);
    target.biankuang3 = Utils
        .findRequiredViewAsType(source, R.id.biankuang3, "field 'biankuang3'", LinearLayout.class);
    target.biankuang4 = Utils
        .findRequiredViewAsType(source, R.id.biankuang4, "field 'biankuang4'", LinearLayout.class);
    target.headertwo = Utils
        .findRequiredViewAsType(source, R.id.headertwo, "field 'headertwo'", LinearLayout.class);
    target.listview = Utils
        .findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tvxx = Utils.findRequiredViewAsType(source, R.id.tvxx, "field 'tvxx'", TextView.class);
    target.tvst = Utils.findRequiredViewAsType(source, R.id.tvst, "field 'tvst'", TextView.class);
    target.tvnk = Utils.findRequiredViewAsType(source, R.id.tvnk, "field 'tvnk'", TextView.class);
    target.tvnx = Utils.findRequiredViewAsType(source, R.id.tvnx, "field 'tvnx'", TextView.class);
    target.xiuxian = Utils
        .findRequiredViewAsType(source, R.id.xiuxian, "field 'xiuxian'", ImageView.class);
    target.shenti = Utils
        .findRequiredViewAsType(source, R.id.shenti, "field 'shenti'", ImageView.class);
    target.neike = Utils
        .findRequiredViewAsType(source, R.id.neike, "field 'neike'", ImageView.class);
    target.nvxing = Utils
        .findRequiredViewAsType(source, R.id.nvxing, "field 'nvxing'", ImageView.class);
    target.techListV = Utils
        .findRequiredViewAsType(source, R.id.techListV, "field 'techListV'", MyListView.class);
    target.zhankai = Utils
        .findRequiredViewAsType(source, R.id.zhankai, "field 'zhankai'", ImageView.class);
    target.yixuanze = Utils
        .findRequiredViewAsType(source, R.id.yixuanze, "field 'yixuanze'", LinearLayout.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.yixuannum = Utils
        .findRequiredViewAsType(source, R.id.yixuannum, "field 'yixuannum'", TextView.class);
    target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", TextView.class);
    target.yixuanList = Utils
        .findRequiredViewAsType(source, R.id.yixuanList, "field 'yixuanList'", LinearLayout.class);
    target.header = Utils
        .findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.jixv = Utils.findRequiredViewAsType(source, R.id.jixv, "field 'jixv'", TextView.class);
    target.llBotton = Utils
        .findRequiredViewAsType(source, R.id.ll_botton, "field 'llBotton'", LinearLayout.class);
    // tishi is cast to the library's AutoVerticalScrollTextView, so the layout element with this
    // id must be that class or a subclass.
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", AutoVerticalScrollTextView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    // viewLine uses the untyped lookup and is kept as a plain View, so any view type with this id
    // is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    // Copies the field into a local first so the activity's fields can still be cleared after
    // this.target is nulled.
    NormalOrderSelectServiceItemsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before clearing the fields means a second unbind call hits the check
    // above and throws instead of running again.
    this.target = null;

    // Clears every field set in the constructor so the activity stops holding its views; a field
    // added to the constructor also needs clearing here.
    target.headerone = null;
    target.biankuang1 = null;
    target.biankuang2 = null;
    target.biankuang3 = null;
    target.biankuang4 = null;
    target.headertwo = null;
    target.listview = null;
    target.empty = null;
    target.tvxx = null;
    target.tvst = null;
    target.tvnk = null;
    target.tvnx = null;
    target.xiuxian = null;
    target.shenti = null;
    target.neike = null;
    target.nvxing = null;
    target.techListV = null;
    target.zhankai = null;
    target.yixuanze = null;
    target.no = null;
    target.yixuannum = null;
    target.jiesuan = null;
    target.yixuanList = null;
    target.header = null;
    target.jixv = null;
    target.llBotton = null;
    target.tishi = null;
    target.llMsg = null;
    target.viewLine = null;
  }
}
