/*
 * Binds the three views of EmployCouponStoresActivity by id and clears them again on unbind. The
 * lookups use the window's decor view unless a source view is given. Each lookup is required, so a
 * missing id or a view of the wrong type fails at binding time.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class EmployCouponStoresActivity_ViewBinding implements Unbinder {
    private EmployCouponStoresActivity target;

    public EmployCouponStoresActivity_ViewBinding(EmployCouponStoresActivity target) {
        // The decor view only holds these ids after setContentView, so binding must come after the
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public EmployCouponStoresActivity_ViewBinding(EmployCouponStoresActivity target, View source) {
        this.target = target;

        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.ss = Utils.findRequiredViewAsType(source, R.id.ss, "field 'ss'", LinearLayout.class);
        target.lvAllStores = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'lvAllStores'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        EmployCouponStoresActivity target = this.target;
        // A second unbind throws; target is cleared first so the view fields are released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.empty = null;
        target.ss = null;
        target.lvAllStores = null;
    }
}
