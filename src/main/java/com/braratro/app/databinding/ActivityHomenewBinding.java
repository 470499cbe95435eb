package com.braratro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import com.braratro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds a typed reference to each view with an id in R.layout.activity_homenew. All fields are
 * final and set once in the constructor.
 */
public abstract class ActivityHomenewBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView chengshiname;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LoadMoreListView lvAllStores;

  @NonNull
  public final RelativeLayout msg;

  @NonNull
  public final LinearLayout mss;

  @NonNull
  public final TextView num;

  @NonNull
  public final LinearLayout qhcs;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout ss;

  @NonNull
  public final TextView tvline;

  /**
   * The view parameters come in field order, not in the order of the binding slots. The subclass
   * must cast each slot to match this list.
   */
  protected ActivityHomenewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, LinearLayout bg, TextView chengshiname, LinearLayout contentFrame,
      TextView empty, LinearLayout llBanner, LoadMoreListView lvAllStores, RelativeLayout msg,
      LinearLayout mss, TextView num, LinearLayout qhcs, SmartRefreshLayout refreshLayout,
      LinearLayout ss, TextView tvline) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bg = bg;
    this.chengshiname = chengshiname;
    this.contentFrame = contentFrame;
    this.empty = empty;
    this.llBanner = llBanner;
    this.lvAllStores = lvAllStores;
    this.msg = msg;
    this.mss = mss;
    this.num = num;
    this.qhcs = qhcs;
    this.refreshLayout = refreshLayout;
    this.ss = ss;
    this.tvline = tvline;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityHomenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can pass a
   * DataBindingComponent instance to this method to setup data binding.
   *
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, Object)}.
   */
  @NonNull
  @Deprecated
  public static ActivityHomenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with R.layout.activity_homenew, so the returned binding always
    // matches this layout.
    return DataBindingUtil.<ActivityHomenewBinding>inflate(inflater, R.layout.activity_homenew, root, attachToRoot, (android.databinding.DataBindingComponent) component);
  }

  /**
   * Inflates with no parent and attachToRoot false. The caller must add the root view itself.
   */
  @NonNull
  public static ActivityHomenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can pass a
   * DataBindingComponent instance to this method to setup data binding.
   *
   * @Deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, Object)}.
   */
  @NonNull
  @Deprecated
  public static ActivityHomenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return DataBindingUtil.<ActivityHomenewBinding>inflate(inflater, R.layout.activity_homenew, null, false, (android.databinding.DataBindingComponent) component);
  }

  /**
   * view must be the root of an inflated activity_homenew layout. The result is cast to this type.
   */
  public static ActivityHomenewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can pass a
   * DataBindingComponent instance to this method to setup data binding.
   *
   * @Deprecated Use {@link DataBindingUtil#bind(Object, View, int)}.
   */
  @Deprecated
  public static ActivityHomenewBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBinderMapper calls this for R.layout.activity_homenew, so the Impl is built here; going
    // back through DataBindingUtil would call this method again.
    return new ActivityHomenewBindingImpl((android.databinding.DataBindingComponent) component, view);
  }
}
