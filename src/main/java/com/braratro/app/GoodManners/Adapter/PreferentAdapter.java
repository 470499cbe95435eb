/*
 * Shows a list of offers, each row with an image, a card name and a description, and opens a web
 * page screen for an offer when its row is tapped. getView reuses a recycled row's holder from the
 * view tag and reads the offer at that position from mList. It passes the offer's jump content,
 * jump type, button text and name to the next screen as extras.
 */
package com.braratro.app.GoodManners.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.GoodManners.Activity.WebAddressActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.BaseListAdapter;
import com.braratro.app.http.config.Entity.PreferentialModel;
import com.braratro.app.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class PreferentAdapter extends BaseListAdapter<PreferentialModel.Preferential> {
    private LayoutInflater inflater;

    public PreferentAdapter(Activity context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated with its
        // holder stored as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_perferent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final  PreferentialModel.Preferential item = mList.get(position);
            //加载图片
            if(!StringUtils.isEmpty(item.img)){
                // dontAnimate makes Glide show the image without its fade-in, and centerCrop fills
                // the rounded view.
                Glide.with(mContext).load(item.img).dontAnimate().centerCrop().into(holder.imageview);
            }
            //标题/卡名
            if(!StringUtils.isEmpty(item.name)){
                holder.tv_cardname.setText(item.name);
            }
            //描述
            if(!StringUtils.isEmpty(item.content)){
                holder.tv_discrept.setText(item.content);
            }
            //链接地址
            holder.lin.setOnClickListener(new View.OnClickListener() {
                 @Override
                  public void onClick(View view) {
                     Intent intent = new Intent(mContext, WebAddressActivity.class);
                     intent.putExtra("webAddress", item.jumpContent);
                     intent.putExtra("type",item.jumpType);
                     intent.putExtra("btn",item.btnContent);
                     intent.putExtra("title",item.name);
                     mContext.startActivity(intent);
                     }
                 });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.imageview)
        RoundedImageView imageview;
        @Bind(R.id.tv_cardname)
        TextView tv_cardname;
        @Bind(R.id.tv_discrept)
        TextView tv_discrept;
        @Bind(R.id.lin)
        RelativeLayout lin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
