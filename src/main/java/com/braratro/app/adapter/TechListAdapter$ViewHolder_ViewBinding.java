/*
 * Connects the twenty-three view fields of the technician-list row holder to views in an inflated
 * row, and disconnects them. The constructor resolves each field by id and expected type from the
 * source row. It raises an error naming the field when a view is absent or of another type. unbind
 * later nulls every field. TechListAdapter's holder reaches this class through ButterKnife.bind,
 * so the ids here must match that row layout.
 */
package com.braratro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratro.app.R;
import com.braratro.app.widget.CircleImageView;

public class TechListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TechListAdapter.ViewHolder target;

  public TechListAdapter$ViewHolder_ViewBinding(TechListAdapter.ViewHolder target, View source) {
    // The target is kept so that unbind can clear the same holder later.
    this.target = target;

    target.picAdd = Utils.findRequiredViewAsType(source, R.id.picAdd, "field 'picAdd'", CircleImageView.class);
    target.explainImg = Utils.findRequiredViewAsType(source, R.id.explainImg, "field 'explainImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.liuyan = Utils.findRequiredViewAsType(source, R.id.liuyan, "field 'liuyan'", TextView.class);
    target.pingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'pingjia'", TextView.class);
    target.yuyue = Utils.findRequiredViewAsType(source, R.id.yuyue, "field 'yuyue'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.liuyanqipao = Utils.findRequiredViewAsType(source, R.id.liuyanqipao, "field 'liuyanqipao'", RelativeLayout.class);
    target.pingjiaqipao = Utils.findRequiredViewAsType(source, R.id.pingjiaqipao, "field 'pingjiaqipao'", RelativeLayout.class);
    target.liuyananniu = Utils.findRequiredViewAsType(source, R.id.liuyananniu, "field 'liuyananniu'", LinearLayout.class);
    target.pingjiaanniu = Utils.findRequiredViewAsType(source, R.id.pingjiaanniu, "field 'pingjiaanniu'", LinearLayout.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", LinearLayout.class);
    target.liuyannum = Utils.findRequiredViewAsType(source, R.id.liuyannum, "field 'liuyannum'", TextView.class);
    target.contentDetail = Utils.findRequiredViewAsType(source, R.id.contentDetail, "field 'contentDetail'", TextView.class);
    target.souqi = Utils.findRequiredViewAsType(source, R.id.souqi, "field 'souqi'", TextView.class);
    target.fuwucishu = Utils.findRequiredViewAsType(source, R.id.fuwucishu, "field 'fuwucishu'", TextView.class);
    target.souqiImg = Utils.findRequiredViewAsType(source, R.id.souqiImg, "field 'souqiImg'", ImageView.class);
    // showHolidaMessageContent is a text view and isShowHolidaMessageContent a separate layout,
    // each bound from its own id.
    target.showHolidaMessageContent = Utils.findRequiredViewAsType(source, R.id.showHolidaMessageContent, "field 'showHolidaMessageContent'", TextView.class);
    // The field pingjiannum is bound from the id pingjianum. Because the two spellings differ,
    // renaming either one must keep this pairing.
    target.pingjiannum = Utils.findRequiredViewAsType(source, R.id.pingjianum, "field 'pingjiannum'", TextView.class);
    target.isShowHolidaMessageContent = Utils.findRequiredViewAsType(source, R.id.isShowHolidaMessageContent, "field 'isShowHolidaMessageContent'", LinearLayout.class);
    target.zhankaiV = Utils.findRequiredViewAsType(source, R.id.zhankaiV, "field 'zhankaiV'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TechListAdapter.ViewHolder target = this.target;
    // The target reference is nulled before the fields, so only the first unbind proceeds and a
    // repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the row is unbound.
    target.picAdd = null;
    target.explainImg = null;
    target.name = null;
    target.star = null;
    target.liuyan = null;
    target.pingjia = null;
    target.yuyue = null;
    target.content = null;
    target.liuyanqipao = null;
    target.pingjiaqipao = null;
    target.liuyananniu = null;
    target.pingjiaanniu = null;
    target.quxiao = null;
    target.liuyannum = null;
    target.contentDetail = null;
    target.souqi = null;
    target.fuwucishu = null;
    target.souqiImg = null;
    target.showHolidaMessageContent = null;
    target.pingjiannum = null;
    target.isShowHolidaMessageContent = null;
    target.zhankaiV = null;
    target.ll_root = null;
  }
}
