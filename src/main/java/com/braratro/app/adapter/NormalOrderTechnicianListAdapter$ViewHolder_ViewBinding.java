/*
 * Binds each annotated view field of a NormalOrderTechnicianListAdapter.ViewHolder to its view in
 * a technician row, and later releases those fields. The constructor looks up all seventeen views
 * under the given source view by id, checking each one against the class its field declares.
 * unbind sets the same seventeen fields back to null, so the holder no longer points at the row's
 * views. Each binding object can be unbound only once, because a second call throws.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class NormalOrderTechnicianListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, and that null value is how a repeated
   * unbind call is detected.
   */
  private NormalOrderTechnicianListAdapter.ViewHolder target;

  public NormalOrderTechnicianListAdapter$ViewHolder_ViewBinding(
      NormalOrderTechnicianListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A lookup throws, with the quoted field name in its message, if the id is missing under
    // source or the view is not the requested class. A layout change therefore fails here, during
    // binding, instead of leaving a null field that breaks later in getView.
    target.waitTimeImg = Utils.findRequiredViewAsType(source, R.id.waitTimeImg, "field 'waitTimeImg'", ImageView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.civPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civPic'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvxq = Utils.findRequiredViewAsType(source, R.id.tvxq, "field 'tvxq'", TextView.class);
    target.rtbRank = Utils.findRequiredViewAsType(source, R.id.rtb_rank, "field 'rtbRank'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_waitTime, "field 'tvWaitTime'", TextView.class);
    target.layoutWait = Utils.findRequiredViewAsType(source, R.id.layout_wait, "field 'layoutWait'", LinearLayout.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.waitTime, "field 'waitTime'", TextView.class);
    target.tv_price_origin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tv_price_origin'", TextView.class);
    target.xiangqing = Utils.findRequiredViewAsType(source, R.id.xiangqing, "field 'xiangqing'", LinearLayout.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", LinearLayout.class);
    target.explainImg = Utils.findRequiredViewAsType(source, R.id.explainImg, "field 'explainImg'", ImageView.class);
    target.MainStoreImg = Utils.findRequiredViewAsType(source, R.id.MainStoreImg, "field 'MainStoreImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then cleared before the holder's fields are nulled. A
    // second call therefore reaches the null check and throws instead of repeating the work.
    NormalOrderTechnicianListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitTimeImg = null;
    target.model = null;
    target.image = null;
    target.civPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvxq = null;
    target.rtbRank = null;
    target.tvWaitTime = null;
    target.layoutWait = null;
    target.grade = null;
    target.waitTime = null;
    target.tv_price_origin = null;
    target.xiangqing = null;
    target.choice = null;
    target.explainImg = null;
    target.MainStoreImg = null;
  }
}
