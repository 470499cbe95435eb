/*
 * Wraps the newshareorderconfirm_activity layout, binding nothing but its LinearLayout root since
 * no view in it carries an id. Callers get an instance from an inflate overload, which inflates
 * the layout through DataBindingUtil or without a parent and then calls bind, or from bind on a
 * view whose tag names this layout. The constructor takes the root from a one-slot mapBindings
 * array, records the binding on the root and schedules a rebind. All later activity is the
 * dirty-flag cycle on mDirtyFlags, kept consistent by synchronizing on the instance in
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * The newshareorderconfirm_activity layout has no views with ids; only its root is bound.
 */
public class NewshareorderconfirmActivityBinding extends ViewDataBinding {
    /**
     * Null: the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;

    public NewshareorderconfirmActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so no change listeners are registered.
        super(bindingComponent, root, 0);
        // 1 slot: the layout has no ids, so only the root is bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // Throws ClassCastException if the root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil can retrieve it later.
        setRootTag(root);
        // Last step, so the scheduled rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; it does not run within this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, 1 after invalidateAll yields true and 0 after executeBindings yields
            // false.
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
        // No id is recognized, so the caller always gets false.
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
        synchronized(this) {
            // Taking the value and clearing it in one locked step prevents losing an invalidation
            // made mid-pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static NewshareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NewshareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a root and attachToRoot false, root only supplies layout params.
        return android.databinding.DataBindingUtil.<NewshareorderconfirmActivityBinding>inflate(inflater, R.layout.newshareorderconfirm_activity, root, attachToRoot, bindingComponent);
    }
    public static NewshareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NewshareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.newshareorderconfirm_activity, null, false), bindingComponent);
    }
    public static NewshareorderconfirmActivityBinding bind(android.view.View view) {
        // Uses the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NewshareorderconfirmActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/newshareorderconfirm_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Constructed only after the tag check confirms the layout.
        return new NewshareorderconfirmActivityBinding(bindingComponent, view);
    }
}
