/*
 * Installs its own scroll listener on super once, and setOnScrollListener only stores the caller's
 * listener. The caller's listener receives every event after the list has run its own end-of-list
 * check. Loads are guarded by canLoadMore and loading, and end through onLoadMoreComplete or
 * setCanLoadMore(false). Nothing watches the adapter here, so the caller must report that each
 * load has finished.
 */
package com.braratro.app.widget.pagelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分页列表: when the user scrolls to the last row, the OnLoadMoreListener is called once and a
 * "加载中..." footer shows until the caller reports onLoadMoreComplete. setCanLoadMore(false) or
 * EndLoadMore() stops further calls (no more pages); setCanLoadMore(true) starts them again.
 * The footer is one row after the data rows, so a position equal to the data size is the footer.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView footerText;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Stored rather than set on super, so the list's own end-of-list check is never replaced.
     */
    private OnScrollListener userScrollListener;
    private boolean canLoadMore = true;
    private boolean loading = false;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setText("加载中...");
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setTextColor(0xFF999999);
        footerText.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerText.setPadding(0, pad, 0, pad);
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // This must go to super, because this class's setOnScrollListener only stores the
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && atEnd()) {
                    startLoadMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Reaching the end during a user scroll starts a load. For example, first 8,
                // visible 4 and total 12 gives 12 >= 12.
                if (scrollState != SCROLL_STATE_IDLE && first + visible >= total && atEnd()) {
                    startLoadMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    /** The caller's scroll listener is kept and told of every scroll, next to the list's own. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Turning loading off also ends a pending load and hides the footer. Turning it back on
        // starts nothing by itself; the next scroll to the end does.
        if (!canLoadMore) {
            onLoadMoreComplete();
        }
    }

    /** The page that was asked for has arrived: hides the footer and allows the next load. */
    public void onLoadMoreComplete() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    /** There are no more pages: stops loading more. */
    public void EndLoadMore() {
        setCanLoadMore(false);
    }

    private boolean atEnd() {
        int dataRows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // dataRows > 0 stops an empty list, which shows only its footer, from loading on its own,
        // so the caller must request the first page. With 10 data rows and the footer, getCount is
        // 11 and the end is reached when the footer at position 10 is visible.
        return dataRows > 0 && getLastVisiblePosition() >= getCount() - 1;
    }

    private void startLoadMore() {
        // Allows only one load at a time, until onLoadMoreComplete clears loading.
        if (!canLoadMore || loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        footerText.setVisibility(View.VISIBLE);
        loadMoreListener.onLoadMore();
    }
}
