/*
 * Binds CityListDialog's annotated view fields by looking up each id in a source view and casting
 * the result to the field's type. ButterKnife.bind(target, view) finds this class by its name and
 * uses the two-argument constructor.
 */
package com.braratro.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class CityListDialog_ViewBinding implements Unbinder {
  private CityListDialog target;

  /**
   * When no source view is given, lookups start from the dialog window's decor view, so the
   * content view must already be set.
   */
  public CityListDialog_ViewBinding(CityListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityListDialog_ViewBinding(CityListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so the
    // layout must contain all five ids.
    target.listType1 = Utils.findRequiredViewAsType(source, R.id.list_type_1, "field 'listType1'", RecyclerView.class);
    target.llType1 = Utils.findRequiredViewAsType(source, R.id.ll_type_1, "field 'llType1'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityListDialog target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the dialog's references to the views.
    target.listType1 = null;
    target.llType1 = null;
    target.llContent = null;
    target.rlRootView = null;
    target.rl_top = null;
  }
}
