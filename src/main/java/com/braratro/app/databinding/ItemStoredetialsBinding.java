/*
 * Wraps the item_storedetials layout in an object that exposes eight of its views, two containers
 * with a title, content text and image each, as public typed fields. The static inflate overloads
 * inflate the layout, either through DataBindingUtil with the layout id or parentless through
 * bind, and bind accepts only a view tagged for this layout. The constructor asks mapBindings for
 * a nine-slot array, casts each slot into its field and schedules a first rebind. The one piece of
 * shared mutable state is mDirtyFlags, set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, always under the instance lock.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

/**
 * One store detail row in two forms; the caller shows one of them: lin (title, content and
 * picture) or lins, the navigation row.
 */
public class ItemStoredetialsBinding extends ViewDataBinding {
    /**
     * Null since no included layouts need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The numbers here are the indices the constructor reads; for example R.id.content maps to
        // 3, so content comes from bindings[3].
        sViewsWithIds.put(R.id.lin, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.lins, 5);
        sViewsWithIds.put(R.id.titles, 6);
        sViewsWithIds.put(R.id.contents, 7);
        sViewsWithIds.put(R.id.images, 8);
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.TextView content;
    /**
     * All view fields are public and final, so callers fill them directly; nothing here sets text
     * or images.
     */
    public final android.widget.TextView contents;
    public final android.widget.ImageView image;
    public final android.widget.ImageView images;
    public final android.widget.LinearLayout lin;
    public final android.widget.LinearLayout lins;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView title;
    public final android.widget.TextView titles;

    public ItemStoredetialsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passing 0 observed fields to the base class means no listeners are registered for field
        // changes.
        super(bindingComponent, root, 0);
        // 9 slots: the root at 0 plus the 8 ids above; indices must match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Each cast must match the widget type the layout declares for that id, or construction
        // throws ClassCastException.
        this.content = (android.widget.TextView) bindings[3];
        this.contents = (android.widget.TextView) bindings[7];
        this.image = (android.widget.ImageView) bindings[4];
        this.images = (android.widget.ImageView) bindings[8];
        this.lin = (android.widget.LinearLayout) bindings[1];
        this.lins = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared here, then setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.titles = (android.widget.TextView) bindings[6];
        // Stores the binding on the root, which DataBindingUtil can later read back to find it
        // without rebinding.
        setRootTag(root);
        // Placed after all assignments so the scheduled rebind sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags against a concurrent executeBindings clearing it mid-update.
        synchronized(this) {
                // One dirty bit covers the whole layout since it declares no variables.
                mDirtyFlags = 0x1L;
        }
        // Only schedules the pass; executeBindings runs later, not within this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, e.g. 1 after invalidateAll and 0 once a pass has
            // run.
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
        // Returning false tells the caller that variableId matched nothing in this layout.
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
            // The copy and the reset share one lock so an invalidation made during the pass is not
            // silently lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemStoredetialsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemStoredetialsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout id selects which layout DataBindingUtil inflates and binds.
        return android.databinding.DataBindingUtil.<ItemStoredetialsBinding>inflate(inflater, R.layout.item_storedetials, root, attachToRoot, bindingComponent);
    }
    public static ItemStoredetialsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemStoredetialsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        return bind(inflater.inflate(R.layout.item_storedetials, null, false), bindingComponent);
    }
    public static ItemStoredetialsBinding bind(android.view.View view) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemStoredetialsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a null tag also throws.
        if (!"layout/item_storedetials_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag check, so the constructor can assume the expected view tree.
        return new ItemStoredetialsBinding(bindingComponent, view);
    }
}
