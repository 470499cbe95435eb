/*
 * Maps a calendar time onto the five wheels and back. The year index is the year minus startYear,
 * the month and hour indexes are the values themselves (month zero-based), and the day index is
 * the day minus one. One shared selection listener runs refreshDays before getTime, so the day
 * wheel always matches the month being read.
 */
package com.braratro.app.widget.timepicker.view;

import android.view.View;

import com.braratro.app.R;
import com.braratro.app.widget.timepicker.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Drives the five wheels of the arrival-time picker found in the given view (ids year, month,
 * day, hour, min). The minute wheel steps by ten minutes, so its index is minutes / 10. Each time
 * the user moves a wheel, the slideListener gets the picked time as "y-M-d HH:mm", for example
 * "2024-3-5 14:30". setPicker moves the wheels without calling the listener.
 */
public class WheelTime {

    public interface slideListener {
        void getSlideTime(String time);
    }

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHour;
    private final WheelView wvMin;
    /**
     * startYear and endYear bound the year wheel inclusively; setPicker may widen them, and
     * nothing narrows them.
     */
    private int startYear;
    private int endYear;
    private slideListener listener;

    public WheelTime(View view) {
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHour = (WheelView) view.findViewById(R.id.hour);
        wvMin = (WheelView) view.findViewById(R.id.min);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        startYear = thisYear;
        endYear = thisYear + 1;

        wvMonth.setItems(numbers(1, 12, "月"));
        wvHour.setItems(numbers(0, 23, "时"));
        List<String> minutes = new ArrayList<>();
        // Six entries, 00 to 50, so index 3 means 30 minutes.
        for (int m = 0; m < 60; m += 10) {
            minutes.add(String.format("%02d分", m));
        }
        wvMin.setItems(minutes);
        wvYear.setItems(numbers(startYear, endYear, "年"));

        WheelView.OnItemSelectedListener changed = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Days are refreshed first. Moving from January 31 to February 2025 clamps day
                // index 30 to 27, so getTime reports 2025-2-28 and never an index past the list.
                refreshDays();
                if (listener != null) {
                    listener.getSlideTime(getTime());
                }
            }
        };
        wvYear.setOnItemSelectedListener(changed);
        wvMonth.setOnItemSelectedListener(changed);
        wvDay.setOnItemSelectedListener(changed);
        wvHour.setOnItemSelectedListener(changed);
        wvMin.setOnItemSelectedListener(changed);
    }

    /**
     * Shows the given time. month is zero-based as in Calendar; minIndex is the ten-minute step
     * (0 to 5). Values past the end of a unit roll over, so day 32 of March becomes April 1 and
     * hour 24 becomes 0 of the next day.
     */
    public void setPicker(int year, int month, int day, int hour, int minIndex) {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds so only the set fields count. The lenient Calendar
        // then rolls any overflow into the next unit before the fields are read back.
        c.clear();
        c.set(year, month, day, hour, minIndex * 10);
        int y = c.get(Calendar.YEAR);
        // A year outside the range widens it and rebuilds the list. For example, range 2024 to
        // 2025 with year 2027 gives labels 2024 to 2027 and index 3.
        if (y < startYear || y > endYear) {
            startYear = Math.min(startYear, y);
            endYear = Math.max(endYear, y);
            wvYear.setItems(numbers(startYear, endYear, "年"));
        }
        wvYear.setCurrentItem(y - startYear);
        wvMonth.setCurrentItem(c.get(Calendar.MONTH));
        // Must run after the year and month wheels are placed and before the day is, or the day
        // index may point past a shorter list.
        refreshDays();
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wvMin.setCurrentItem(c.get(Calendar.MINUTE) / 10);
    }

    public void setSlideListener(slideListener listener) {
        this.listener = listener;
    }

    /** The picked time as "y-M-d HH:mm". */
    public String getTime() {
        // Reads the wheels back as values. With startYear 2025 and indexes 0, 11, 0, 9, 0 this
        // gives 2025-12-1 09:00; only hour and minute are zero-padded.
        int year = startYear + wvYear.getCurrentItem();
        int month = wvMonth.getCurrentItem() + 1;
        int day = wvDay.getCurrentItem() + 1;
        return year + "-" + month + "-" + day + " "
                + String.format("%02d:%02d", wvHour.getCurrentItem(), wvMin.getCurrentItem() * 10);
    }

    /** Gives the day wheel as many days as the picked month has, keeping the day when it fits. */
    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (wvDay.getItemsCount() != days) {
            int keep = wvDay.getCurrentItem();
            wvDay.setItems(numbers(1, days, "日"));
            // The previous index is clamped to the last day, so index 30 becomes 29 in a 30-day
            // month.
            wvDay.setCurrentItem(Math.min(keep, days - 1));
        }
    }

    /**
     * Labels run from from to to inclusive, each followed by unit; from greater than to gives an
     * empty list.
     */
    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
