/*
 * Binds the main layout's 21 id'd views plus its root LinearLayout, for a layout that declares no
 * variables. mapBindings fills an array of view slots from sViewsWithIds, and the private
 * constructor casts each slot into the order the parent constructor expects. A single dirty-flag
 * word, guarded by the instance lock, links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.braratro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.databinding.ViewDataBinding;

import com.braratro.app.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id gets a fixed slot. The slot numbers must match the indexes cast in the private
        // constructor, or a view is cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.HomePageBtn, 2);
        sViewsWithIds.put(R.id.mendian, 3);
        sViewsWithIds.put(R.id.mendiantv, 4);
        sViewsWithIds.put(R.id.homepageImg, 5);
        sViewsWithIds.put(R.id.homepageTv, 6);
        sViewsWithIds.put(R.id.orderBtn, 7);
        sViewsWithIds.put(R.id.jishi, 8);
        sViewsWithIds.put(R.id.jishitv, 9);
        sViewsWithIds.put(R.id.orderImg, 10);
        sViewsWithIds.put(R.id.orderTv, 11);
        sViewsWithIds.put(R.id.haoli, 12);
        sViewsWithIds.put(R.id.haoli_img, 13);
        sViewsWithIds.put(R.id.haoli_tv, 14);
        sViewsWithIds.put(R.id.MyBtn, 15);
        sViewsWithIds.put(R.id.xinxi, 16);
        sViewsWithIds.put(R.id.xinxitv, 17);
        sViewsWithIds.put(R.id.wode, 18);
        sViewsWithIds.put(R.id.wodetv, 19);
        sViewsWithIds.put(R.id.myImg, 20);
        sViewsWithIds.put(R.id.myTv, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are slot 0 for the root plus slots 1 through 21 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is not slot order. The first argument is slot 2 (HomePageBtn) as a
        // LinearLayout, the second is slot 15 (MyBtn) as a RelativeLayout and the third is slot 1
        // (frame) as a FrameLayout. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root so the
        // view can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After the field initializer sets every bit, this call narrows mDirtyFlags to 0x1 and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set in this class, so any nonzero value means one pending
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock as the writers means a flag set by invalidateAll is
            // never missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }





    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so an invalidateAll that runs
        // afterwards sets them again rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
