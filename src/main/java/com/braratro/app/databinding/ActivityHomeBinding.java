/*
 * Binds the activity_home layout to typed fields: the constructor maps the view tree into seven
 * slots, casts each slot to its field and tags the root with this binding. The layout declares no
 * variables, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears one flag. The static inflate and bind methods check that a view really comes from
 * activity_home before wrapping it.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * Typed views of the older home page: the store list with its empty view, and the title bar
 * (search, city switch and city name) whose alpha follows the list's scroll.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lv_all_stores, 1);
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.bg, 3);
        sViewsWithIds.put(R.id.ss, 4);
        sViewsWithIds.put(R.id.qhcs, 5);
        sViewsWithIds.put(R.id.chengshiname, 6);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout bg;
    /**
     * Each field is the view found in its slot; an id missing from the inflated layout leaves its
     * field null.
     */
    public final android.widget.TextView chengshiname;
    public final android.widget.TextView empty;
    public final com.braratro.app.widget.pagelist.LoadMoreListView lvAllStores;
    /**
     * Root view, kept private because callers reach it through getRoot.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.LinearLayout qhcs;
    public final android.widget.LinearLayout ss;

    public ActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local fields, since there are no observables to watch.
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the 6 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The slot numbers come from sViewsWithIds, for example R.id.bg was put at 3, so changing
        // one table entry means changing its cast too.
        this.bg = (android.widget.LinearLayout) bindings[3];
        this.chengshiname = (android.widget.TextView) bindings[6];
        this.empty = (android.widget.TextView) bindings[2];
        this.lvAllStores = (com.braratro.app.widget.pagelist.LoadMoreListView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.qhcs = (android.widget.LinearLayout) bindings[5];
        this.ss = (android.widget.LinearLayout) bindings[4];
        // Stores this binding on the root view, where DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // Leaves one dirty bit set, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for the next frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; after executeBindings the flags are 0 and
            // this returns false.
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
        // The read and the clear happen under the same lock as invalidateAll, so a flag set
        // between them is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root when attachToRoot is true, and
        // returns the binding for its root.
        return android.databinding.DataBindingUtil.<ActivityHomeBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }
    public static ActivityHomeBinding bind(android.view.View view) {
        // Uses the default component; view must be the root of an activity_home layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            // The message shows the tag actually found, for example null for a view from another
            // layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
}
