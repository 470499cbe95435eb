/*
 * Wraps the liaochengdingdanheader layout and exposes its seven identified views, including a
 * CircleImageView, as public typed fields. inflate creates the view tree, directly through
 * DataBindingUtil with the layout id or parentless through bind, and bind checks the root's tag
 * before calling the constructor. The constructor maps the views into an eight-slot array with
 * mapBindings, copies each slot into its field and calls invalidateAll. Afterwards the only state
 * that changes is mDirtyFlags, which invalidateAll sets, hasPendingBindings tests and
 * executeBindings clears, each inside synchronized(this).
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * The order list header for a course of treatment: picture, name, times left, expiry date and
 * the booking button.
 */
public class LiaochengdingdanheaderBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number is the slot the constructor casts; civ_pic at 2, for instance, feeds civPic
        // from bindings[2].
        sViewsWithIds.put(R.id.treatment, 1);
        sViewsWithIds.put(R.id.civ_pic, 2);
        sViewsWithIds.put(R.id.lcname, 3);
        sViewsWithIds.put(R.id.treatment_name, 4);
        sViewsWithIds.put(R.id.treatment_number, 5);
        sViewsWithIds.put(R.id.time, 6);
        sViewsWithIds.put(R.id.to_appointment, 7);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final com.braratro.app.widget.CircleImageView civPic;
    public final android.widget.TextView lcname;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView time;
    /**
     * A plain TextView; this class adds no listeners, so any click handling is set by callers.
     */
    public final android.widget.TextView toAppointment;
    public final android.widget.LinearLayout treatment;
    public final android.widget.TextView treatmentName;
    public final android.widget.TextView treatmentNumber;

    public LiaochengdingdanheaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the 7 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Requires the view under civ_pic to be a CircleImageView or a subclass, else
        // ClassCastException.
        this.civPic = (com.braratro.app.widget.CircleImageView) bindings[2];
        this.lcname = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.time = (android.widget.TextView) bindings[6];
        this.toAppointment = (android.widget.TextView) bindings[7];
        this.treatment = (android.widget.LinearLayout) bindings[1];
        this.treatmentName = (android.widget.TextView) bindings[4];
        this.treatmentNumber = (android.widget.TextView) bindings[5];
        // Lets DataBindingUtil look up this binding from the root view later.
        setRootTag(root);
        // Called only after every field is assigned, so the pass it schedules finds a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Serializes writes to mDirtyFlags with executeBindings and hasPendingBindings.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction or invalidateAll (flags 1) and false after a pass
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
        // Every variable id, known or not, gets false because nothing can be set.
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
            // Copy and reset happen together under the lock so no invalidation slips between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LiaochengdingdanheaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LiaochengdingdanheaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new view is added to root or root only supplies layout
        // params.
        return android.databinding.DataBindingUtil.<LiaochengdingdanheaderBinding>inflate(inflater, R.layout.liaochengdingdanheader, root, attachToRoot, bindingComponent);
    }
    public static LiaochengdingdanheaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LiaochengdingdanheaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.liaochengdingdanheader, null, false), bindingComponent);
    }
    public static LiaochengdingdanheaderBinding bind(android.view.View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LiaochengdingdanheaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/liaochengdingdanheader_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Constructed only for views whose tag proves they came from this layout.
        return new LiaochengdingdanheaderBinding(bindingComponent, view);
    }
}
