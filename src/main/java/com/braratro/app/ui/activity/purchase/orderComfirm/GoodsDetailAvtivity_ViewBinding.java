/*
 * Connects GoodsDetailAvtivity's view fields to its layout's views and disconnects them. The
 * constructor finds each view under source by resource id, checks it is the expected class and
 * stores it in the field of target that carries the same @BindView id. ButterKnife throws, naming
 * the field, when an id is missing or its view has another class. unbind nulls the stored target
 * and then every bound field, so it works once per binding.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class GoodsDetailAvtivity_ViewBinding implements Unbinder {
  private GoodsDetailAvtivity target;

  /**
   * Searches the window's decor view, so the activity must call setContentView before binding;
   * GoodsDetailAvtivity does this just before ButterKnife.bind.
   */
  public GoodsDetailAvtivity_ViewBinding(GoodsDetailAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailAvtivity_ViewBinding(GoodsDetailAvtivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.commodityNum = Utils.findRequiredViewAsType(source, R.id.commodity_num, "field 'commodityNum'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.nowPrice, "field 'nowPrice'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.contentTitle, "field 'contentTitle'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.addressTitle, "field 'addressTitle'", TextView.class);
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.merchantName, "field 'merchantName'", TextView.class);
    target.merchantNameTitle = Utils.findRequiredViewAsType(source, R.id.merchantNameTitle, "field 'merchantNameTitle'", TextView.class);
    target.merchantTel = Utils.findRequiredViewAsType(source, R.id.merchantTel, "field 'merchantTel'", TextView.class);
    target.telTitle = Utils.findRequiredViewAsType(source, R.id.telTitle, "field 'telTitle'", TextView.class);
    target.jieshao = Utils.findRequiredViewAsType(source, R.id.jieshao, "field 'jieshao'", TextView.class);
    target.imgsV = Utils.findRequiredViewAsType(source, R.id.imgsV, "field 'imgsV'", ListView.class);
    target.subtractNum = Utils.findRequiredViewAsType(source, R.id.subtract_num, "field 'subtractNum'", ImageView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.add_num, "field 'addNum'", ImageView.class);
    target.llNum1 = Utils.findRequiredViewAsType(source, R.id.ll_num_1, "field 'llNum1'", LinearLayout.class);
    target.llNum2 = Utils.findRequiredViewAsType(source, R.id.ll_num_2, "field 'llNum2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a second call always hits the check above
    // and throws.
    this.target = null;

    // After this, the activity holds no references to its views, so touching any of these fields
    // afterwards throws NullPointerException.
    target.img = null;
    target.name = null;
    target.number = null;
    target.commodityNum = null;
    target.originalPrice = null;
    target.nowPrice = null;
    target.content = null;
    target.contentTitle = null;
    target.address = null;
    target.addressTitle = null;
    target.merchantName = null;
    target.merchantNameTitle = null;
    target.merchantTel = null;
    target.telTitle = null;
    target.jieshao = null;
    target.imgsV = null;
    target.subtractNum = null;
    target.addNum = null;
    target.llNum1 = null;
    target.llNum2 = null;
  }
}
