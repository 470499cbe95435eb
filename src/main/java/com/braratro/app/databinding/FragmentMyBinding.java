/*
 * Exposes twenty-seven views of R.layout.fragment_my as typed fields, with no data variables or
 * expressions behind them. Every inflate and bind path ends in bind(View, component), which checks
 * the root tag before constructing. The constructor takes each view from the array that
 * mapBindings fills, using sViewsWithIds as the only map from id to slot, and then calls
 * invalidateAll. That call sets one dirty bit and requests a rebind, and executeBindings clears
 * the bit. Text and click handling are left to whoever holds the fields, because this class only
 * hands out view references, and mDirtyFlags is read and written only inside synchronized(this).
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * Typed views of the "me" tab: the avatar and member card, the balances, and one clickable row
 * per menu entry with its caption.
 */
public class FragmentMyBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots run from 1 to 27 with no gaps, and each id appears once. Adding a view needs a new
        // slot here, a matching cast in the constructor and a larger count passed to mapBindings.
        sViewsWithIds.put(R.id.reimagelog, 1);
        sViewsWithIds.put(R.id.imagelogo, 2);
        sViewsWithIds.put(R.id.tv_huiyuanname, 3);
        sViewsWithIds.put(R.id.tel, 4);
        sViewsWithIds.put(R.id.balance_view, 5);
        sViewsWithIds.put(R.id.yue, 6);
        sViewsWithIds.put(R.id.chongzhiyue, 7);
        sViewsWithIds.put(R.id.zengsongyue, 8);
        sViewsWithIds.put(R.id.chongzhi, 9);
        sViewsWithIds.put(R.id.diingdan, 10);
        sViewsWithIds.put(R.id.huiyuanshuoming, 11);
        sViewsWithIds.put(R.id.tvshuoming, 12);
        sViewsWithIds.put(R.id.mypackage, 13);
        sViewsWithIds.put(R.id.tvlika, 14);
        sViewsWithIds.put(R.id.xiaofeijilu, 15);
        sViewsWithIds.put(R.id.tvjilu, 16);
        sViewsWithIds.put(R.id.youhuiquan, 17);
        sViewsWithIds.put(R.id.tvdjq, 18);
        sViewsWithIds.put(R.id.tvdjqqipao, 19);
        sViewsWithIds.put(R.id.yaoqinghaoyou, 20);
        sViewsWithIds.put(R.id.tvfx, 21);
        sViewsWithIds.put(R.id.xiaoxizhongxing, 22);
        sViewsWithIds.put(R.id.tvtz, 23);
        // Slot 24 is read back as bindings[24] into the number field, so the index here and in the
        // constructor must agree.
        sViewsWithIds.put(R.id.number, 24);
        sViewsWithIds.put(R.id.zaixiankefu, 25);
        sViewsWithIds.put(R.id.shezhi, 26);
        sViewsWithIds.put(R.id.tvgy, 27);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView balanceView;
    public final android.widget.LinearLayout chongzhi;
    public final android.widget.TextView chongzhiyue;
    public final android.widget.LinearLayout diingdan;
    public final android.widget.LinearLayout huiyuanshuoming;
    public final android.widget.ImageView imagelogo;
    /**
     * Slot 0 holds the root. It stays private, so callers reach it through getRoot rather than
     * through a field.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mypackage;
    public final android.widget.TextView number;
    public final android.widget.RelativeLayout reimagelog;
    public final android.widget.LinearLayout shezhi;
    public final android.widget.TextView tel;
    public final android.widget.TextView tvHuiyuanname;
    public final android.widget.TextView tvdjq;
    public final android.widget.TextView tvdjqqipao;
    public final android.widget.TextView tvfx;
    public final android.widget.TextView tvgy;
    public final android.widget.TextView tvjilu;
    public final android.widget.TextView tvlika;
    public final android.widget.TextView tvshuoming;
    public final android.widget.TextView tvtz;
    public final android.widget.LinearLayout xiaofeijilu;
    public final android.widget.LinearLayout xiaoxizhongxing;
    public final android.widget.LinearLayout yaoqinghaoyou;
    public final android.widget.LinearLayout youhuiquan;
    public final android.widget.TextView yue;
    public final android.widget.LinearLayout zaixiankefu;
    public final android.widget.TextView zengsongyue;

    /**
     * Expects a root that bind has already checked. Callers should go through inflate or bind so
     * that the tag check runs before the casts.
     */
    public FragmentMyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // 28 slots: the root at 0 plus the 27 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // The assignments are ordered by field name, not by slot. For example, balanceView takes
        // slot 5 and chongzhi takes slot 9, so each index has to be checked against sViewsWithIds
        // and not against its neighbours.
        this.balanceView = (android.widget.ImageView) bindings[5];
        this.chongzhi = (android.widget.LinearLayout) bindings[9];
        this.chongzhiyue = (android.widget.TextView) bindings[7];
        this.diingdan = (android.widget.LinearLayout) bindings[10];
        this.huiyuanshuoming = (android.widget.LinearLayout) bindings[11];
        // Slot 2 is R.id.imagelogo. If that view is not an ImageView, the cast throws
        // ClassCastException and construction fails.
        this.imagelogo = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.mypackage = (android.widget.LinearLayout) bindings[13];
        // Slot 24 is R.id.number and must be a TextView in the layout.
        this.number = (android.widget.TextView) bindings[24];
        this.reimagelog = (android.widget.RelativeLayout) bindings[1];
        this.shezhi = (android.widget.LinearLayout) bindings[26];
        this.tel = (android.widget.TextView) bindings[4];
        this.tvHuiyuanname = (android.widget.TextView) bindings[3];
        this.tvdjq = (android.widget.TextView) bindings[18];
        this.tvdjqqipao = (android.widget.TextView) bindings[19];
        this.tvfx = (android.widget.TextView) bindings[21];
        // Slot 27 is the highest index, so the array must have 28 entries for this read to stay in
        // bounds.
        this.tvgy = (android.widget.TextView) bindings[27];
        this.tvjilu = (android.widget.TextView) bindings[16];
        this.tvlika = (android.widget.TextView) bindings[14];
        this.tvshuoming = (android.widget.TextView) bindings[12];
        this.tvtz = (android.widget.TextView) bindings[23];
        this.xiaofeijilu = (android.widget.LinearLayout) bindings[15];
        this.xiaoxizhongxing = (android.widget.LinearLayout) bindings[22];
        this.yaoqinghaoyou = (android.widget.LinearLayout) bindings[20];
        this.youhuiquan = (android.widget.LinearLayout) bindings[17];
        this.yue = (android.widget.TextView) bindings[6];
        this.zaixiankefu = (android.widget.LinearLayout) bindings[25];
        this.zengsongyue = (android.widget.TextView) bindings[8];
        // Runs only after every final field is assigned, so the binding is complete once it is
        // stored on the root.
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-reset in executeBindings.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the base class schedules executeBindings from here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flags; there are no expressions to evaluate.
        long dirtyFlags = 0;
        // Read and zero happen in one locked block, so a later invalidateAll sets the bit again
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentMyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id; with attachToRoot true, the result is added to
        // root.
        return android.databinding.DataBindingUtil.<FragmentMyBinding>inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }
    public static FragmentMyBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The returned root has no parent, so the caller must attach it before the views are laid out.
     */
    public static FragmentMyBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }
    public static FragmentMyBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/fragment_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Only reached after the tag check, so the 28 slot casts match this layout.
        return new FragmentMyBinding(bindingComponent, view);
    }
}
