/*
 * Wires LeavingMessageActivity's bound fields to views found by id in a source view, and clears
 * them again on unbind. The single-argument constructor uses the activity window's decor view as
 * the source, so the content view must already be set. Each lookup requires the view to exist and
 * have the given type.
 */
package com.braratro.app.ui.activity.tech;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class LeavingMessageActivity_ViewBinding implements Unbinder {
  private LeavingMessageActivity target;

  public LeavingMessageActivity_ViewBinding(LeavingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeavingMessageActivity_ViewBinding(LeavingMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.messageListV = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'messageListV'", LoadListView.class);
    target.yuyinbtn = Utils.findRequiredViewAsType(source, R.id.yuyinbtn, "field 'yuyinbtn'", ImageView.class);
    target.tianjia = Utils.findRequiredViewAsType(source, R.id.tianjia, "field 'tianjia'", ImageView.class);
    target.xiangce = Utils.findRequiredViewAsType(source, R.id.xiangce, "field 'xiangce'", ImageView.class);
    target.sendmsgstr = Utils.findRequiredViewAsType(source, R.id.sendmsgstr, "field 'sendmsgstr'", EditText.class);
    target.sendmsg = Utils.findRequiredViewAsType(source, R.id.sendmsg, "field 'sendmsg'", Button.class);
    target.gengduoliebiao = Utils.findRequiredViewAsType(source, R.id.gengduoliebiao, "field 'gengduoliebiao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeavingMessageActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the next unbind fail, even if clearing the fields
    // does not finish.
    this.target = null;

    target.messageListV = null;
    target.yuyinbtn = null;
    target.tianjia = null;
    target.xiangce = null;
    target.sendmsgstr = null;
    target.sendmsg = null;
    target.gengduoliebiao = null;
  }
}
