/*
 * Connects the eight view fields of ServiceItemDetailActivity to the views of the inflated layout,
 * then clears them again. bind looks up each id in source through the Finder and casts the view to
 * the field's declared type. unbind sets the same fields to null so the activity no longer holds
 * its views. ButterKnife.bind in the activity drives bind, so it has to run after setContentView,
 * or the lookups find nothing.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

public class ServiceItemDetailActivity$$ViewBinder<T extends com.braratro.app.activity.ServiceItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view by id and assigns it to the field. The quoted string
   * only labels the field in the error raised when that id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_pic, "field 'header_pic'");
    target.header_pic = finder.castView(view, R.id.header_pic, "field 'header_pic'");
    view = finder.findRequiredView(source, R.id.suitCrowds, "field 'suitCrowds'");
    target.suitCrowds = finder.castView(view, R.id.suitCrowds, "field 'suitCrowds'");
    view = finder.findRequiredView(source, R.id.conditionMethod, "field 'conditionMethod'");
    target.conditionMethod = finder.castView(view, R.id.conditionMethod, "field 'conditionMethod'");
    view = finder.findRequiredView(source, R.id.nameproject, "field 'nameproject'");
    target.nameproject = finder.castView(view, R.id.nameproject, "field 'nameproject'");
    view = finder.findRequiredView(source, R.id.conditionProcess, "field 'conditionProcess'");
    target.conditionProcess = finder.castView(view, R.id.conditionProcess, "field 'conditionProcess'");
    view = finder.findRequiredView(source, R.id.selfMaintenance, "field 'selfMaintenance'");
    target.selfMaintenance = finder.castView(view, R.id.selfMaintenance, "field 'selfMaintenance'");
    view = finder.findRequiredView(source, R.id.choicetech, "field 'choicetech'");
    target.choicetech = finder.castView(view, R.id.choicetech, "field 'choicetech'");
    view = finder.findRequiredView(source, R.id.jzvideoPlayer, "field 'jzvideoPlayer'");
    target.jzvideoPlayer = finder.castView(view, R.id.jzvideoPlayer, "field 'jzvideoPlayer'");
  }

  /**
   * Releases every reference set in bind, in the same order, so the views can be collected once
   * the activity is gone.
   */
  @Override public void unbind(T target) {
    target.header_pic = null;
    target.suitCrowds = null;
    target.conditionMethod = null;
    target.nameproject = null;
    target.conditionProcess = null;
    target.selfMaintenance = null;
    target.choicetech = null;
    target.jzvideoPlayer = null;
  }
}
