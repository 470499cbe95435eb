/*
 * Looks up AppraiseActivity's eleven bound views by id under a root view and stores each in the
 * matching activity field. The one-argument constructor uses the activity window's decor view as
 * that root, so the layout must already be set when binding happens. unbind sets all eleven fields
 * back to null and clears target. Because target doubles as the "still bound" marker, unbinding a
 * second time throws instead of silently doing nothing.
 */
package com.braratro.app.ui.activity.user.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class AppraiseActivity_ViewBinding implements Unbinder {
  private AppraiseActivity target;

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target) {
    // Delegates to the two-argument form, searching from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraiseActivity_ViewBinding(AppraiseActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted text names the
    // field in the error raised when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LinearLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.nametv = Utils.findRequiredViewAsType(source, R.id.nametv, "field 'nametv'", TextView.class);
    target.toweb = Utils.findRequiredViewAsType(source, R.id.toweb, "field 'toweb'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.sm = Utils.findRequiredViewAsType(source, R.id.sm, "field 'sm'", LinearLayout.class);
    target.gray = Utils.findRequiredViewAsType(source, R.id.gray, "field 'gray'", LinearLayout.class);
    target.oders = Utils.findRequiredViewAsType(source, R.id.oders, "field 'oders'", LinearLayout.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tvStoreName'", TextView.class);
    target.tvPhoneContent = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'tvPhoneContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraiseActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once binding ends.
    target.recyclerView = null;
    target.submit = null;
    target.nametv = null;
    target.toweb = null;
    target.content = null;
    target.sm = null;
    target.gray = null;
    target.oders = null;
    target.tvCall = null;
    target.tvStoreName = null;
    target.tvPhoneContent = null;
  }
}
