/*
 * Connects the tab strip and the ViewPager in ServicesContentsActivity's layout to that activity's
 * fields, and clears both references again in unbind.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ServicesContentsActivity$$ViewBinder<T extends ServicesContentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliTab_services, "field 'sliTabServices'");
    target.sliTabServices = finder.castView(view, R.id.sliTab_services, "field 'sliTabServices'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  /**
   * Drops the two references that bind set.
   */
  @Override public void unbind(T target) {
    target.sliTabServices = null;
    target.vpContent = null;
  }
}
