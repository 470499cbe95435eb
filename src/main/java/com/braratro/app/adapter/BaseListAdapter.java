/*
 * Gives the list adapters a shared row count, item lookup and position-based ids over mList, plus
 * updataView to refresh one visible row without rebinding the whole list.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Base of the list adapters: holds the screen (mContext) and the rows (mList). setList keeps the
 * caller's list itself, not a copy, so rows the caller adds later show after
 * notifyDataSetChanged(). A null list shows no rows. Subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> mList;

    public BaseListAdapter(Activity context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the row of this position again in place when the list shows it, after its item changed;
     * a row off screen binds when it scrolls in.
     */
    public void updataView(int position, ListView listView) {
        // Converts the adapter position to a child index: position 5 with one header and first
        // visible position 3 is child 3.
        int row = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (row >= 0 && row < listView.getChildCount()) {
            // The existing child is passed as the recycled view, so subclasses must rebind every
            // field from it for the refresh to show.
            getView(position, listView.getChildAt(row), listView);
        }
    }
}
