/*
 * Binds the service list, the submit button and the empty-state text for the selected-services
 * screen, and sends submit taps to onClick with the tapped view. unbind nulls all three fields.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class ChoicedServiceActivity$$ViewBinder<T extends com.braratro.app.activity.ChoicedServiceActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_services, "field 'mLvServices'");
    target.mLvServices = finder.castView(view, R.id.lv_services, "field 'mLvServices'");
    view = finder.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onClick'");
    target.mBtnSubmitOrder = finder.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mEmpty is only bound here; the activity installs it as the list's empty view once the last
    // service has been deleted.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  @Override public void unbind(T target) {
    target.mLvServices = null;
    target.mBtnSubmitOrder = null;
    target.mEmpty = null;
  }
}
