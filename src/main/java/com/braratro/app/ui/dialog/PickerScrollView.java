/*
 * Adapts WheelView to Pickers objects. setData keeps its own copy of the list and gives WheelView
 * only the display strings. The selection listener maps a selected index back to the Pickers at
 * that position in the copy.
 */
package com.braratro.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.braratro.app.vo.model.Pickers;
import com.braratro.app.widget.timepicker.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker over a list of Pickers: each row shows the item's showConetnt, and the
 * onSelectListener gets the Pickers the user scrolls or taps to.
 */
public class PickerScrollView extends WheelView {

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private final List<Pickers> data = new ArrayList<>();

    public PickerScrollView(Context context) {
        super(context);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The copy stops later changes to the caller's list from shifting indexes. A null list clears
     * the wheel, and a null showConetnt becomes an empty row, so row i always matches data.get(i).
     */
    public void setData(List<Pickers> list) {
        data.clear();
        List<String> texts = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
            for (Pickers pickers : list) {
                texts.add(pickers.getShowConetnt() == null ? "" : pickers.getShowConetnt());
            }
        }
        setItems(texts);
    }

    /** Moves to the item at index without calling the listener. */
    public void setSelected(int index) {
        setCurrentItem(index);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        if (listener == null) {
            setOnItemSelectedListener(null);
            return;
        }
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Ignores an index past the end of the copy, such as 3 when only three items are
                // set.
                if (index < data.size()) {
                    listener.onSelect(data.get(index));
                }
            }
        });
    }
}
