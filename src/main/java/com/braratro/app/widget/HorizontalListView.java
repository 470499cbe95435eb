/*
 * Shows a row of adapter items that scrolls sideways. setAdapter moves a DataSetObserver from the
 * old adapter to the new one, and every change or invalidation then rebuilds the whole row through
 * fillItems. All item views sit in one horizontal LinearLayout, which is the scroll view's only
 * child. Views are never recycled: each rebuild asks the adapter for new ones.
 */
package com.braratro.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of adapter items that scrolls sideways. Every item view is built from the adapter and
 * placed side by side; the row is rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * This is the single child a HorizontalScrollView allows, so items are added here and not to
     * this view.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the screen, which gives the scroll
        // view something to scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a replaced adapter from rebuilding this row. Setting the same
        // adapter again unregisters it and then registers it once more.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillItems();
    }

    private void fillItems() {
        // Clearing first means a rebuild never adds items twice. With a null adapter the row is
        // left empty.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so the adapter builds every item view again. A null view
            // is skipped rather than added.
            View item = adapter.getView(i, null, container);
            if (item != null) {
                container.addView(item);
            }
        }
    }
}
