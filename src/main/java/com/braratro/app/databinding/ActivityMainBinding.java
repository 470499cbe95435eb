/*
 * Declares typed references to the activity_main views: the fragment frame, the tab buttons with
 * their icons and captions, and four RelativeLayouts with their TextViews. The class is abstract;
 * both bind and the parent-less inflate build an ActivityMainBindingImpl, which passes the views
 * to the protected constructor in field order. The tag check in bind keeps views from other
 * layouts out.
 */
package com.braratro.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braratro.app.R;

/**
 * Holds a typed reference to each view with an id in R.layout.activity_main: the fragment frame
 * and the bottom tab buttons with their icons and captions. All fields are final and set once in
 * the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout HomePageBtn;

  /**
   * MyBtn is a RelativeLayout while HomePageBtn and orderBtn are LinearLayouts, so code that
   * treats the buttons alike must use a shared type such as ViewGroup.
   */
  @NonNull
  public final RelativeLayout MyBtn;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout haoli;

  @NonNull
  public final ImageView haoliImg;

  @NonNull
  public final TextView haoliTv;

  @NonNull
  public final ImageView homepageImg;

  @NonNull
  public final TextView homepageTv;

  @NonNull
  public final RelativeLayout jishi;

  @NonNull
  public final TextView jishitv;

  @NonNull
  public final RelativeLayout mendian;

  @NonNull
  public final TextView mendiantv;

  @NonNull
  public final ImageView myImg;

  @NonNull
  public final TextView myTv;

  @NonNull
  public final LinearLayout orderBtn;

  @NonNull
  public final ImageView orderImg;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final RelativeLayout wode;

  @NonNull
  public final TextView wodetv;

  @NonNull
  public final RelativeLayout xinxi;

  @NonNull
  public final TextView xinxitv;

  /**
   * The view parameters come in field order, not in the order of the binding slots. The subclass
   * casts each slot to match this list.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout HomePageBtn, RelativeLayout MyBtn, FrameLayout frame,
      LinearLayout haoli, ImageView haoliImg, TextView haoliTv, ImageView homepageImg,
      TextView homepageTv, RelativeLayout jishi, TextView jishitv, RelativeLayout mendian,
      TextView mendiantv, ImageView myImg, TextView myTv, LinearLayout orderBtn, ImageView orderImg,
      TextView orderTv, RelativeLayout wode, TextView wodetv, RelativeLayout xinxi,
      TextView xinxitv) {
    // _localFieldCount is the number of observable fields the subclass tracks; it sizes the base
    // class's listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.HomePageBtn = HomePageBtn;
    this.MyBtn = MyBtn;
    this.frame = frame;
    this.haoli = haoli;
    this.haoliImg = haoliImg;
    this.haoliTv = haoliTv;
    this.homepageImg = homepageImg;
    this.homepageTv = homepageTv;
    this.jishi = jishi;
    this.jishitv = jishitv;
    this.mendian = mendian;
    this.mendiantv = mendiantv;
    this.myImg = myImg;
    this.myTv = myTv;
    this.orderBtn = orderBtn;
    this.orderImg = orderImg;
    this.orderTv = orderTv;
    this.wode = wode;
    this.wodetv = wodetv;
    this.xinxi = xinxi;
    this.xinxitv = xinxitv;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A null component is passed through to DataBindingUtil as it is.
    return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false. The caller must add the root view itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Goes straight to bind with the new root instead of through DataBindingUtil.
    return bind(inflater.inflate(R.layout.activity_main, null, false), component);
  }

  /**
   * view must be the root of an inflated activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBinderMapper calls this for R.layout.activity_main, so it builds the Impl itself
   * instead of going back through DataBindingUtil, which would call it again.
   */
  public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Rejects views not inflated from this layout; a null tag also throws.
    if (!"layout/activity_main_0".equals(view.getTag())) {
      // The message carries the tag that was found, for example null for a view that was not
      // inflated from a bound layout.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    // The Impl maps the view tree and fills the fields; this abstract class is never built by
    // itself.
    return new ActivityMainBindingImpl(component, view);
  }
}
