/*
 * Binds the activity's three view fields by id from a source view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the source. Unbind may run
 * only once.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class NewStoresActivity_ViewBinding implements Unbinder {
    private NewStoresActivity target;

    public NewStoresActivity_ViewBinding(NewStoresActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewStoresActivity_ViewBinding(NewStoresActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.ss = Utils.findRequiredViewAsType(source, R.id.ss, "field 'ss'", LinearLayout.class);
        target.lvAllStores = Utils.findRequiredViewAsType(source, R.id.lv_all_stores, "field 'lvAllStores'", LoadMoreListView.class);
    }

    @Override
    public void unbind() {
        NewStoresActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind call throw above.
        this.target = null;

        target.empty = null;
        target.ss = null;
        target.lvAllStores = null;
    }
}
