/*
 * Binds the technician detail screen's views to the fields of its activity and releases them
 * again. ButterKnife.bind on the activity calls bind, which looks up each view by its resource id
 * in the source and casts it to the field's type. unbind clears the same thirteen fields, so the
 * activity drops its view references. Any field added to the activity with a view binding needs a
 * matching lookup here and a matching null assignment in unbind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class TechnicianInfoActivity$$ViewBinder<T extends com.braratro.app.activity.TechnicianInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a required view and casts it into the matching field. ButterKnife
   * throws if a view is absent from the layout or has the wrong type, and it puts the quoted field
   * description in that error. setContentView must therefore run before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_working_years, "field 'tvWorkingYears'");
    target.tvWorkingYears = finder.castView(view, R.id.tv_working_years, "field 'tvWorkingYears'");
    view = finder.findRequiredView(source, R.id.rtb_rank, "field 'rtbRank'");
    target.rtbRank = finder.castView(view, R.id.rtb_rank, "field 'rtbRank'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_shrink, "field 'ivShrink'");
    target.ivShrink = finder.castView(view, R.id.iv_shrink, "field 'ivShrink'");
    view = finder.findRequiredView(source, R.id.tv_shrink, "field 'tvShrink'");
    target.tvShrink = finder.castView(view, R.id.tv_shrink, "field 'tvShrink'");
    view = finder.findRequiredView(source, R.id.layout_shrink, "field 'layoutShrink'");
    target.layoutShrink = finder.castView(view, R.id.layout_shrink, "field 'layoutShrink'");
    view = finder.findRequiredView(source, R.id.iv_recommended, "field 'ivRecommended'");
    target.ivRecommended = finder.castView(view, R.id.iv_recommended, "field 'ivRecommended'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
  }

  /**
   * Sets every field filled in bind back to null, in the same order, so no view stays reachable
   * through the target after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvWorkingYears = null;
    target.rtbRank = null;
    target.tvCommentNum = null;
    target.ivShrink = null;
    target.tvShrink = null;
    target.layoutShrink = null;
    target.ivRecommended = null;
    target.lvComment = null;
    target.empty = null;
    target.tvIntroduction = null;
    target.civPic = null;
  }
}
