/*
 * Connects a MyWXEntryActivity to its layout. bind looks up fifteen views by resource id in the
 * given source, casts each to its field's type and stores it in the matching field of the target.
 * unbind sets those same fields back to null. ButterKnife.bind(this) in the activity reaches this
 * class, so bind must run after setContentView, when the views exist, and the fields handled here
 * must match the activity's @Bind fields one for one.
 */
package com.braratro.app.GoodManners.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class MyWXEntryActivity$$ViewBinder<T extends com.braratro.app.GoodManners.Activity.MyWXEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view, then casts and
    // assigns it before the next lookup overwrites the local.
    View view;
    // findRequiredView fails on an id missing from source instead of returning null, and the
    // quoted text names the field in that failure message, so a layout lacking any of these ids
    // stops binding at that field.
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
    view = finder.findRequiredView(source, R.id.buju, "field 'buju'");
    target.buju = finder.castView(view, R.id.buju, "field 'buju'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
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

  @Override
  public void unbind(T target) {
    target.iv_card = null;
    target.TellFriend = null;
    target.gen = null;
    target.headerview = null;
    target.weifenxiang = null;
    target.fenxiangjiyu = null;
    target.buju = null;
    target.editText = null;
    target.text = null;
    target.recycler = null;
    target.yilinquStatus = null;
    target.yifenxiang = null;
    target.yifenxiangText = null;
    target.jixuzengsong = null;
    target.scrollview = null;
  }
}
