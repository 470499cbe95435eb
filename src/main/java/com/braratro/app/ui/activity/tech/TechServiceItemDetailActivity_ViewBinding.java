/*
 * Looks up each annotated view of TechServiceItemDetailActivity by id in a root view, checks its
 * type, and stores it in the matching field. unbind clears those fields again and may be called
 * only once.
 */
package com.braratro.app.ui.activity.tech;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

public class TechServiceItemDetailActivity_ViewBinding implements Unbinder {
  private TechServiceItemDetailActivity target;

  public TechServiceItemDetailActivity_ViewBinding(TechServiceItemDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TechServiceItemDetailActivity_ViewBinding(TechServiceItemDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted field name is used in that error.
    target.header_pic = Utils.findRequiredViewAsType(source, R.id.header_pic, "field 'header_pic'", ImageView.class);
    target.suitCrowds = Utils.findRequiredViewAsType(source, R.id.suitCrowds, "field 'suitCrowds'", TextView.class);
    target.conditionMethod = Utils.findRequiredViewAsType(source, R.id.conditionMethod, "field 'conditionMethod'", TextView.class);
    target.nameproject = Utils.findRequiredViewAsType(source, R.id.nameproject, "field 'nameproject'", TextView.class);
    target.conditionProcess = Utils.findRequiredViewAsType(source, R.id.conditionProcess, "field 'conditionProcess'", TextView.class);
    target.selfMaintenance = Utils.findRequiredViewAsType(source, R.id.selfMaintenance, "field 'selfMaintenance'", TextView.class);
    target.choicetech = Utils.findRequiredViewAsType(source, R.id.choicetech, "field 'choicetech'", TextView.class);
    target.jzvideoPlayer = Utils.findRequiredViewAsType(source, R.id.jzvideoPlayer, "field 'jzvideoPlayer'", JZVideoPlayerStandardRewrite.class);
  }

  @Override
  public void unbind() {
    TechServiceItemDetailActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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
