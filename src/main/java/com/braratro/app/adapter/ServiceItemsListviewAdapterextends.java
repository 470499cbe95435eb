/*
 * Builds list rows for service items, each showing an image, name, optional gift, subtitle and
 * explanation, content, and one or two duration labels. getView reuses a row's ViewHolder through
 * the view tag and fills it from the item at that position. It also wires two click targets: the
 * whole row sends the chosen duration entry to the Callback, and the booking area sends it to the
 * DetailsCallback. Both callbacks must be set through their setters before the user taps a row,
 * since the listeners call them without a null check.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.Callback;
import com.braratro.app.CallBack.DetailsCallback;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItems_Btn_list;
import com.braratro.app.vo.model.ServiceItems_item;

public class ServiceItemsListviewAdapterextends extends BaseListAdapter<ServiceItems_item> {
    private LayoutInflater inflater;
    /**
     * Receives taps on the whole row, with the code, minutes, name and favor of the selected
     * duration entry.
     */
    private Callback callback;
    /**
     * Receives taps on the booking area, with the mark, name, code and minutes.
     */
    private DetailsCallback detailsCallback;

    public ServiceItemsListviewAdapterextends(Activity contex) {
        super(contex);
        inflater = contex.getLayoutInflater();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDetailsCallback(DetailsCallback detailsCallback) {
        this.detailsCallback = detailsCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first time a row is built, the holder is created and stored as the view's tag. On
        // reuse the tag returns it, so the row's views are looked up once per row rather than once
        // per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seriveitems_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ServiceItems_item item = getItem(position);
        if (item != null) {
            // The image is requested only when the URL is non-empty.
            if (!StringUtils.isEmpty(item.getServiceImg())){
                Glide.with(mContext).load(item.getServiceImg()).into(holder.headPortrait);
            }

            holder.tv_name.setText(item.getName());//名字

            if (!StringUtils.isEmpty(item.getServiceGift())){
                // The gift is wrapped in parentheses, so a gift text of X shows as (X). The view
                // is hidden when there is no gift, so a recycled row does not keep an earlier
                // item's gift.
                holder.presenter.setText("("+item.getServiceGift()+")");
                holder.presenter.setVisibility(View.VISIBLE);
            }else {
                holder.presenter.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(item.getViceName())){
                holder.fubiaoti.setText(item.getViceName());
                holder.fubiaoti.setVisibility(View.VISIBLE);
            }else {
                holder.fubiaoti.setVisibility(View.GONE);
            }

            holder.content.setText(item.getServiceContent());

            if (!StringUtils.isEmpty(item.getExplainContent())){
                holder.explainContent.setText(item.getExplainContent());
                holder.explainContent.setVisibility(View.VISIBLE);
            }else {
                holder.explainContent.setVisibility(View.GONE);
            }

            // With a type list, both labels are first hidden and then shown again, one per entry.
            // Only the first two entries are used: index 0 fills btntwo and index 1 fills btnone.
            // Entries beyond two are skipped.
            if (item.getTypeList() != null && item.getTypeList().size() > 0){
                holder.btntwo.setVisibility(View.GONE);
                holder.btnone.setVisibility(View.GONE);
                // The loop counts from 1. For a list of two entries, the i == 1 pass sets
                // listeners for entry 0 and the i == 2 pass replaces them, so taps then report
                // entry 1. With one entry, taps report entry 0.
                for (int i = 1;i <= item.getTypeList().size();i++){
                    if (i == 1){
                        holder.btntwo.setText(item.getTypeList().get(0).serviceMinutes);
                        holder.btntwo.setVisibility(View.VISIBLE);
                        holder.all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The entry is read from the item at tap time, not at bind time.
                                ServiceItems_Btn_list btn_list = item.getTypeList().get(0);
                                callback.call(btn_list.serviceCode,btn_list.serviceMinutes,item.getName(),item.getServiceFavor());
                            }
                        });
                        holder.yuyue_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ServiceItems_Btn_list btn_list = item.getTypeList().get(0);
                                detailsCallback.call(item.getServiceMark(),item.getName(),btn_list.serviceCode,btn_list.serviceMinutes);
                            }
                        });
                    } else if (i == 2){
                        holder.btnone.setText(item.getTypeList().get(1).serviceMinutes);
                        holder.btnone.setVisibility(View.VISIBLE);
                        holder.all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ServiceItems_Btn_list btn_list = item.getTypeList().get(1);
                                callback.call(btn_list.serviceCode,btn_list.serviceMinutes,item.getName(),item.getServiceFavor());
                            }
                        });
                        holder.yuyue_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ServiceItems_Btn_list btn_list = item.getTypeList().get(1);
                                detailsCallback.call(item.getServiceMark(),item.getName(),btn_list.serviceCode,btn_list.serviceMinutes);
                            }
                        });
                    }
                }
            }else {
                // Without a type list, the item itself supplies the code and minutes. They are
                // shown in btnone while btntwo is hidden.
                holder.btnone.setText(item.getServiceMinutes());
                holder.btnone.setVisibility(View.VISIBLE);
                holder.btntwo.setVisibility(View.GONE);
                holder.all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.call(item.getServiceCode(),item.getServiceMinutes(),item.getName(),item.getServiceFavor());
                    }
                });
                holder.yuyue_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailsCallback.call(item.getServiceMark(),item.getName(),item.getServiceCode(),item.getServiceMinutes());
                    }
                });
            }

        }
        return convertView;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills these fields through the matching _ViewBinding
     * class, so each id here must exist in the seriveitems_adapter layout.
     */
    static class ViewHolder {
        @BindView(R.id.headPortrait)
        ImageView headPortrait;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.presenter)
        TextView presenter;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.btnone)
        TextView btnone;
        @BindView(R.id.btntwo)
        TextView btntwo;
        @BindView(R.id.yuyue_btn)
        RelativeLayout yuyue_btn;
        @BindView(R.id.all)
        LinearLayout all;
        @BindView(R.id.fubiaoti)
        TextView fubiaoti;
        @BindView(R.id.explainContent)
        TextView explainContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
