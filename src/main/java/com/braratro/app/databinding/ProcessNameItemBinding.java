/*
 * Wraps the process_name_item layout and exposes its container, radio button and text view as
 * public typed fields. The inflate overloads create the views, either by handing the layout id to
 * DataBindingUtil or by inflating without a parent and calling bind, and bind accepts only a view
 * whose tag names this layout. The constructor reads a four-slot mapBindings array into the
 * fields, stores the binding on the root and marks it dirty. State after that is just mDirtyFlags,
 * changed by invalidateAll and executeBindings and read by hasPendingBindings, all under
 * synchronized(this).
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * One label choice of the course order confirmation: its background, radio button and name.
 */
public class ProcessNameItemBinding extends ViewDataBinding {
    /**
     * Null because nothing is included from other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must agree with the constructor, e.g. name at 3 is read from bindings[3].
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.xuanzhe, 2);
        sViewsWithIds.put(R.id.name, 3);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout bg;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView name;
    /**
     * Public and final; any checked state is set by callers, since this class never touches it.
     */
    public final android.widget.RadioButton xuanzhe;

    public ProcessNameItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, matching onFieldChange's constant false.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 plus the 3 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the layout declares a different widget type for
        // that id.
        this.bg = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.xuanzhe = (android.widget.RadioButton) bindings[2];
        // Lets DataBindingUtil find this binding from the root view later.
        setRootTag(root);
        // Placed after every field is assigned, so the scheduled pass sees a finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronizes with executeBindings, which resets the same field.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of calling it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set: 1 after invalidateAll, 0 after a pass.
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
        // Every id yields false because this layout declares no variables.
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
            // Copying and zeroing together under the lock keeps a concurrent invalidation from
            // vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ProcessNameItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ProcessNameItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new view is added to root.
        return android.databinding.DataBindingUtil.<ProcessNameItemBinding>inflate(inflater, R.layout.process_name_item, root, attachToRoot, bindingComponent);
    }
    public static ProcessNameItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ProcessNameItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.process_name_item, null, false), bindingComponent);
    }
    public static ProcessNameItemBinding bind(android.view.View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ProcessNameItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/process_name_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only for views whose tag names this layout.
        return new ProcessNameItemBinding(bindingComponent, view);
    }
}
