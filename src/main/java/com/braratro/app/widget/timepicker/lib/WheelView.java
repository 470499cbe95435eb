/*
 * Draws the items around currentIndex from the view's centre, shifted by offsetY during a drag.
 * onTouchEvent turns finger movement into offsetY and steps currentIndex whenever offsetY passes
 * half a row, keeping offsetY within half a row either way. On release, offsetY snaps back to 0
 * and finishTouch reports the index if it changed. clamp keeps currentIndex in range whenever it
 * is set from outside or by a tap.
 */
package com.braratro.app.widget.timepicker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical column of text items with the current one in the middle between two lines.
 * Dragging moves through the items; tapping an item above or below the middle selects it. When
 * the finger lifts on a different item than before, the OnItemSelectedListener is told.
 * setCurrentItem changes the item without telling the listener.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * The view's height is measured for this many rows, with the middle row as the selection.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The row height is 2.2 times the text size. For 16 px text, rows are 35.2 px and the view is
     * 176 px tall.
     */
    private final float itemHeight;
    private final int touchSlop;
    /**
     * Always a valid index when there are items, and 0 when the list is empty.
     */
    private int currentIndex;
    /**
     * Pixel shift of all rows during a drag; a positive value moves them down.
     */
    private float offsetY;
    private float lastY;
    private float downY;
    /**
     * The index at ACTION_DOWN, compared on release to decide whether to tell the listener.
     */
    private int downIndex;
    private boolean dragging;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFAAAAAA);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize * 1.1f);
        centerPaint.setColor(0xFF333333);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1f, textSize / 16f));
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The old index is kept if it still fits, otherwise the last item is used. Index 7 with a
        // new list of 5 items becomes 4.
        currentIndex = clamp(currentIndex);
        offsetY = 0;
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        currentIndex = clamp(index);
        offsetY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public String getCurrentText() {
        return items.isEmpty() ? null : items.get(currentIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int clamp(int index) {
        // An empty list or a negative index gives 0. With 3 items, 5 gives 2 and -1 gives 0.
        if (items.isEmpty() || index < 0) {
            return 0;
        }
        return Math.min(index, items.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Used only when the width is not fixed: the widest item in the larger centre paint, plus
        // padding, plus one row height of spare room.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float widest = 0;
            for (String item : items) {
                widest = Math.max(widest, centerPaint.measureText(item));
            }
            width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + (int) itemHeight,
                    widthMeasureSpec);
        }
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Two lines one row height apart, centred on the view, mark the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // With centerY 88, itemHeight 35.2 and currentIndex 3, item 4 is drawn at 123.2 and
            // item 1 at 17.6.
            float y = centerY + (i - currentIndex) * itemHeight + offsetY;
            // Rows lying more than one row height outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = i == currentIndex ? centerPaint : textPaint;
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and centres the glyphs on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                downY = lastY;
                downIndex = currentIndex;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once movement passes touchSlop, the gesture counts as a drag until it ends.
                // Smaller movement still moves offsetY, but the release is then treated as a tap.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down more than half a row selects the previous item and takes a row off
                // the offset, so the rows do not jump. With itemHeight 35.2, an offset of 20
                // becomes -15.2.
                while (offsetY > itemHeight / 2 && currentIndex > 0) {
                    currentIndex--;
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2 && currentIndex < items.size() - 1) {
                    currentIndex++;
                    offsetY += itemHeight;
                }
                // At the first or last item the offset stops at half a row, so the wheel cannot be
                // dragged past either end.
                offsetY = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offsetY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap selects the row under the finger.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    currentIndex = clamp(currentIndex + rows);
                    // Calling performClick lets the tap raise accessibility click events and run
                    // any OnClickListener.
                    performClick();
                }
                finishTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishTouch();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void finishTouch() {
        offsetY = 0;
        invalidate();
        // A cancel also reports the new index if the drag had already changed it.
        if (currentIndex != downIndex && listener != null) {
            listener.onItemSelected(currentIndex);
        }
    }
}
