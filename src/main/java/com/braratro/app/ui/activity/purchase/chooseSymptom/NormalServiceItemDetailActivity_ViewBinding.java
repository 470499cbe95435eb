/*
 * Binds the eight views of NormalServiceItemDetailActivity to its @BindView fields by id and nulls
 * them on unbind. The constructor sets the target reference and unbind clears it, which marks the
 * binding as used.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

public class NormalServiceItemDetailActivity_ViewBinding implements Unbinder {
  private NormalServiceItemDetailActivity target;

  /**
   * Uses the window decor view as the lookup root, so it only works after setContentView.
   */
  public NormalServiceItemDetailActivity_ViewBinding(NormalServiceItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and typed: a missing id or a view of the wrong class throws
   * IllegalStateException here, and jzvideoPlayer must be the custom player class.
   */
  public NormalServiceItemDetailActivity_ViewBinding(NormalServiceItemDetailActivity target,
      View source) {
    this.target = target;

    target.header_pic = Utils
        .findRequiredViewAsType(source, R.id.header_pic, "field 'header_pic'", ImageView.class);
    target.suitCrowds = Utils
        .findRequiredViewAsType(source, R.id.suitCrowds, "field 'suitCrowds'", TextView.class);
    target.conditionMethod = Utils
        .findRequiredViewAsType(source, R.id.conditionMethod, "field 'conditionMethod'",
            TextView.class);
    target.nameproject = Utils
        .findRequiredViewAsType(source, R.id.nameproject, "field 'nameproject'", TextView.class);
    target.conditionProcess = Utils
        .findRequiredViewAsType(source, R.id.conditionProcess, "field 'conditionProcess'",
            TextView.class);
    target.selfMaintenance = Utils
        .findRequiredViewAsType(source, R.id.selfMaintenance, "field 'selfMaintenance'",
            TextView.class);
    target.choicetech = Utils
        .findRequiredViewAsType(source, R.id.choicetech, "field 'choicetech'", TextView.class);
    target.jzvideoPlayer = Utils
        .findRequiredViewAsType(source, R.id.jzvideoPlayer, "field 'jzvideoPlayer'",
            JZVideoPlayerStandardRewrite.class);
  }

  @Override
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw at the check.
    NormalServiceItemDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.header_pic = null;
    target.suitCrowds = null;
    target.conditionMethod = null;
    target.nameproject = null;
    target.conditionProcess = null;
    target.selfMaintenance = null;
    target.choicetech = null;
    target.jzvideoPlayer = null;
  }
}
