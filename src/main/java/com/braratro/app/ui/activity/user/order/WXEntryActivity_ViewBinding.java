/*
 * ButterKnife view binding for WXEntryActivity. The constructor finds each bound view by id and
 * assigns it to the activity's fields. unbind clears those fields and can run only once.
 */
package com.braratro.app.ui.activity.user.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  /**
   * Searches the decor view, so it works only after the activity has set its content view.
   */
  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong view type; the quoted
    // field name appears in that error.
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.TellFriend = Utils.findRequiredViewAsType(source, R.id.TellFriend, "field 'TellFriend'", TextView.class);
    target.gen = Utils.findRequiredViewAsType(source, R.id.gen, "field 'gen'", LinearLayout.class);
    target.headerview = Utils.findRequiredViewAsType(source, R.id.headerview, "field 'headerview'", LinearLayout.class);
    target.weifenxiang = Utils.findRequiredViewAsType(source, R.id.weifenxiang, "field 'weifenxiang'", LinearLayout.class);
    target.fenxiangjiyu = Utils.findRequiredViewAsType(source, R.id.fenxiangjiyu, "field 'fenxiangjiyu'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.yilinquStatus = Utils.findRequiredViewAsType(source, R.id.yilinquStatus, "field 'yilinquStatus'", TextView.class);
    target.yifenxiang = Utils.findRequiredViewAsType(source, R.id.yifenxiang, "field 'yifenxiang'", LinearLayout.class);
    target.yifenxiangText = Utils.findRequiredViewAsType(source, R.id.yifenxiangText, "field 'yifenxiangText'", TextView.class);
    target.jixuzengsong = Utils.findRequiredViewAsType(source, R.id.jixuzengsong, "field 'jixuzengsong'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    WXEntryActivity target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card = null;
    target.TellFriend = null;
    target.gen = null;
    target.headerview = null;
    target.weifenxiang = null;
    target.fenxiangjiyu = null;
    target.editText = null;
    target.text = null;
    target.yilinquStatus = null;
    target.yifenxiang = null;
    target.yifenxiangText = null;
    target.jixuzengsong = null;
    target.scrollview = null;
  }
}
