/*
 * Shows a technician's service items as list rows and opens an item's detail screen when its
 * detail area is tapped. getView reuses rows through the holder kept in each view's tag and fills
 * the icon and three text views from the item. It also attaches a click listener that packs the
 * store, the item's codes and name, and the technician code into an Intent. The store and
 * technician code are fixed at construction and shared by every row. ShowDialog separately pops up
 * a one-button message dialog.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.Callback;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.TechServiceModel;
import com.braratro.app.ui.activity.tech.TechServiceItemDetailActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.RoundImageView;
import com.google.gson.Gson;

/**
 * 调理师服务项目列表Adapter
 */

public class TechAllSericeAdapter extends BaseListAdapter<TechServiceModel.Service> {

    /**
     * Technician code given at construction and passed unchanged to each detail screen opened from
     * this list.
     */
    private String TechCode;

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    private String currentlocation;
    private LayoutInflater inflater;
    private Callback callback;
    private AllStore store;


    public TechAllSericeAdapter(Activity mContext, AllStore store, String TechCode) {
        super(mContext);
        inflater = mContext.getLayoutInflater();
        this.store = store;
        this.TechCode = TechCode;


    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // stored in the tag. Otherwise the holder from the tag is reused, which avoids repeating
        // the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.tech_seriveitems, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TechServiceModel.Service item = getItem(i);
        if (item != null) {
            // A blank icon gets the placeholder set directly. A non-blank icon loads through
            // Glide, which falls back to the same placeholder if the load fails.
            if (!StringUtils.isBlank(item.icon)) {
                Glide.with(mContext)
                        .load(item.icon)
                        .centerCrop()
                        .error(R.drawable.list_headportrait)
                        .into(holder.headPortrait);
            } else {
                holder.headPortrait.setImageResource(R.drawable.list_headportrait);
            }
            if (StringUtils.isNotNull(item.projectName)) {
                holder.tv_name.setText(item.projectName);
            }
            if(StringUtils.isNotNull(item.projectExplanName)){
                holder.time.setText(item.projectExplanName);
            }
            if(StringUtils.isNotNull(item.content)){
                holder.content.setText(item.content);
            }

            // A new listener is set on every bind and replaces the one left by the previous item.
            // A recycled row therefore opens the item it now shows, captured from this call.
            holder.chakanxiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            TechServiceItemDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The store object travels as a JSON string, so the detail screen has to parse
                    // it back from the "store" extra.
                    bundle.putString("store", new Gson().toJson(store));
                    bundle.putString("serviceCode", item.projectCode);
                    bundle.putString("serviceMark", item.projectMark);
                    bundle.putString("serviceName", item.projectName);
                    bundle.putString("TechCode", TechCode);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
        return view;
    }

    /**
     * Builds a dialog from the message layout, sets the given text, makes the ok area dismiss it
     * and shows it at once. The method returns null, not the ok layout.
     */
    public LinearLayout ShowDialog(String mssyage) {
        final Dialog finalDialog = new Dialog(mContext, R.style.Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(mssyage);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });
        finalDialog.setContentView(view);
        finalDialog.show();

        return null;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields through the binding class
     * named after this holder.
     */
    static class ViewHolder {
        @BindView(R.id.headPortrait)
        RoundImageView headPortrait;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.chakanxiangqing)
        RelativeLayout chakanxiangqing;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
