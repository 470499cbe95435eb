/*
 * Binds the views of SelectServiceItemsActivity to its fields by resource id and releases them in
 * unbind. It covers the headers, the bordered layouts, the list, the empty text, and four text
 * views and four image views, shared with the normal-order binding, plus tvWomanTishi. It has none
 * of the bottom-bar and selection views. target is set once per constructor call and nulled by
 * unbind, so a binding can be unbound only once.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;

public class SelectServiceItemsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which the null check in unbind relies on.
   */
  private SelectServiceItemsActivity target;

  /**
   * Looks views up in the decor view, so setContentView must have run before this constructor.
   */
  public SelectServiceItemsActivity_ViewBinding(SelectServiceItemsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw IllegalStateException when an id is absent or of another class, so the
   * layout used by the activity must contain every id below.
   */
  public SelectServiceItemsActivity_ViewBinding(SelectServiceItemsActivity target, View source) {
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
    target.neike = Utils.findRequiredViewAsType(source, R.id.neike, "field 'neike'", ImageView.class);
    target.nvxing = Utils
        .findRequiredViewAsType(source, R.id.nvxing, "field 'nvxing'", ImageView.class);
    target.header = Utils
        .findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    // The id uses an underscore while the field is camel case; the quoted text names the field for
    // the error message.
    target.tvWomanTishi = Utils
        .findRequiredViewAsType(source, R.id.tv_woman_tishi, "field 'tvWomanTishi'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectServiceItemsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releases each view reference so the activity no longer holds its view tree after unbind.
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
    target.header = null;
    target.tvWomanTishi = null;
  }
}
