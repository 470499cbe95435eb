/*
 * Fills the eleven view fields of NormalOrderTechnicianListActivity from its layout and nulls them
 * all on unbind. Lookups start from the decor view unless a root view is passed, and
 * Utils.findRequiredViewAsType throws with the field name when an id is missing or its view is not
 * of the declared type, so the layout must contain every id listed. The second constructor holds
 * all the work; the first only supplies the decor view.
 */
package com.braratro.app.ui.activity.purchase.chooseTeach;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;

import com.braratro.app.R;
import com.braratro.app.widget.MyListView;
import com.braratro.app.widget.pagelist.LoadListView;

public class NormalOrderTechnicianListActivity_ViewBinding implements Unbinder {
  private NormalOrderTechnicianListActivity target;

  public NormalOrderTechnicianListActivity_ViewBinding(NormalOrderTechnicianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; a view other than the decor view limits the lookups
   * to that subtree.
   */
  public NormalOrderTechnicianListActivity_ViewBinding(NormalOrderTechnicianListActivity target,
      View source) {
    this.target = target;

    target.lvTechnician = Utils.findRequiredViewAsType(source, R.id.lv_technician, "field 'lvTechnician'", LoadListView.class);
    target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", TextView.class);
    target.jixv = Utils.findRequiredViewAsType(source, R.id.jixv, "field 'jixv'", TextView.class);
    target.yixuannum = Utils.findRequiredViewAsType(source, R.id.yixuannum, "field 'yixuannum'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", AutoVerticalScrollTextView.class);
    target.yixuanList = Utils.findRequiredViewAsType(source, R.id.yixuanList, "field 'yixuanList'", LinearLayout.class);
    target.zhankai = Utils.findRequiredViewAsType(source, R.id.zhankai, "field 'zhankai'", ImageView.class);
    target.yixuanze = Utils.findRequiredViewAsType(source, R.id.yixuanze, "field 'yixuanze'", LinearLayout.class);
    target.techListV = Utils.findRequiredViewAsType(source, R.id.techListV, "field 'techListV'", MyListView.class);
  }

  @Override
  public void unbind() {
    NormalOrderTechnicianListActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this guard and
    // throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTechnician = null;
    target.jiesuan = null;
    target.jixv = null;
    target.yixuannum = null;
    target.empty = null;
    target.no = null;
    target.tishi = null;
    target.yixuanList = null;
    target.zhankai = null;
    target.yixuanze = null;
    target.techListV = null;
  }
}
