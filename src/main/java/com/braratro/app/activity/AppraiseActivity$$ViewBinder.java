/*
 * Wires AppraiseActivity's seven bound view fields to views found in the source by resource id,
 * and clears them again. bind must run after the layout is in place, because every lookup is a
 * required one and ButterKnife rejects an id it cannot find. unbind drops all the references.
 */
package com.braratro.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class AppraiseActivity$$ViewBinder<T extends com.braratro.app.activity.AppraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id and then casts it to the type of the target field. The
    // quoted field name is used only in ButterKnife's error message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.nametv, "field 'nametv'");
    target.nametv = finder.castView(view, R.id.nametv, "field 'nametv'");
    view = finder.findRequiredView(source, R.id.toweb, "field 'toweb'");
    target.toweb = finder.castView(view, R.id.toweb, "field 'toweb'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.sm, "field 'sm'");
    target.sm = finder.castView(view, R.id.sm, "field 'sm'");
    view = finder.findRequiredView(source, R.id.gray, "field 'gray'");
    target.gray = finder.castView(view, R.id.gray, "field 'gray'");
  }

  @Override public void unbind(T target) {
    // These fields are nulled in the same order they were bound, so the target holds no views
    // after unbinding.
    target.recyclerView = null;
    target.submit = null;
    target.nametv = null;
    target.toweb = null;
    target.content = null;
    target.sm = null;
    target.gray = null;
  }
}
