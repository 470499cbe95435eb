/*
 * Adds nothing to NestedListView. Its three constructors pass straight through, so it measures
 * every row at full height in the same way and can be used under its own name in layouts.
 */
package com.braratro.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List placed inside a scrolling page: like NestedListView it shows all of its rows at full height.
 */
public class MyListView extends NestedListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
