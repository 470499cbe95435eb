/*
 * Connects each view field of the order row holder to its child view in an inflated row, and
 * clears those fields again. ButterKnife.bind on the holder calls bind with the row view as
 * source, and unbind reverses it field by field. Each pair here has to match one @Bind field in
 * the holder, with the same view id and a matching field type.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class OrderTechnicianAdapter$ViewHolder$$ViewBinder<T extends OrderTechnicianAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id and casts it to the field's declared type.
   * findRequiredView fails when the row layout lacks that id, and the quoted text names the field
   * in that failure message, so renaming a field or id means changing both places.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_item, "field 'linitem'");
    target.linitem = finder.castView(view, R.id.lin_item, "field 'linitem'");
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
    view = finder.findRequiredView(source, R.id.purchase, "field 'purchase'");
    target.purchase = finder.castView(view, R.id.purchase, "field 'purchase'");
    view = finder.findRequiredView(source, R.id.tv_Appraise, "field 'tv_Appraise'");
    target.tv_Appraise = finder.castView(view, R.id.tv_Appraise, "field 'tv_Appraise'");
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_working_years, "field 'tvWorkingYears'");
    target.tvWorkingYears = finder.castView(view, R.id.tv_working_years, "field 'tvWorkingYears'");
    view = finder.findRequiredView(source, R.id.tv_services_project, "field 'tvServicesProject'");
    target.tvServicesProject = finder.castView(view, R.id.tv_services_project, "field 'tvServicesProject'");
    view = finder.findRequiredView(source, R.id.tv_pirce, "field 'tv_pirce'");
    target.tv_pirce = finder.castView(view, R.id.tv_pirce, "field 'tv_pirce'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.shouchang, "field 'shouchang'");
    target.shouchang = finder.castView(view, R.id.shouchang, "field 'shouchang'");
    view = finder.findRequiredView(source, R.id.tuidan, "field 'tuidan'");
    target.tuidan = finder.castView(view, R.id.tuidan, "field 'tuidan'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Sets back to null the same thirteen fields that bind fills, so the holder no longer refers to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.linitem = null;
    target.daojishi = null;
    target.purchase = null;
    target.tv_Appraise = null;
    target.civPic = null;
    target.tvName = null;
    target.tvWorkingYears = null;
    target.tvServicesProject = null;
    target.tv_pirce = null;
    target.tvPrice = null;
    target.shouchang = null;
    target.tuidan = null;
    target.tvTime = null;
  }
}
