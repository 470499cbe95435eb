/*
 * Fills the view fields of ThreeBigActivities: bind looks up each required view id in source and
 * casts it to the field's type, and unbind sets the same nine fields back to null. The description
 * strings name each field and are used in the error that findRequiredView or castView raises when
 * a view is missing or has another type.
 */
package com.braratro.app.NewActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

/**
 * T extends the activity, so the same binder also serves its subclasses.
 */
public class ThreeBigActivities$$ViewBinder<T extends ThreeBigActivities> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each found view briefly before it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.jiatinguanaibtn, "field 'jiatinguanaibtn'");
    // castView takes the id and the field description so that a type mismatch reports which field
    // failed.
    target.jiatinguanaibtn = (LinearLayout) finder.castView(view, R.id.jiatinguanaibtn, "field 'jiatinguanaibtn'");
    view = finder.findRequiredView(source, R.id.kangfuliaocheng, "field 'kangfuliaocheng'");
    target.kangfuliaocheng = (LinearLayout) finder.castView(view, R.id.kangfuliaocheng, "field 'kangfuliaocheng'");
    view = finder.findRequiredView(source, R.id.qiyefuli, "field 'qiyefuli'");
    target.qiyefuli = (LinearLayout) finder.castView(view, R.id.qiyefuli, "field 'qiyefuli'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'ly_title_bar_left'");
    target.ly_title_bar_left = (RelativeLayout) finder.castView(view, R.id.ly_title_bar_left, "field 'ly_title_bar_left'");
    view = finder.findRequiredView(source, R.id.diergehuodong, "field 'diergehuodong'");
    target.diergehuodong = (TextView) finder.castView(view, R.id.diergehuodong, "field 'diergehuodong'");
    view = finder.findRequiredView(source, R.id.disangehuodong, "field 'disangehuodong'");
    target.disangehuodong = (TextView) finder.castView(view, R.id.disangehuodong, "field 'disangehuodong'");
    view = finder.findRequiredView(source, R.id.lijian, "field 'lijian'");
    target.lijian = (TextView) finder.castView(view, R.id.lijian, "field 'lijian'");
    view = finder.findRequiredView(source, R.id.lijianc, "field 'lijianc'");
    target.lijianc = (TextView) finder.castView(view, R.id.lijianc, "field 'lijianc'");
    view = finder.findRequiredView(source, R.id.lijiana, "field 'lijiana'");
    target.lijiana = (TextView) finder.castView(view, R.id.lijiana, "field 'lijiana'");
  }

  /**
   * Clearing the fields drops the activity's references to its views after they are no longer in
   * use.
   */
  @Override public void unbind(T target) {
    target.jiatinguanaibtn = null;
    target.kangfuliaocheng = null;
    target.qiyefuli = null;
    target.ly_title_bar_left = null;
    target.diergehuodong = null;
    target.disangehuodong = null;
    target.lijian = null;
    target.lijianc = null;
    target.lijiana = null;
  }
}
