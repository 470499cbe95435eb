/*
 * Copies the message list, empty-text and empty-image views of an inflated MessageListActivity
 * layout into the activity's package-visible fields, looking each one up by resource id, and
 * clears them again on unbind.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.widget.pagelist.LoadMoreListView;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the layout lacks this id, binding fails rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.listview_message, "field 'mListviewMessage'");
    target.mListviewMessage = finder.castView(view, R.id.listview_message, "field 'mListviewMessage'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.dd_nothing, "field 'ddnothing'");
    target.ddnothing = finder.castView(view, R.id.dd_nothing, "field 'ddnothing'");
  }

  @Override public void unbind(T target) {
    target.mListviewMessage = null;
    target.mEmpty = null;
    target.ddnothing = null;
  }
}
