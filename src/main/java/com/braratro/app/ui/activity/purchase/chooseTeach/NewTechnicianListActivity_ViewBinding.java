/*
 * Wires the technician list screen's three annotated view fields to their layout views and nulls
 * them again on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup throws when an id is absent or has the wrong type. target is cleared before the fields,
 * so a second unbind throws IllegalStateException.
 */
package com.braratro.app.ui.activity.purchase.chooseTeach;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadListView;

public class NewTechnicianListActivity_ViewBinding implements Unbinder {
    private NewTechnicianListActivity target;

    public NewTechnicianListActivity_ViewBinding(NewTechnicianListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewTechnicianListActivity_ViewBinding(NewTechnicianListActivity target, View source) {
        this.target = target;

        target.lvTechnician = Utils.findRequiredViewAsType(source, R.id.lv_technician, "field 'lvTechnician'", LoadListView.class);
        target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    }

    @Override
    public void unbind() {
        NewTechnicianListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvTechnician = null;
        target.jiesuan = null;
        target.empty = null;
    }
}
