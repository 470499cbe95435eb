/*
 * Binds the three fields of ShareListViewAdapter.ViewHolder (time text, status text and cover
 * image) to their ids in an inflated list row, and clears them on unbind. Each id must exist in
 * the layout, otherwise bind fails and names the missing field.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ShareListViewAdapter$ViewHolder$$ViewBinder<T extends ShareListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
