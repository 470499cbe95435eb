/*
 * Binds a TechStoresAdapter.ViewHolder to the views of one inflated row and later releases them.
 * The constructor looks up each view by id in the given source and writes it into the holder's
 * fields, and unbind clears the same fields. unbind works once per binding, because a second call
 * finds no target and throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.RoundImageView;

public class TechStoresAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which marks the binding as cleared.
     */
    private TechStoresAdapter.ViewHolder target;

    public TechStoresAdapter$ViewHolder_ViewBinding(TechStoresAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id. The quoted field name goes
        // into the error raised when it is absent, so a layout missing any of these ids fails
        // while the binding is being constructed.
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvAreaInfo = Utils.findRequiredViewAsType(source, R.id.tv_areaInfo, "field 'tvAreaInfo'", TextView.class);
        target.explainContent = Utils.findRequiredViewAsType(source, R.id.explainContent, "field 'explainContent'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.rimgStore = Utils.findRequiredViewAsType(source, R.id.rimg_store, "field 'rimgStore'", RoundImageView.class);
        target.tjmd = Utils.findRequiredViewAsType(source, R.id.tjmd, "field 'tjmd'", TextView.class);
        target.tv_biaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tv_biaoqian'", TextView.class);
        target.juli = Utils.findRequiredViewAsType(source, R.id.juli, "field 'juli'", TextView.class);
        target.daohang = Utils.findRequiredViewAsType(source, R.id.daohang, "field 'daohang'", RelativeLayout.class);
        // The field phone is bound to the id ph_re, not to an id of its own name.
        target.phone = Utils.findRequiredViewAsType(source, R.id.ph_re, "field 'phone'", RelativeLayout.class);
        target.detials = Utils.findRequiredViewAsType(source, R.id.detials, "field 'detials'", LinearLayout.class);
        target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before the field is cleared, so the holder's views can
        // still be nulled after the binding drops its reference.
        TechStoresAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStoreName = null;
        target.tvArea = null;
        target.tvAreaInfo = null;
        target.explainContent = null;
        target.tvDistance = null;
        target.rimgStore = null;
        target.tjmd = null;
        target.tv_biaoqian = null;
        target.juli = null;
        target.daohang = null;
        target.phone = null;
        target.detials = null;
        target.go = null;
    }
}
