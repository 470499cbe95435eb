/*
 * Fills and clears the three views of MyShareListViewAdapter.ViewHolder for ButterKnife. bind
 * finds share_time, share_status and src by id in the source view, and it fails with the quoted
 * field description if one is missing or of the wrong type. unbind sets the same three fields back
 * to null.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class MyShareListViewAdapter$ViewHolder$$ViewBinder<T extends MyShareListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_time, "field 'share_time'");
    target.share_time = finder.castView(view, R.id.share_time, "field 'share_time'");
    view = finder.findRequiredView(source, R.id.share_status, "field 'share_status'");
    target.share_status = finder.castView(view, R.id.share_status, "field 'share_status'");
    view = finder.findRequiredView(source, R.id.src, "field 'src'");
    target.src = finder.castView(view, R.id.src, "field 'src'");
  }

  @Override public void unbind(T target) {
    target.share_time = null;
    target.share_status = null;
    target.src = null;
  }
}
