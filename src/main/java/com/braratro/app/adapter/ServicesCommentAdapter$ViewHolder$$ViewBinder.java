/*
 * Looks up the nine views a service-comment row needs by id in the source and casts each one into
 * its ViewHolder field; unbind nulls all of them. findRequiredView fails on any missing id and
 * names the quoted field in its error message, so item_services_comment must contain every id.
 * castView converts each view to the declared field type, such as Button for the collect and
 * comment buttons and CircleImageView for the picture, and fails if the layout gives that id a
 * different view type.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class ServicesCommentAdapter$ViewHolder$$ViewBinder<T extends ServicesCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_working_years, "field 'tvWorkingYears'");
    target.tvWorkingYears = finder.castView(view, R.id.tv_working_years, "field 'tvWorkingYears'");
    view = finder.findRequiredView(source, R.id.tv_services_project, "field 'tvServicesProject'");
    target.tvServicesProject = finder.castView(view, R.id.tv_services_project, "field 'tvServicesProject'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_collection, "field 'btnCollection'");
    target.btnCollection = finder.castView(view, R.id.btn_collection, "field 'btnCollection'");
    view = finder.findRequiredView(source, R.id.tv_has_collected, "field 'tvHasCollected'");
    target.tvHasCollected = finder.castView(view, R.id.tv_has_collected, "field 'tvHasCollected'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    // The id tv_good_at fills the field spelled tvgoodat. The field name in
    // ServicesCommentAdapter.ViewHolder must match this spelling exactly.
    view = finder.findRequiredView(source, R.id.tv_good_at, "field 'tvgoodat'");
    target.tvgoodat = finder.castView(view, R.id.tv_good_at, "field 'tvgoodat'");
  }

  /**
   * After unbind, every holder field is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.civPic = null;
    target.tvName = null;
    target.tvWorkingYears = null;
    target.tvServicesProject = null;
    target.tvPrice = null;
    target.btnCollection = null;
    target.tvHasCollected = null;
    target.btnComment = null;
    target.tvgoodat = null;
  }
}
