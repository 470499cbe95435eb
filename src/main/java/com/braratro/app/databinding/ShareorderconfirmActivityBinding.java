/*
 * Wraps the shareorderconfirm_activity layout and exposes two LinearLayouts and two TextViews from
 * it as public typed fields. The static inflate overloads inflate the layout, through
 * DataBindingUtil with its id or parentless through bind, and bind checks the root's tag before
 * calling the constructor. The constructor pulls the views out of a five-slot mapBindings array
 * into the fields, records the binding on the root and calls invalidateAll. The one mutable field,
 * mDirtyFlags, moves from -1 to 1 to 0 through invalidateAll and executeBindings, each access made
 * under the instance lock.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * Typed views of the gift card order confirmation: the card header, the card wallet row, the
 * message text and the pay button.
 */
public class ShareorderconfirmActivityBinding extends ViewDataBinding {
    /**
     * Null since the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id header_Linear lands in slot 1 and is exposed as the field headerLinear.
        sViewsWithIds.put(R.id.header_Linear, 1);
        sViewsWithIds.put(R.id.wodekabao, 2);
        sViewsWithIds.put(R.id.context, 3);
        sViewsWithIds.put(R.id.pay, 4);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView context;
    public final android.widget.LinearLayout headerLinear;
    /**
     * Private and never exposed; callers use the public fields below instead.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView pay;
    public final android.widget.LinearLayout wodekabao;

    public ShareorderconfirmActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no local fields are observed.
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0 plus the 4 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Every cast depends on the widget type the layout declares for that id; a mismatch throws
        // ClassCastException.
        this.context = (android.widget.TextView) bindings[3];
        this.headerLinear = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.pay = (android.widget.TextView) bindings[4];
        this.wodekabao = (android.widget.LinearLayout) bindings[2];
        // Lets DataBindingUtil retrieve this binding from the root view later.
        setRootTag(root);
        // Runs after all fields are assigned, so the scheduled rebind finds them set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags against the concurrent reset in executeBindings.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending: true from construction or invalidateAll until a pass
            // stores 0.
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
        // False tells the caller the id matched no variable.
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
            // The value is taken and zeroed under one lock so an invalidation made during the pass
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ShareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, root only supplies layout params.
        return android.databinding.DataBindingUtil.<ShareorderconfirmActivityBinding>inflate(inflater, R.layout.shareorderconfirm_activity, root, attachToRoot, bindingComponent);
    }
    public static ShareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShareorderconfirmActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.shareorderconfirm_activity, null, false), bindingComponent);
    }
    public static ShareorderconfirmActivityBinding bind(android.view.View view) {
        // Uses DataBindingUtil's default component when none is passed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShareorderconfirmActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/shareorderconfirm_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Constructed only after the tag confirms this layout, so every expected slot exists.
        return new ShareorderconfirmActivityBinding(bindingComponent, view);
    }
}
