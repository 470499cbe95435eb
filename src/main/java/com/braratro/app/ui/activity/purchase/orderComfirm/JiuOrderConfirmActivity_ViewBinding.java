/*
 * Binds the order-confirm views for ButterKnife. The constructor looks up each required view by id
 * under a root view and writes it straight into the activity's package-visible fields. It attaches
 * debounced click listeners to three of those views, and all three forward to the activity's
 * onClick. unbind reverses this: it clears every field, then detaches the three listeners. A
 * binding must be created after the activity's layout is in place, and it can be unbound only
 * once.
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
import com.braratro.app.widget.NestedListView;
import com.braratro.app.widget.radioGroup.MyRadioGroup;

public class JiuOrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind call is detected.
     */
    private JiuOrderConfirmActivity target;

    /**
     * The views carrying listeners are kept apart from the activity's fields because unbind nulls
     * those fields before it detaches the listeners.
     */
    private View viewBtnToCharge;
    private View viewRlMyElectric;
    private View viewBtnConfirmPay;

    public JiuOrderConfirmActivity_ViewBinding(JiuOrderConfirmActivity target) {
        // Searches the whole window's decor view, so this must run after setContentView. Otherwise
        // the first lookup, list_book_stores, fails with an IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public JiuOrderConfirmActivity_ViewBinding(final JiuOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException if the id is not found under
        // source or the view is not of the given class; the quoted text is used only in that
        // message. Every id below must therefore exist in this screen's layout. If one is missing,
        // binding stops at that line and later fields stay null.
        target.mListBookStores = Utils.findRequiredViewAsType(source, R.id.list_book_stores, "field 'mListBookStores'", NestedListView.class);
        target.mRbtnMemberBalance = Utils.findRequiredViewAsType(source, R.id.rbtn_member_balance, "field 'mRbtnMemberBalance'", RadioButton.class);
        target.mRbtnWechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'mRbtnWechat'", RadioButton.class);
        target.mRbtnAlipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'mRbtnAlipay'", RadioButton.class);
        target.mTvPayResultPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_price, "field 'mTvPayResultPrice'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.tv_electric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'tv_electric'", TextView.class);
        target.checkbox_electronic_coupon = Utils.findRequiredViewAsType(source, R.id.checkbox_electronic_coupon, "field 'checkbox_electronic_coupon'", ImageView.class);
        target.daijinquantext = Utils.findRequiredViewAsType(source, R.id.daijinquantext, "field 'daijinquantext'", TextView.class);
        target.tv_huiyusn = Utils.findRequiredViewAsType(source, R.id.tv_huiyusn, "field 'tv_huiyusn'", TextView.class);
        // The rg_pay_coupon group lands in a field named coupon on this screen.
        target.coupon = Utils.findRequiredViewAsType(source, R.id.rg_pay_coupon, "field 'coupon'", MyRadioGroup.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", EditText.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        // Clickable views are first found untyped, so the same object can be cast into the field
        // and also kept in viewBtnToCharge for unbind.
        view = Utils.findRequiredView(source, R.id.btn_to_charge, "field 'btn_to_charge' and method 'onClick'");
        target.btn_to_charge = Utils.castView(view, R.id.btn_to_charge, "field 'btn_to_charge'", TextView.class);
        viewBtnToCharge = view;
        // DebouncingOnClickListener drops clicks that arrive before its shared enable flag is
        // reset on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through; it is the only thing telling the shared
                // onClick which of the three views was tapped.
                target.onClick(p0);
            }
        });
        target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
        target.balanceIm = Utils.findRequiredViewAsType(source, R.id.balance_im, "field 'balanceIm'", ImageView.class);
        target.rbtDemotext = Utils.findRequiredViewAsType(source, R.id.rbt_demotext, "field 'rbtDemotext'", RadioButton.class);
        target.rgPayMethod = Utils.findRequiredViewAsType(source, R.id.rg_pay_method, "field 'rgPayMethod'", MyRadioGroup.class);
        target.checkboxCoupon = Utils.findRequiredViewAsType(source, R.id.checkbox_coupon, "field 'checkboxCoupon'", ImageView.class);
        target.rbtnElectronicCoupon = Utils.findRequiredViewAsType(source, R.id.rbtn_electronic_coupon, "field 'rbtnElectronicCoupon'", RadioButton.class);
        target.dzyhqIm = Utils.findRequiredViewAsType(source, R.id.dzyhq_im, "field 'dzyhqIm'", ImageView.class);
        target.viewEletricCoupon = Utils.findRequiredViewAsType(source, R.id.view_eletric_coupon, "field 'viewEletricCoupon'", LinearLayout.class);
        // Same find, cast, keep and listen sequence as btn_to_charge; rl_my_electric must be a
        // RelativeLayout or castView throws.
        view = Utils.findRequiredView(source, R.id.rl_my_electric, "field 'rlMyElectric' and method 'onClick'");
        target.rlMyElectric = Utils.castView(view, R.id.rl_my_electric, "field 'rlMyElectric'", RelativeLayout.class);
        viewRlMyElectric = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
        // btn_confirm_pay is bound as a LinearLayout, so the layout must declare it with that
        // class.
        target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", LinearLayout.class);
        viewBtnConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlBanlance = Utils.findRequiredViewAsType(source, R.id.rl_banlance, "field 'rlBanlance'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        JiuOrderConfirmActivity target = this.target;
        // Unbinding twice is treated as an error rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so the binding counts as spent even if a later step
        // throws.
        this.target = null;

        // Nulling the view fields lets the activity outlive its views without holding them; code
        // that reads these fields after unbind gets null.
        target.mListBookStores = null;
        target.mRbtnMemberBalance = null;
        target.mRbtnWechat = null;
        target.mRbtnAlipay = null;
        target.mTvPayResultPrice = null;
        target.mTvBalance = null;
        target.tv_electric = null;
        target.checkbox_electronic_coupon = null;
        target.daijinquantext = null;
        target.tv_huiyusn = null;
        target.coupon = null;
        target.recycler = null;
        target.beizhu = null;
        target.num = null;
        target.btn_to_charge = null;
        target.tvCountTime = null;
        target.balanceIm = null;
        target.rbtDemotext = null;
        target.rgPayMethod = null;
        target.checkboxCoupon = null;
        target.rbtnElectronicCoupon = null;
        target.dzyhqIm = null;
        target.viewEletricCoupon = null;
        target.rlMyElectric = null;
        target.btnConfirmPay = null;
        target.rlBanlance = null;

        // Listeners are detached last. Each anonymous listener captures target, so this stops the
        // views from keeping the activity reachable. These fields cannot be null here, because a
        // binding object exists only if its constructor finished.
        viewBtnToCharge.setOnClickListener(null);
        viewBtnToCharge = null;
        viewRlMyElectric.setOnClickListener(null);
        viewRlMyElectric = null;
        viewBtnConfirmPay.setOnClickListener(null);
        viewBtnConfirmPay = null;
    }
}
