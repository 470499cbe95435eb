/*
 * Keeps a list of every RadioButton found in its subtree and gives each the same click listener,
 * which unchecks all the others. The tree is walked once after inflation and again for each direct
 * child added later. A button added deeper inside a child that is already attached is not found.
 */
package com.braratro.app.widget.radioGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio group whose RadioButtons may sit at any depth inside it (for example each inside its own
 * row layout). When the user taps one of them, every other RadioButton in the group is unchecked.
 * The buttons' own OnCheckedChangeListeners are left to the caller.
 */
public class MyRadioGroup extends LinearLayout {

    private final List<RadioButton> buttons = new ArrayList<>();

    private final OnClickListener tapListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check runs only when the tap leaves the button checked. Tapping a RadioButton
            // that is already checked keeps it checked, so the others are still cleared.
            if (((RadioButton) v).isChecked()) {
                for (RadioButton other : buttons) {
                    if (other != v && other.isChecked()) {
                        other.setChecked(false);
                    }
                }
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onViewAdded also runs for children during inflation. The contains check stops this
        // second walk from listing any button twice.
        collect(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        collect(child);
    }

    private void collect(View view) {
        if (view instanceof RadioButton) {
            if (!buttons.contains(view)) {
                buttons.add((RadioButton) view);
                // This replaces any click listener the button already had.
                view.setOnClickListener(tapListener);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }
}
