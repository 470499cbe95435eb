/*
 * Binds the order-number confirm screen's views for ButterKnife, using the same layout ids as the
 * order-confirm screen. Several targets are stored in underscore-named fields such as
 * rbt_demotext, rl_my_electric and rg_pay_coupon. The constructor resolves each required id under
 * a root view, assigns it to the activity, and wires three debounced listeners into the activity's
 * onClick. unbind runs once: it clears all fields, then detaches those listeners so the views stop
 * referring to the activity.
 */
package com.braratro.app.ui.activity.purchase.orderComfirm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.HorizontalListView;
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;

public class OrdernumberConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind tests this to reject a repeat call.
     */
    private OrdernumberConfirmActivity target;

    /**
     * Held separately because unbind nulls the activity's fields before it removes the listeners
     * from these views.
     */
    private View viewBtnToCharge;
    private View viewRlMyElectric;
    private View viewBtnConfirmPay;

    public OrdernumberConfirmActivity_ViewBinding(OrdernumberConfirmActivity target) {
        // The decor view covers the whole window, so this constructor works only once the layout
        // is set; before that the iv_back lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public OrdernumberConfirmActivity_ViewBinding(final OrdernumberConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Lookups throw IllegalStateException on a missing id or a wrong view class, quoting the
        // field text given here. Binding halts at the first failure, so every id in this
        // constructor must be in the screen's layout.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mListBookStores = Utils.findRequiredViewAsType(source, R.id.list_book_stores, "field 'mListBookStores'", NestedListView.class);
        target.mRbtnMemberBalance = Utils.findRequiredViewAsType(source, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'", RadioButton.class);
        target.mRbtnWechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'mRbtnWechat'", RadioButton.class);
        target.mRbtnAlipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'", RadioButton.class);
        target.mTvPayResultPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.tv_electric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'tv_electric'", TextView.class);
        target.checkbox_electronic_coupon = Utils.findRequiredViewAsType(source, R.id.checkbox_electronic_coupon, "field 'checkbox_electronic_coupon'", ImageView.class);
        target.daijinquantext = Utils.findRequiredViewAsType(source, R.id.daijinquantext, "field 'daijinquantext'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // Found untyped first, so the one view object can fill btn_to_charge and also be kept in
        // viewBtnToCharge.
        view = Utils.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge' and method 'onClick'");
        target.btn_to_charge = Utils.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'", TextView.class);
        viewBtnToCharge = view;
        // Taps are debounced through a flag shared by all such listeners and reset on the main
        // thread, so rapid repeat taps trigger onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is handed over unchanged; onClick has nothing else to tell the
                // three clickable views apart.
                target.onClick(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", LinearLayout.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
        target.goodsTitleMemo = Utils.findRequiredViewAsType(source, R.id.goods_title_memo, "field 'goodsTitleMemo'", TextView.class);
        target.commodityListView = Utils.findRequiredViewAsType(source, R.id.commodity_list_View, "field 'commodityListView'", HorizontalListView.class);
        target.baseTvCenter = Utils.findRequiredViewAsType(source, R.id.base_tv_center, "field 'baseTvCenter'", TextView.class);
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
        target.balanceIm = Utils.findRequiredViewAsType(source, R.id.balance_im, "field 'balanceIm'", ImageView.class);
        // The quoted text says rbtDemotext while the value goes into rbt_demotext. The text
        // appears only in a failure message, so a search for that message must use the quoted
        // name. The same applies to rbt_electric_coupon and rl_my_electric below.
        target.rbt_demotext = Utils.findRequiredViewAsType(source, R.id.rbt_demotext, "field 'rbtDemotext'", RadioButton.class);
        target.rgPayMethod = Utils.findRequiredViewAsType(source, R.id.rg_pay_method, "field 'rgPayMethod'", MyRadioGroup.class);
        // The rbtn_electronic_coupon view is stored in rbt_electric_coupon on this screen.
        target.rbt_electric_coupon = Utils.findRequiredViewAsType(source, R.id.rbtn_electronic_coupon, "field 'rbtnElectronicCoupon'", RadioButton.class);
        target.dzyhqIm = Utils.findRequiredViewAsType(source, R.id.dzyhq_im, "field 'dzyhqIm'", ImageView.class);
        target.viewEletricCoupon = Utils.findRequiredViewAsType(source, R.id.view_eletric_coupon, "field 'viewEletricCoupon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_my_electric, "field 'rlMyElectric' and method 'onClick'");
        // rl_my_electric must be a RelativeLayout; the same view is kept in viewRlMyElectric so
        // unbind can reach it.
        target.rl_my_electric = Utils.castView(view, R.id.rl_my_electric, "field 'rlMyElectric'", RelativeLayout.class);
        viewRlMyElectric = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This group is held in rg_pay_coupon; OrderConfirmActivity names it rgPayCoupon, OrderConfirmActivity, whereas the Jiu screen
        // uses a field named coupon.
        target.rg_pay_coupon = Utils.findRequiredViewAsType(source, R.id.rg_pay_coupon, "field 'rgPayCoupon'", MyRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
        // btn_confirm_pay has to be a LinearLayout for castView to succeed.
        target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", LinearLayout.class);
        viewBtnConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bindings after the listeners still run inside the constructor, so a missing
        // rl_banlance or tv_storeName fails construction as a whole.
        target.rlBanlance = Utils.findRequiredViewAsType(source, R.id.rl_banlance, "field 'rlBanlance'", RelativeLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrdernumberConfirmActivity target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before any field is touched, so the binding is spent even if clearing stops
        // partway.
        this.target = null;

        // The field names here match the assignments in the constructor, including the underscore
        // names, so no view reference stays behind.
        target.ivBack = null;
        target.mListBookStores = null;
        target.mRbtnMemberBalance = null;
        target.mRbtnWechat = null;
        target.mRbtnAlipay = null;
        target.mTvPayResultPrice = null;
        target.mTvBalance = null;
        target.tv_electric = null;
        target.checkbox_electronic_coupon = null;
        target.daijinquantext = null;
        target.textView = null;
        target.btn_to_charge = null;
        target.recycler = null;
        target.beizhu = null;
        target.num = null;
        target.goods = null;
        target.goodsTitle = null;
        target.goodsTitleMemo = null;
        target.commodityListView = null;
        target.baseTvCenter = null;
        target.tvCountTime = null;
        target.balanceIm = null;
        target.rbt_demotext = null;
        target.rgPayMethod = null;
        target.rbt_electric_coupon = null;
        target.dzyhqIm = null;
        target.viewEletricCoupon = null;
        target.rl_my_electric = null;
        target.rg_pay_coupon = null;
        target.btnConfirmPay = null;
        target.rlBanlance = null;
        target.tvStoreName = null;

        // Removing the listeners drops the views' links to the captured activity. These fields are
        // non-null, because only a fully built binding can be unbound.
        viewBtnToCharge.setOnClickListener(null);
        viewBtnToCharge = null;
        viewRlMyElectric.setOnClickListener(null);
        viewRlMyElectric = null;
        viewBtnConfirmPay.setOnClickListener(null);
        viewBtnConfirmPay = null;
    }
}
