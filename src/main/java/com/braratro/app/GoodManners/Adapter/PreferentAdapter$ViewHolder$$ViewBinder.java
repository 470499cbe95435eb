/*
 * Links the four view fields of the offer row holder to child views of a row, found by id and cast
 * to each field's type, and nulls them again on unbind. ButterKnife.bind on the holder calls bind
 * with the row view as source.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PreferentAdapter$ViewHolder$$ViewBinder<T extends PreferentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks the id; the quoted text names the field in that
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.tv_cardname, "field 'tv_cardname'");
    target.tv_cardname = finder.castView(view, R.id.tv_cardname, "field 'tv_cardname'");
    view = finder.findRequiredView(source, R.id.tv_discrept, "field 'tv_discrept'");
    target.tv_discrept = finder.castView(view, R.id.tv_discrept, "field 'tv_discrept'");
    view = finder.findRequiredView(source, R.id.lin, "field 'lin'");
    target.lin = finder.castView(view, R.id.lin, "field 'lin'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
    target.tv_cardname = null;
    target.tv_discrept = null;
    target.lin = null;
  }
}
