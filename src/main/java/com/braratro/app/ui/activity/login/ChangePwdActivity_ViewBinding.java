/*
 * Wires ChangePwdActivity's annotated fields to its layout views and routes btn_sure clicks to
 * sure(). The constructor looks up each view by id in the source view. unbind reverses every
 * assignment and removes the click listener, and the activity is held until then.
 */
package com.braratro.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used to detect a second unbind.
   */
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View btnSureView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Defaults the source to the window's decor view, so the layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the field's
    // type.
    target.etOldPas = Utils.findRequiredViewAsType(source, R.id.et_old_pas, "field 'etOldPas'", EditText.class);
    target.etNewPas = Utils.findRequiredViewAsType(source, R.id.et_new_pas, "field 'etNewPas'", EditText.class);
    target.etNewPasAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pas_again, "field 'etNewPasAgain'", EditText.class);
    // cxhqyzm is only assigned here; its click handling is set up in the activity's init.
    target.cxhqyzm = Utils.findRequiredViewAsType(source, R.id.cxhqyzm, "field 'cxhqyzm'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    btnSureView = view;
    // The debouncing listener drops repeat clicks in quick succession, so a fast double tap calls
    // sure() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPas = null;
    target.etNewPas = null;
    target.etNewPasAgain = null;
    target.cxhqyzm = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
