/*
 * Reuses the parent adapter's row building and only changes the delete control afterwards: getView
 * lets ChoiceServiceAdapters build or recycle the row, then reads the ViewHolder it relies on the
 * parent having stored as the row's tag, shows the delete control and binds its tap to the current
 * position.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.braratro.app.activity.ChoicedServiceActivity;

/**
 * The services chosen so far (older ChoicedServiceActivity): the rows of ChoiceServiceAdapters
 * at each service's own arrival time, with the delete control shown; a tap on it hands the row's
 * position to the screen's OnDeleteClickListener.
 */
public class ChoicedServiceAdapter extends ChoiceServiceAdapters {

    /**
     * Null until setDeleteClickListener is called; taps made before then are dropped by the check
     * in onClick.
     */
    private ChoicedServiceActivity.OnDeleteClickListener deleteClickListener;

    public ChoicedServiceAdapter(Activity activity) {
        super(activity, null);
    }

    public void setDeleteClickListener(ChoicedServiceActivity.OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View row = super.getView(position, view, parent);
        ViewHolder holder = (ViewHolder) row.getTag();
        // Made visible on every bind, whatever state the parent's row left it in.
        holder.shoppingcartDelete.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        holder.shoppingcartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.handleClick(position);
                }
            }
        });
        return row;
    }
}
