/*
 * Connects the six view fields of the store search activity to views in its layout and clears them
 * again. The one-argument constructor uses the window's decor view as the root for every lookup,
 * and each lookup fails if the id is missing or holds a view of another type. unbind sets the
 * target and every field to null, and a second call throws IllegalStateException.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class ActivityOrderAllSearchStoreActivity_ViewBinding implements Unbinder {

    private ActivityOrderAllSearchStoreActivity target ;

    public ActivityOrderAllSearchStoreActivity_ViewBinding(ActivityOrderAllSearchStoreActivity target) {
        // The decor view exists only after the activity's content view is set, so this must run
        // after setContentView.
        this(target , target.getWindow().getDecorView());
    }

    public ActivityOrderAllSearchStoreActivity_ViewBinding(ActivityOrderAllSearchStoreActivity target , View source) {

        this.target = target ; 
        target.loadMoreListView = Utils.findRequiredViewAsType(source , R.id.lv_all_stores , 
            "field 'loadMoreListView'" , LoadMoreListView.class) ; 
        target.queryStore = Utils.findRequiredViewAsType(source , R.id.queryStore , 
            "field 'queryStore'" , EditText.class) ; 
        target.search = Utils.findRequiredViewAsType(source , R.id.search , 
            "field 'search'" , TextView.class) ; 
        target.back = Utils.findRequiredViewAsType(source , R.id.back , 
            "field 'back'" , ImageView.class) ; 
        // The layout id "bg" is bound to the autoNewLineLayout field that holds the history tags.
        target.autoNewLineLayout = Utils.findRequiredViewAsType(source , R.id.bg , 
            "field 'autoNewLineLayout'" , AutoNewLineLayout.class) ; 
        target.listview_bg = Utils.findRequiredViewAsType(source , R.id.listview_bg , 
            "field 'listview_bg'" , FrameLayout.class) ; 
    }

    @Override
    public void unbind() {

        ActivityOrderAllSearchStoreActivity target = this.target ; 
        // target is set to null on the first unbind, so this check turns a repeated unbind into an
        // error.
        if (null == target) {

            throw new IllegalStateException("Bindings already cleared.") ; 
        }
        this.target = null ; 
        target.loadMoreListView = null ; 
        target.queryStore = null ; 
        target.search = null ; 
        target.back = null ; 
        target.autoNewLineLayout = null ; 
        target.listview_bg = null ; 
    }
}
