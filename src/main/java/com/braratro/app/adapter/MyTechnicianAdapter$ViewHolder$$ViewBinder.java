/*
 * Looks up each of the six views a technician row needs by id in the source and casts it into the
 * matching ViewHolder field, and clears those fields again on unbind. findRequiredView fails when
 * an id is missing, and it uses the quoted field name in its error message. The row layout must
 * therefore contain all six ids.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class MyTechnicianAdapter$ViewHolder$$ViewBinder<T extends MyTechnicianAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_has_collection, "field 'tvHasCollection'");
    target.tvHasCollection = finder.castView(view, R.id.tv_has_collection, "field 'tvHasCollection'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  /**
   * Nulling each field drops the holder's references to the row views, so bind has to run again
   * before any field is read.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvGoodAt = null;
    target.tvScore = null;
    target.tvHasCollection = null;
    target.ivPhoto = null;
  }
}
