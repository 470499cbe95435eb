/*
 * Fills a CardWXEntryActivity's view fields from its inflated layout and clears them again. bind
 * looks up each resource id through the ButterKnife Finder, casts the found view to the type of
 * the matching field and stores it on the target. unbind sets the same sixteen fields back to
 * null. bind must run after the activity's layout is set, because every lookup reads that layout,
 * and unbind follows once the views should no longer be held.
 */
package com.braratro.app.GoodManners.Activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

/**
 * Generic over T, so a subclass of CardWXEntryActivity can use this same binder. It writes the
 * target's package-visible fields directly, which is why those fields cannot be private.
 */
public class CardWXEntryActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.CardWXEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from source, findRequiredView throws, and the
   * quoted "field '...'" text names the field in that error. A single reused view local carries
   * each lookup to its cast.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    // castView casts to the declared type of the field, here ImageView, so a layout widget of
    // another class fails at bind time rather than later.
    target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
    view = finder.findRequiredView(source, R.id.TellFriend, "field 'TellFriend'");
    target.TellFriend = finder.castView(view, R.id.TellFriend, "field 'TellFriend'");
    view = finder.findRequiredView(source, R.id.gen, "field 'gen'");
    target.gen = finder.castView(view, R.id.gen, "field 'gen'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
    view = finder.findRequiredView(source, R.id.weifenxiang, "field 'weifenxiang'");
    target.weifenxiang = finder.castView(view, R.id.weifenxiang, "field 'weifenxiang'");
    view = finder.findRequiredView(source, R.id.lin_say, "field 'lin_say'");
    target.lin_say = finder.castView(view, R.id.lin_say, "field 'lin_say'");
    view = finder.findRequiredView(source, R.id.fenxiangjiyu, "field 'fenxiangjiyu'");
    target.fenxiangjiyu = finder.castView(view, R.id.fenxiangjiyu, "field 'fenxiangjiyu'");
    view = finder.findRequiredView(source, R.id.buju, "field 'buju'");
    target.buju = finder.castView(view, R.id.buju, "field 'buju'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.yilinquStatus, "field 'yilinquStatus'");
    target.yilinquStatus = finder.castView(view, R.id.yilinquStatus, "field 'yilinquStatus'");
    view = finder.findRequiredView(source, R.id.yifenxiang, "field 'yifenxiang'");
    target.yifenxiang = finder.castView(view, R.id.yifenxiang, "field 'yifenxiang'");
    view = finder.findRequiredView(source, R.id.yifenxiangText, "field 'yifenxiangText'");
    target.yifenxiangText = finder.castView(view, R.id.yifenxiangText, "field 'yifenxiangText'");
    view = finder.findRequiredView(source, R.id.jixuzengsong, "field 'jixuzengsong'");
    target.jixuzengsong = finder.castView(view, R.id.jixuzengsong, "field 'jixuzengsong'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls exactly the fields that bind assigned, dropping the target's references to the view
   * hierarchy. A field added to bind needs a matching line here.
   */
  public void unbind(T target) {
    target.iv_card = null;
    target.TellFriend = null;
    target.gen = null;
    target.headerview = null;
    target.weifenxiang = null;
    target.lin_say = null;
    target.fenxiangjiyu = null;
    target.buju = null;
    target.editText = null;
    target.recycler = null;
    target.text = null;
    target.yilinquStatus = null;
    target.yifenxiang = null;
    target.yifenxiangText = null;
    target.jixuzengsong = null;
    target.scrollview = null;
  }
}
