/*
 * Connects each @BindView field of ServiceItemDetailActivity to the view with the matching id,
 * checking its type. unbind clears those fields and may run only once per binding.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

public class ServiceItemDetailActivity_ViewBinding implements Unbinder {
  private ServiceItemDetailActivity target;

  public ServiceItemDetailActivity_ViewBinding(ServiceItemDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceItemDetailActivity_ViewBinding(ServiceItemDetailActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws, and the error message names the field that
    // failed.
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
    ServiceItemDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding references to its views after unbinding.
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
