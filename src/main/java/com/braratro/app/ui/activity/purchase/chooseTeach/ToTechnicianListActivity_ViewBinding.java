/*
 * Finds the activity's three views by id under the activity's decor view, or under a given root
 * view, and assigns them to the matching fields. unbind sets the fields back to null and clears
 * its target, so it works once.
 */
package com.braratro.app.ui.activity.purchase.chooseTeach;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class ToTechnicianListActivity_ViewBinding implements Unbinder {
  private ToTechnicianListActivity target;

  public ToTechnicianListActivity_ViewBinding(ToTechnicianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToTechnicianListActivity_ViewBinding(ToTechnicianListActivity target, View source) {
    this.target = target;

    target.lvTechnician = Utils.findRequiredViewAsType(source, R.id.lv_technician, "field 'lvTechnician'", LoadListView.class);
    target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    ToTechnicianListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTechnician = null;
    target.jiesuan = null;
    target.empty = null;
  }
}
