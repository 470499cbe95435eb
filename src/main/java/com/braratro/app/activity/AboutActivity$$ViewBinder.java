/*
 * Connects AboutActivity's fourteen TextView fields to the views of its inflated layout, and
 * releases them again. bind looks up each view by resource id in the given source and casts it to
 * the field's type, so every id must exist in the layout. unbind sets the same fields back to
 * null, so the activity keeps no view references afterwards. ButterKnife.bind(this) in
 * AboutActivity reaches this class. The field names in the description strings appear in
 * ButterKnife's error messages.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view and then casts it. findRequiredView throws if the id
   * is absent, naming the field from the description string, so a missing view stops binding at
   * that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versiontv'");
    target.versiontv = finder.castView(view, R.id.version_tv, "field 'versiontv'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view = finder.findRequiredView(source, R.id.slogan, "field 'slogan'");
    target.slogan = finder.castView(view, R.id.slogan, "field 'slogan'");
    view = finder.findRequiredView(source, R.id.proposal, "field 'proposal'");
    target.proposal = finder.castView(view, R.id.proposal, "field 'proposal'");
    view = finder.findRequiredView(source, R.id.vision, "field 'vision'");
    target.vision = finder.castView(view, R.id.vision, "field 'vision'");
    view = finder.findRequiredView(source, R.id.career, "field 'career'");
    target.career = finder.castView(view, R.id.career, "field 'career'");
    view = finder.findRequiredView(source, R.id.method, "field 'method'");
    target.method = finder.castView(view, R.id.method, "field 'method'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ti, "field 'ti'");
    target.ti = finder.castView(view, R.id.ti, "field 'ti'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weibo'");
    target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
    view = finder.findRequiredView(source, R.id.weixing, "field 'weixing'");
    target.weixing = finder.castView(view, R.id.weixing, "field 'weixing'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  /**
   * Clears every field that bind set, leaving the activity's view fields null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.versiontv = null;
    target.btnExit = null;
    target.slogan = null;
    target.proposal = null;
    target.vision = null;
    target.career = null;
    target.method = null;
    target.status = null;
    target.title = null;
    target.ti = null;
    target.weibo = null;
    target.weixing = null;
    target.phone = null;
    target.web = null;
  }
}
