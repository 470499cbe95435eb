/*
 * Declares the two Switch views of R.layout.activity_seting_wifi. The concrete class
 * ActivitySetingWifiBindingImpl is the one bind creates, and it passes the switches it finds to
 * the protected constructor here. Every inflate and bind overload ends in bind(View, component),
 * which checks the root tag before building that subclass. Dirty flags, variables and the other
 * abstract members of ViewDataBinding are left to the subclass.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braratro.app.R;

/**
 * Holds the two switches of R.layout.activity_seting_wifi. All fields are final and set once in
 * the constructor.
 */
public abstract class ActivitySetingWifiBinding extends ViewDataBinding {
  @NonNull
  public final Switch downSwitch;

  @NonNull
  public final Switch playSwitch;

  /**
   * The view parameters come in field order, not in the order of the binding slots. The subclass
   * casts each slot to match this list.
   */
  protected ActivitySetingWifiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Switch downSwitch, Switch playSwitch) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is stored once, so later changes to the view tree do not update these fields.
    this.downSwitch = downSwitch;
    this.playSwitch = playSwitch;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Unlike the no-parent overloads, this goes through DataBindingUtil with the layout id instead
    // of calling bind directly.
    return DataBindingUtil.<ActivitySetingWifiBinding>inflate(inflater, R.layout.activity_seting_wifi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false. The caller must add the root view itself.
   */
  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The fresh root goes straight to bind, so it still passes through the tag check.
    return bind(inflater.inflate(R.layout.activity_seting_wifi, null, false), component);
  }

  /**
   * view must be the root of an inflated activity_seting_wifi layout.
   */
  public static ActivitySetingWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBinderMapper calls this for R.layout.activity_seting_wifi, so it builds the Impl itself
   * instead of going back through DataBindingUtil, which would call it again.
   */
  public static ActivitySetingWifiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Rejects views not inflated from this layout; a null tag also throws.
    if (!"layout/activity_seting_wifi_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // component may be null; it is passed to the subclass without any check.
    return new ActivitySetingWifiBindingImpl(component, view);
  }
}
