/*
 * Wraps the root of R.layout.bannernew, a CyclePager and the LinearLayout of page dots, as a typed
 * binding with no data variables. Every inflate and bind path ends in bind(View, component), which
 * checks the root tag before building the binding. The constructor takes both views from the array
 * that mapBindings fills by the slots in sViewsWithIds, puts this binding on the root, and then
 * calls invalidateAll to set one dirty bit and request a rebind. executeBindings later clears the
 * bit, which is the only state hasPendingBindings reads, and all access to mDirtyFlags happens
 * under synchronized(this).
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * The newer home page's list header: a cycling pager and the row of page dots over it.
 */
public class BannernewBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so no include data reaches mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The numbers are slot positions, not view ids. The pager takes slot 1 and the dot row
        // slot 2, and the constructor reads the same indices back.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.ll_point, 2);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout llPoint;
    /**
     * Slot 0 is always the root, so the layout's top view has to be a RelativeLayout for the cast
     * below to succeed.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final com.jijc.cyclepagerlibrary.view.CyclePager viewPager;

    /**
     * Expects a root that bind has already checked. Callers should use inflate or bind so that the
     * tag check runs first.
     */
    public BannernewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 plus the 2 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slot 2 holds the view with R.id.ll_point. If that view is not a LinearLayout, the cast
        // throws ClassCastException.
        this.llPoint = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        // The pager is read from slot 1 after the root tag is cleared; the order of these
        // assignments does not matter, as long as all of them come before setRootTag.
        this.viewPager = (com.jijc.cyclepagerlibrary.view.CyclePager) bindings[1];
        setRootTag(root);
        // Called last so that every final field is set before a rebind is requested.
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
            // True from construction or any invalidateAll until executeBindings has run.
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
        // Read and reset happen together under the lock, so an invalidateAll that arrives
        // afterwards sets the bit again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static BannernewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BannernewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id; with attachToRoot true, the inflated layout is
        // added to root.
        return android.databinding.DataBindingUtil.<BannernewBinding>inflate(inflater, R.layout.bannernew, root, attachToRoot, bindingComponent);
    }
    public static BannernewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BannernewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.bannernew, null, false), bindingComponent);
    }
    public static BannernewBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BannernewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/bannernew_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag matches, so the slot casts in the constructor fit this
        // layout.
        return new BannernewBinding(bindingComponent, view);
    }
}
