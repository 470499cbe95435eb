// Stand-in for SmartRefreshLayout 1.x (not served): a small working refresh layout. It holds its
// content child; a pull down while the content is at its top asks the listener to refresh, a pull
// up while it is at its end asks it to load more (OnRefreshLoadMoreListener only). Each stays
// busy until the matching finish call; after finishLoadMoreWithNoMoreData no more is asked until
// the next refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far, in dp, a pull must go to count. */
    private static final int PULL_DP = 60;

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Both setters share one field, so this replaces a listener set through
     * setOnRefreshLoadMoreListener, and pulls up then load nothing. SmartRefreshLayout keeps
     * separate refresh and load-more listeners, and its setters return the layout.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** What a pull down does: asks the listener to refresh unless it is already busy. */
    public void autoRefresh() {
        // Calls onRefresh at once, on the calling thread, and shows no header. SmartRefreshLayout
        // first animates its header open, then calls onRefresh, and returns a boolean.
        if (listener == null || refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        listener.onRefresh(this);
    }

    /** What a pull up at the end does: asks the listener for more unless busy or told there is no more. */
    public void autoLoadMore() {
        if (!(listener instanceof OnRefreshLoadMoreListener) || refreshing || loadingMore || noMoreData) {
            return;
        }
        loadingMore = true;
        ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && !contentCanScroll(dy > 0 ? -1 : 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                if (dy >= pull && !contentCanScroll(-1)) {
                    autoRefresh();
                } else if (-dy >= pull && !contentCanScroll(1)) {
                    autoLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    /** direction -1: towards the top; 1: towards the end. */
    private boolean contentCanScroll(int direction) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(direction);
    }
}
