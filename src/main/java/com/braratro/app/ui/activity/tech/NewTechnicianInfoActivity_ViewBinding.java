/*
 * Fills NewTechnicianInfoActivity's view fields with views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Utils.findRequiredViewAsType fails if an id is missing
 * or its view has another type, and it names the quoted field in the error. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.braratro.app.ui.activity.tech;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class NewTechnicianInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private NewTechnicianInfoActivity target;

  public NewTechnicianInfoActivity_ViewBinding(NewTechnicianInfoActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly, so those fields cannot be private.
   */
  public NewTechnicianInfoActivity_ViewBinding(NewTechnicianInfoActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.choicetech = Utils.findRequiredViewAsType(source, R.id.choicetech, "field 'choicetech'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvWorkingYears = Utils.findRequiredViewAsType(source, R.id.tv_working_years, "field 'tvWorkingYears'", TextView.class);
    target.rtbRank = Utils.findRequiredViewAsType(source, R.id.rtb_rank, "field 'rtbRank'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.ivShrink = Utils.findRequiredViewAsType(source, R.id.iv_shrink, "field 'ivShrink'", ImageView.class);
    target.tvShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'tvShrink'", TextView.class);
    target.layoutShrink = Utils.findRequiredViewAsType(source, R.id.layout_shrink, "field 'layoutShrink'", LinearLayout.class);
    target.ivRecommended = Utils.findRequiredViewAsType(source, R.id.iv_recommended, "field 'ivRecommended'", ImageView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    NewTechnicianInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds its views after unbinding.
    target.tvName = null;
    target.choicetech = null;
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
