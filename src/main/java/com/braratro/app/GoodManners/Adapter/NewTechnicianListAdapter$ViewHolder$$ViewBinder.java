/*
 * Fills the thirteen view fields of a technician-list row holder from a row view and releases them
 * again, under ButterKnife's ViewBinder contract. bind resolves each field by resource id and
 * casts it to the field's declared type, and unbind nulls the same thirteen fields.
 */
package com.braratro.app.GoodManners.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class NewTechnicianListAdapter$ViewHolder$$ViewBinder<T extends NewTechnicianListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Several fields are spelled differently from their ids, such as civPic from civ_pic and
   * tvWaitTime from tv_waitTime. The id decides which view is found, and the quoted text only
   * names the field in failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at once if its id is absent from the inflated layout, so every one of
    // these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civPic'");
    target.civPic = finder.castView(view, R.id.civ_pic, "field 'civPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvxq, "field 'tvxq'");
    target.tvxq = finder.castView(view, R.id.tvxq, "field 'tvxq'");
    view = finder.findRequiredView(source, R.id.rtb_rank, "field 'rtbRank'");
    target.rtbRank = finder.castView(view, R.id.rtb_rank, "field 'rtbRank'");
    view = finder.findRequiredView(source, R.id.tv_waitTime, "field 'tvWaitTime'");
    target.tvWaitTime = finder.castView(view, R.id.tv_waitTime, "field 'tvWaitTime'");
    view = finder.findRequiredView(source, R.id.layout_wait, "field 'layoutWait'");
    // layoutWait, xiangqing and choice are layouts rather than text views; castView checks each
    // one against its field's declared type.
    target.layoutWait = finder.castView(view, R.id.layout_wait, "field 'layoutWait'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.namepin, "field 'namepin'");
    target.namepin = finder.castView(view, R.id.namepin, "field 'namepin'");
    view = finder.findRequiredView(source, R.id.xiangqing, "field 'xiangqing'");
    target.xiangqing = finder.castView(view, R.id.xiangqing, "field 'xiangqing'");
    view = finder.findRequiredView(source, R.id.choice, "field 'choice'");
    target.choice = finder.castView(view, R.id.choice, "field 'choice'");
  }

  /**
   * Clears every field that bind filled, leaving the holder unusable until it is bound again.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.civPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvxq = null;
    target.rtbRank = null;
    target.tvWaitTime = null;
    target.layoutWait = null;
    target.btnSelect = null;
    target.grade = null;
    target.namepin = null;
    target.xiangqing = null;
    target.choice = null;
  }
}
