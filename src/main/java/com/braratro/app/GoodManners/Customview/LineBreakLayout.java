/*
 * Wraps LabelsView so callers work with plain strings. lables mirrors the texts passed to
 * setLables, and the selection is read through a list that maps the view's selected indices back
 * to those texts.
 */
package com.braratro.app.GoodManners.Customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * 可选标签: the texts as labels in wrapping rows; tapping a label chooses it or lets it go.
 * getSelectedLables gives the chosen texts in the order they stand, the same list on every call,
 * kept up to date as labels are tapped.
 */
public class LineBreakLayout extends LabelsView {

    private final List<String> lables = new ArrayList<>();
    /**
     * A read-only view over getSelectLabels that is computed on each access rather than copied; a
     * selected index of 2, for example, gives the third text in lables.
     */
    private final List<String> selectedLables = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return lables.get(getSelectLabels().get(index));
        }

        @Override
        public int size() {
            return getSelectLabels().size();
        }
    };

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the texts as labels: with add, after the ones shown already, otherwise in their place.
     * Nothing is chosen afterwards.
     */
    public void setLables(List<String> texts, boolean add) {
        if (!add) {
            lables.clear();
        }
        if (texts != null) {
            lables.addAll(texts);
        }
        // The whole list is handed to setLabels each time, and the provider shows each string as
        // its own label text.
        setLabels(lables, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public List<String> getSelectedLables() {
        return selectedLables;
    }
}
