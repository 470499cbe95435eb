/*
 * Looks up each of AboutActivity's fifteen bound views by id and assigns it to the matching field,
 * then sets all of them to null again on unbind.
 */
package com.braratro.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    // AboutActivity calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from source or the
    // view is of another type. The quoted field name goes into that message, so a mismatched
    // layout fails here rather than at first use.
    target.versiontv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versiontv'", TextView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", TextView.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", TextView.class);
    target.proposal = Utils.findRequiredViewAsType(source, R.id.proposal, "field 'proposal'", TextView.class);
    target.vision = Utils.findRequiredViewAsType(source, R.id.vision, "field 'vision'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
    target.method = Utils.findRequiredViewAsType(source, R.id.method, "field 'method'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ti = Utils.findRequiredViewAsType(source, R.id.ti, "field 'ti'", TextView.class);
    target.weibo = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'weibo'", TextView.class);
    target.weixing = Utils.findRequiredViewAsType(source, R.id.weixing, "field 'weixing'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind one-shot: a second call finds null and throws. Nulling
    // the fields releases the views from the activity.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versiontv = null;
    target.btnExit = null;
    target.slogan = null;
    target.proposal = null;
    target.vision = null;
    target.career = null;
    target.method = null;
    target.status = null;
    target.title = null;
    target.ti = null;
    target.weibo = null;
    target.weixing = null;
    target.phone = null;
    target.web = null;
    target.logo = null;
  }
}
