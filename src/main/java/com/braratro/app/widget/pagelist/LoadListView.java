/*
 * Adds a pull-to-refresh header and a load-on-scroll footer around the adapter's rows.
 * onTouchEvent follows a drag from the top and grows the header's text row; the scroll listener
 * starts loads at the end of the list; an observer on the adapter clears the loading state
 * whenever the data changes. The flags canLoadMore, loading and refreshing stop a load from
 * starting during a refresh or while another load is pending. Callers must call reflashComplete
 * after every refresh, or no further pull or load can start.
 */
package com.braratro.app.widget.pagelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载 list. Pulling down from the top far enough and letting go calls
 * UpdateData.update(); scrolling to the last row calls LoaDing.Load(). A header row sits before
 * the data rows (so list positions are one ahead of data indexes) and a footer row after them.
 * reflashComplete() ends a refresh or a load; a change of the adapter's data also ends a load.
 * EndLoadMore() stops loading more until beginLoadMore().
 */
public class LoadListView extends ListView {

    public interface LoaDing {
        void Load();
    }

    public interface UpdateData {
        void update();
    }

    private final TextView headerText;
    private final TextView footerText;
    /**
     * The header height in pixels (60 dp) that a pull must reach for a release to refresh. The
     * header also stays at this height while a refresh runs.
     */
    private final int refreshDistance;
    private LoaDing loadListener;
    private UpdateData refreshListener;
    private ListAdapter observedAdapter;
    private boolean canLoadMore = true;
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * True while a drag that began at the top of the list is being followed. pullStartY holds the
     * y position the pull is measured from.
     */
    private boolean pulling = false;
    private float pullStartY;
    /**
     * The last state seen by onScrollStateChanged. onScroll reads it to tell a user scroll apart
     * from a layout pass.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only onChanged ends a load. onInvalidated is not overridden, so an invalidation
            // leaves the footer showing.
            endLoading();
        }
    };

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = dp(60);

        LinearLayout header = new LinearLayout(context);
        headerText = makeText(context);
        // A height of 0 keeps the header text hidden until a pull gives it height through
        // setHeaderHeight.
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // The header is not selectable. It is added before any adapter, so it counts in getCount
        // and shifts every data position up by one.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = makeText(context);
        // The footer's text is set only once. Loading only switches its visibility.
        footerText.setText("加载中...");
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                // Stopping at the end catches a fling that came to rest on the last row.
                if (state == SCROLL_STATE_IDLE && atEnd()) {
                    startLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // An empty list that is laid out loads its first page (callers without a
                // first request of their own, e.g. the technician lists, rely on it).
                if ((scrollState != SCROLL_STATE_IDLE || dataRows() == 0) && atEnd()) {
                    startLoad();
                }
            }
        });
    }

    private TextView makeText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        int pad = dp(12);
        text.setPadding(0, pad, 0, pad);
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its data changes from ending this list's loads.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // super.setAdapter wraps the adapter together with the header and footer, so getAdapter
        // returns the wrapper. The observer stays on the caller's own adapter.
        super.setAdapter(adapter);
    }

    public void setLoaDing(LoaDing listener) {
        loadListener = listener;
    }

    public void setiReflashListener(UpdateData listener) {
        refreshListener = listener;
    }

    /** The refresh or load that was running has finished. */
    public void reflashComplete() {
        refreshing = false;
        // Collapsing the header ends the refresh display. The endLoading call also ends any load,
        // so this one call finishes either kind of request.
        setHeaderHeight(0);
        endLoading();
    }

    /** No more pages: scrolling to the end no longer loads. */
    public void EndLoadMore() {
        // endLoading hides the footer at once, even if a load is still pending.
        canLoadMore = false;
        endLoading();
    }

    /** Scrolling to the end loads again (after EndLoadMore). */
    public void beginLoadMore() {
        canLoadMore = true;
    }

    private void endLoading() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    private int dataRows() {
        // With 10 data rows plus the header and footer, getCount is 12 and this returns 10.
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private boolean atEnd() {
        // getCount includes the footer, so the list is at its end when the footer row is in view.
        // With 12 rows that means a last visible position of 11. An empty list shows only the
        // header and footer at positions 0 and 1, so it is at its end as soon as it is laid out.
        return getAdapter() != null && getLastVisiblePosition() >= getCount() - 1;
    }

    private void startLoad() {
        // Allows one load at a time. loading stays true until endLoading runs, through a data
        // change, reflashComplete or EndLoadMore.
        if (!canLoadMore || loading || refreshing || loadListener == null) {
            return;
        }
        loading = true;
        footerText.setVisibility(View.VISIBLE);
        loadListener.Load();
    }

    private boolean atTop() {
        // Position 0 is the header. The list counts as at the top only when that first child has
        // not scrolled above the top padding.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A refresh that is already running prevents a new pull.
                pulling = !refreshing && atTop();
                pullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that starts in the middle of the list and then reaches the top begins
                // pulling at that point, so the distance is measured from there and not from the
                // first touch.
                if (!pulling && !refreshing && atTop()) {
                    pulling = true;
                    pullStartY = ev.getY();
                }
                if (pulling) {
                    // The header grows at half the finger's speed. At density 1, refreshDistance
                    // is 60 px, so the finger must move 120 px.
                    int pull = (int) ((ev.getY() - pullStartY) / 2);
                    if (pull > 0) {
                        setHeaderHeight(pull);
                        headerText.setText(pull >= refreshDistance ? "松开刷新" : "下拉刷新");
                        // Consuming the move stops ListView from scrolling while the header grows.
                        return true;
                    }
                    // Moving back above the starting point collapses the header and lets the list
                    // scroll normally.
                    setHeaderHeight(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    int pull = (int) ((ev.getY() - pullStartY) / 2);
                    // A cancel never refreshes, even when the pull has passed refreshDistance.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= refreshDistance
                            && refreshListener != null) {
                        refreshing = true;
                        // The header stays at refreshDistance, showing the refreshing text, until
                        // reflashComplete resets it.
                        setHeaderHeight(refreshDistance);
                        headerText.setText("正在刷新...");
                        refreshListener.update();
                    } else {
                        setHeaderHeight(0);
                    }
                    // After a downward pull the release is consumed, so ListView does not handle
                    // it as well.
                    if (pull > 0) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // The header text was added to a LinearLayout, so its params are LinearLayout's. Writing
        // them only when the height changes avoids a new layout for each move event at the same
        // height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            headerText.setLayoutParams(lp);
        }
    }
}
