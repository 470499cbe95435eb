/*
 * Binds the thirteen views of a WXEntryActivity to its fields by resource id, and clears them
 * again. bind looks up each required view in the source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null. bind has to run after the
 * layout that holds these ids has been set on the source.
 */
package com.braratro.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class WXEntryActivity$$ViewBinder<T extends WXEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. findRequiredView fails when an id is missing
   * from the source, and the quoted field name goes into that error. A layout that lacks any of
   * these ids therefore stops binding at that field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
    view = finder.findRequiredView(source, R.id.TellFriend, "field 'TellFriend'");
    target.TellFriend = finder.castView(view, R.id.TellFriend, "field 'TellFriend'");
    view = finder.findRequiredView(source, R.id.gen, "field 'gen'");
    target.gen = finder.castView(view, R.id.gen, "field 'gen'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
    view = finder.findRequiredView(source, R.id.weifenxiang, "field 'weifenxiang'");
    target.weifenxiang = finder.castView(view, R.id.weifenxiang, "field 'weifenxiang'");
    view = finder.findRequiredView(source, R.id.fenxiangjiyu, "field 'fenxiangjiyu'");
    target.fenxiangjiyu = finder.castView(view, R.id.fenxiangjiyu, "field 'fenxiangjiyu'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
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
   * Clears exactly the fields that bind set, in the same order, so the target drops its references
   * to the views. The target must not touch these fields after this call until bind runs again.
   */
  @Override public void unbind(T target) {
    target.iv_card = null;
    target.TellFriend = null;
    target.gen = null;
    target.headerview = null;
    target.weifenxiang = null;
    target.fenxiangjiyu = null;
    target.editText = null;
    target.text = null;
    target.yilinquStatus = null;
    target.yifenxiang = null;
    target.yifenxiangText = null;
    target.jixuzengsong = null;
    target.scrollview = null;
  }
}
