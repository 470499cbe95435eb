/*
 * Connects the seven view fields of ShareGridviewAdapter.ViewHolder to views of an inflated grid
 * cell, and disconnects them again. bind looks up each id under source with findRequiredView, so a
 * layout that lacks any of these ids fails at bind time with the quoted field name in the message.
 * castView then converts the view to the field's declared type. unbind nulls the same fields so
 * the holder no longer holds those views.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braratro.app.R;

public class ShareGridviewAdapter$ViewHolder$$ViewBinder<T extends ShareGridviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reduce, "field 'reduce'");
    target.reduce = finder.castView(view, R.id.reduce, "field 'reduce'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.border, "field 'border'");
    target.border = finder.castView(view, R.id.border, "field 'border'");
    view = finder.findRequiredView(source, R.id.jiaobiaotext, "field 'jiaobiaotext'");
    target.jiaobiaotext = finder.castView(view, R.id.jiaobiaotext, "field 'jiaobiaotext'");
    view = finder.findRequiredView(source, R.id.jiaobiaoLinear, "field 'jiaobiaoLinear'");
    target.jiaobiaoLinear = finder.castView(view, R.id.jiaobiaoLinear, "field 'jiaobiaoLinear'");
    view = finder.findRequiredView(source, R.id.tv_device_title, "field 'tv_device_title'");
    target.tv_device_title = finder.castView(view, R.id.tv_device_title, "field 'tv_device_title'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder must be bound again before getView uses
   * it.
   */
  @Override public void unbind(T target) {
    target.reduce = null;
    target.plus = null;
    target.border = null;
    target.jiaobiaotext = null;
    target.jiaobiaoLinear = null;
    target.tv_device_title = null;
    target.iv_cover = null;
  }
}
