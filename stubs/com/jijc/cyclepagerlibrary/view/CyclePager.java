// Stand-in for the jijc cyclepagerlibrary (not served): a small working banner pager. It shows one
// page per item, inflated from the caller's layout and filled by the caller, goes round from the
// last page to the first, can turn pages by itself, and keeps a row of points in step with the
// page shown.
package com.jijc.cyclepagerlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CyclePager extends ViewPager {

    /** The caller fills each page and hears of clicks and of the page shown. */
    public interface OnItemInitLisenter {
        void initItemView(View view, int position);

        void onItemClick(int position);

        void onItemVisible(int position);
    }

    /** Rounds of the items the adapter offers each way, so paging on looks endless. */
    private static final int ROUNDS = 200;

    private int itemCount;
    private LinearLayout pointsLayout;
    private OnItemInitLisenter itemListener;
    private long rollInterval;
    private int shownPage = -1;

    private final Runnable roller = new Runnable() {
        @Override
        public void run() {
            if (itemCount > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, rollInterval);
        }
    };

    public CyclePager(Context context) {
        this(context, null);
    }

    public CyclePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showItem(page);
            }
        });
    }

    /** Puts count points (drawn with pointRes) into container; the one of the page shown stands out. */
    public void addPoints(Context context, int pointRes, LinearLayout container, int count) {
        pointsLayout = container;
        container.removeAllViews();
        int size = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(context);
            point.setImageResource(pointRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            container.addView(point, lp);
        }
        markPoint(0);
    }

    /**
     * One page per item of list, each inflated from itemLayout and handed to listener.initItemView;
     * pageMarginDp is the gap between pages.
     */
    public void setImages(Context context, List<?> list, final int itemLayout, OnItemInitLisenter listener, int pageMarginDp) {
        itemListener = listener;
        itemCount = list == null ? 0 : list.size();
        shownPage = -1;
        setPageMargin((int) (pageMarginDp * context.getResources().getDisplayMetrics().density + 0.5f));
        final LayoutInflater inflater = LayoutInflater.from(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return itemCount > 1 ? itemCount * ROUNDS : itemCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                final int position = page % itemCount;
                View view = inflater.inflate(itemLayout, container, false);
                if (itemListener != null) {
                    itemListener.initItemView(view, position);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        if (itemCount > 1) {
            setCurrentItem(itemCount * ROUNDS / 2, false);
        }
        showItem(getCurrentItem());
    }

    /** Turns the transformer on for page changes. */
    public void setPageTransformer(PageTransformer transformer) {
        setPageTransformer(true, transformer);
    }

    /** Turns to the next page every intervalMillis until stopRoll. */
    public void startRoll(long intervalMillis) {
        rollInterval = intervalMillis;
        removeCallbacks(roller);
        postDelayed(roller, rollInterval);
    }

    public void stopRoll() {
        rollInterval = 0;
        removeCallbacks(roller);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roller);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rollInterval > 0) {
            removeCallbacks(roller);
            postDelayed(roller, rollInterval);
        }
    }

    private void showItem(int page) {
        if (itemCount == 0 || page == shownPage) {
            return;
        }
        shownPage = page;
        int position = page % itemCount;
        markPoint(position);
        if (itemListener != null) {
            itemListener.onItemVisible(position);
        }
    }

    private void markPoint(int position) {
        if (pointsLayout == null) {
            return;
        }
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            View point = pointsLayout.getChildAt(i);
            point.setSelected(i == position);
            point.setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
