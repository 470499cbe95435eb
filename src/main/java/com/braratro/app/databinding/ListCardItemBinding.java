/*
 * Gives typed access to the views of the list_card_item layout: a logo, a gift image, name and
 * price texts, a quantity field with decrement and increment controls, and a pay view. Inflate and
 * bind both end in bind, which checks the root's tag before the constructor looks up all nine id'd
 * views plus the root and casts them. No variables are declared, so the binding keeps only the
 * dirty flags, and it guards them with the object lock.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.braratro.app.R;

public class ListCardItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 9, because slot 0 of the bindings array holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lin_all, 1);
        sViewsWithIds.put(R.id.image_logo, 2);
        sViewsWithIds.put(R.id.image_gift, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_del, 6);
        sViewsWithIds.put(R.id.tv_num, 7);
        sViewsWithIds.put(R.id.tv_add, 8);
        sViewsWithIds.put(R.id.pay, 9);
    }
    /**
     * All bits are set at first, so hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView imageGift;
    public final com.makeramen.roundedimageview.RoundedImageView imageLogo;
    public final android.widget.LinearLayout linAll;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView pay;
    public final android.widget.TextView tvAdd;
    public final android.widget.TextView tvDel;
    public final android.widget.TextView tvName;
    public final android.widget.EditText tvNum;
    public final android.widget.TextView tvPrice;

    public ListCardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids registered above; adding a view to the map means
        // raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imageGift = (android.widget.ImageView) bindings[3];
        // The cast is to RoundedImageView and, further down, to EditText for tvNum, so the layout
        // must use those exact view types or construction throws ClassCastException.
        this.imageLogo = (com.makeramen.roundedimageview.RoundedImageView) bindings[2];
        this.linAll = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removing the root's tag means bind rejects this view if it is passed in again.
        this.mboundView0.setTag(null);
        this.pay = (android.widget.TextView) bindings[9];
        this.tvAdd = (android.widget.TextView) bindings[8];
        this.tvDel = (android.widget.TextView) bindings[6];
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvNum = (android.widget.EditText) bindings[7];
        this.tvPrice = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Requests an initial rebind even though no data is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, which clears pending state; nothing else is
        // updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ListCardItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListCardItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The attachToRoot flag is passed through to the library's inflate, which adds the view to
        // root when it is true.
        return android.databinding.DataBindingUtil.<ListCardItemBinding>inflate(inflater, R.layout.list_card_item, root, attachToRoot, bindingComponent);
    }
    public static ListCardItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListCardItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent means the view is created detached and without parent layout params.
        return bind(inflater.inflate(R.layout.list_card_item, null, false), bindingComponent);
    }
    public static ListCardItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListCardItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this exact string; otherwise it throws RuntimeException
        // and includes the actual tag in the message.
        if (!"layout/list_card_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListCardItemBinding(bindingComponent, view);
    }
}
