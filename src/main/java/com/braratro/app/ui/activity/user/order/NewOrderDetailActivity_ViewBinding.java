/*
 * Connects the view fields of NewOrderDetailActivity to views found under a root view, and later
 * releases them. A constructor looks up each id under the root and stores the view, cast to its
 * declared class, in the matching field of the activity. unbind clears those same fields and drops
 * the activity reference. Construction must come after the activity's layout is in place, and
 * unbind can succeed only once per instance.
 */
package com.braratro.app.ui.activity.user.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.NestedListView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements Butter Knife's Unbinder, so the caller keeps this object and calls unbind when the
 * views should be let go.
 */
public class NewOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here marks the binding as already
     * released.
     */
    private NewOrderDetailActivity target;

    public NewOrderDetailActivity_ViewBinding(NewOrderDetailActivity target) {
        // Uses the window's decor view as the root, so the whole window is searched; the
        // activity's content view must already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is missing under source, or the view is not of the given
     * class, Butter Knife throws, and the quoted field description is used in the error message.
     */
    public NewOrderDetailActivity_ViewBinding(NewOrderDetailActivity target, View source) {
        this.target = target;

        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        // listBookStores and goodsListview are both bound as the app's NestedListView widget, not
        // a platform ListView.
        target.listBookStores = Utils.findRequiredViewAsType(source, R.id.list_book_stores, "field 'listBookStores'", NestedListView.class);
        // The id keeps the capitalised name PreferentialDeduction as declared in resources, and
        // the view is bound as a RelativeLayout.
        target.preferentialDeduction = Utils.findRequiredViewAsType(source, R.id.PreferentialDeduction, "field 'preferentialDeduction'", RelativeLayout.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
        target.daohangbtn = Utils.findRequiredViewAsType(source, R.id.daohagbtn, "field 'daohangbtn'", TextView.class);
        target.rechoujiang = Utils.findRequiredViewAsType(source, R.id.re_choujiang, "field 'rechoujiang'", RelativeLayout.class);
        target.fuwu = Utils.findRequiredViewAsType(source, R.id.fuwu, "field 'fuwu'", LinearLayout.class);
        target.linfuwu = Utils.findRequiredViewAsType(source, R.id.linfuwu, "field 'linfuwu'", LinearLayout.class);
        target.rere = Utils.findRequiredViewAsType(source, R.id.rere, "field 'rere'", RelativeLayout.class);
        target.choujiangImg = Utils.findRequiredViewAsType(source, R.id.choujiangImg, "field 'choujiangImg'", RoundedImageView.class);
        target.goodsListview = Utils.findRequiredViewAsType(source, R.id.goodsListview, "field 'goodsListview'", NestedListView.class);
        target.shoppingcartDelete = Utils.findRequiredViewAsType(source, R.id.shoppingcart_delete, "field 'shoppingcartDelete'", LinearLayout.class);
        target.tvZzPrice = Utils.findRequiredViewAsType(source, R.id.tv_zz_price, "field 'tvZzPrice'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvSfk = Utils.findRequiredViewAsType(source, R.id.tv_sfk, "field 'tvSfk'", TextView.class);
        target.imgIconChoujiang = Utils.findRequiredViewAsType(source, R.id.img_icon_choujiang, "field 'imgIconChoujiang'", ImageView.class);
        target.tvChoujiangContent = Utils.findRequiredViewAsType(source, R.id.tv_choujiang_content, "field 'tvChoujiangContent'", TextView.class);
        target.llChoujiang = Utils.findRequiredViewAsType(source, R.id.ll_choujiang, "field 'llChoujiang'", LinearLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
        target.llGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled before any field is touched, so a second
        // call sees null and throws instead of clearing the activity again.
        NewOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order, so the views
        // are no longer reachable through the activity object.
        target.tv_total_price = null;
        target.tv_coupon_price = null;
        target.tvOrderNo = null;
        target.tv_pay = null;
        target.listBookStores = null;
        target.preferentialDeduction = null;
        target.payType = null;
        target.daohangbtn = null;
        target.rechoujiang = null;
        target.fuwu = null;
        target.linfuwu = null;
        target.rere = null;
        target.choujiangImg = null;
        target.goodsListview = null;
        target.shoppingcartDelete = null;
        target.tvZzPrice = null;
        target.tvPayTime = null;
        target.tvSfk = null;
        target.imgIconChoujiang = null;
        target.tvChoujiangContent = null;
        target.llChoujiang = null;
        target.tvStoreName = null;
        target.tvMemo = null;
        target.llGoodsList = null;
    }
}
