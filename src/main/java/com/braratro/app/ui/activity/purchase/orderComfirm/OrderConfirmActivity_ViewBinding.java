/*
 * Binds the views of the order-confirm screen for ButterKnife. Beyond the payment and coupon
 * controls, it also takes a back icon, a centre title, a goods block with a horizontal commodity
 * list, and a store name. The constructor copies each required view from a root view into the
 * activity's fields. It hooks debounced listeners onto three views, and each listener calls the
 * activity's onClick with the tapped view. unbind, allowed once, nulls every field and then
 * removes those listeners.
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

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as used and makes any later unbind throw.
     */
    private OrderConfirmActivity target;

    /**
     * These references let unbind reach the listener-carrying views after it has already nulled
     * the activity's copies of them.
     */
    private View viewBtnToCharge;
    private View viewRlMyElectric;
    private View viewBtnConfirmPay;

    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set, or the iv_back lookup throws at once.
        this(target, target.getWindow().getDecorView());
    }

    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // class, naming the quoted field in the message. All ids bound here must be present in
        // this activity's layout, and a failure leaves the remaining fields unset.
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
        // Found without a type first, so one object serves both as the btn_to_charge field and as
        // the view kept for removing its listener.
        view = Utils.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge' and method 'onClick'");
        target.btn_to_charge = Utils.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'", TextView.class);
        viewBtnToCharge = view;
        // The debouncing listener ignores taps that arrive before its shared flag is re-enabled by
        // a post to the main thread, which keeps a double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same onClick; the view argument is what lets
                // it tell them apart.
                target.onClick(p0);
            }
        });
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.baseTvCenter = Utils.findRequiredViewAsType(source, R.id.base_tv_center, "field 'baseTvCenter'", TextView.class);
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
        target.goodsTitleMemo = Utils.findRequiredViewAsType(source, R.id.goods_title_memo, "field 'goodsTitleMemo'", TextView.class);
        // The commodity_list_View id must resolve to a HorizontalListView, and list_book_stores to
        // a NestedListView, or the class check throws.
        target.commodityListView = Utils.findRequiredViewAsType(source, R.id.commodity_list_View, "field 'commodityListView'", HorizontalListView.class);
        target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", LinearLayout.class);
        target.balanceIm = Utils.findRequiredViewAsType(source, R.id.balance_im, "field 'balanceIm'", ImageView.class);
        target.rbtDemotext = Utils.findRequiredViewAsType(source, R.id.rbt_demotext, "field 'rbtDemotext'", RadioButton.class);
        target.rgPayMethod = Utils.findRequiredViewAsType(source, R.id.rg_pay_method, "field 'rgPayMethod'", MyRadioGroup.class);
        target.rbtnElectronicCoupon = Utils.findRequiredViewAsType(source, R.id.rbtn_electronic_coupon, "field 'rbtnElectronicCoupon'", RadioButton.class);
        target.dzyhqIm = Utils.findRequiredViewAsType(source, R.id.dzyhq_im, "field 'dzyhqIm'", ImageView.class);
        target.viewEletricCoupon = Utils.findRequiredViewAsType(source, R.id.view_eletric_coupon, "field 'viewEletricCoupon'", LinearLayout.class);
        // Repeats the find, cast, keep and listen steps for rl_my_electric, which must be a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_my_electric, "field 'rlMyElectric' and method 'onClick'");
        target.rlMyElectric = Utils.castView(view, R.id.rl_my_electric, "field 'rlMyElectric'", RelativeLayout.class);
        viewRlMyElectric = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // On this screen the rg_pay_coupon group is stored in rgPayCoupon.
        target.rgPayCoupon = Utils.findRequiredViewAsType(source, R.id.rg_pay_coupon, "field 'rgPayCoupon'", MyRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
        // The confirm-pay control is a LinearLayout, so anything other than that class at
        // btn_confirm_pay makes castView throw.
        target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", LinearLayout.class);
        viewBtnConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBanlance = Utils.findRequiredViewAsType(source, R.id.rl_banlance, "field 'rlBanlance'", RelativeLayout.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked spent even if a later statement throws.
        this.target = null;

        // Every field bound in the constructor is nulled, so the activity keeps no references to
        // its views once unbound.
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
        target.baseTvCenter = null;
        target.tvCountTime = null;
        target.goodsTitle = null;
        target.goodsTitleMemo = null;
        target.commodityListView = null;
        target.goods = null;
        target.balanceIm = null;
        target.rbtDemotext = null;
        target.rgPayMethod = null;
        target.rbtnElectronicCoupon = null;
        target.dzyhqIm = null;
        target.viewEletricCoupon = null;
        target.rlMyElectric = null;
        target.rgPayCoupon = null;
        target.btnConfirmPay = null;
        target.rlBanlance = null;
        target.tvStoreName = null;

        // The three listeners are removed last. Each holds the captured target, so leaving them
        // attached would keep the activity reachable from its views. The fields are non-null
        // because an unfinished constructor never yields a binding to unbind.
        viewBtnToCharge.setOnClickListener(null);
        viewBtnToCharge = null;
        viewRlMyElectric.setOnClickListener(null);
        viewRlMyElectric = null;
        viewBtnConfirmPay.setOnClickListener(null);
        viewBtnConfirmPay = null;
    }
}
