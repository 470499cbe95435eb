/*
 * Binds the twelve views of an ActivityChoiceServiceAdapter row into its ViewHolder fields by
 * resource id, and clears them again on unbind. The constructor looks up each view inside the
 * given row view and casts it to the field's type. unbind drops the holder reference first and
 * then nulls each field, so a second unbind call fails.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class ActivityChoiceServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActivityChoiceServiceAdapter.ViewHolder target;

    public ActivityChoiceServiceAdapter$ViewHolder_ViewBinding(ActivityChoiceServiceAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // row layout or the view has another type, so the layout must contain all twelve ids.
        target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CircleImageView.class);
        target.techName = Utils.findRequiredViewAsType(source, R.id.tech_name, "field 'techName'", TextView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
        target.shoppingcartDelete = Utils.findRequiredViewAsType(source, R.id.shoppingcart_delete, "field 'shoppingcartDelete'", RelativeLayout.class);
        target.storeTime = Utils.findRequiredViewAsType(source, R.id.storeTime, "field 'storeTime'", TextView.class);
        target.storeDur = Utils.findRequiredViewAsType(source, R.id.storeDur, "field 'storeDur'", TextView.class);
        target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
        target.tvPdcc = Utils.findRequiredViewAsType(source, R.id.tv_pdcc, "field 'tvPdcc'", TextView.class);
        target.tvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'tvFreeName'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.llFree = Utils.findRequiredViewAsType(source, R.id.ll_free, "field 'llFree'", RelativeLayout.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityChoiceServiceAdapter.ViewHolder target = this.target;
        // After the first unbind, target is null, so any further call throws instead of touching
        // the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civPic = null;
        target.techName = null;
        target.storeName = null;
        target.shoppingcartDelete = null;
        target.storeTime = null;
        target.storeDur = null;
        target.sum = null;
        target.tvPdcc = null;
        target.tvFreeName = null;
        target.tvDetails = null;
        target.llFree = null;
        target.layoutRoot = null;
    }
}
