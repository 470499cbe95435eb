/*
 * Lists Service items with name, price, an optional picture and a quantity counter kept in each
 * item's times field. getView binds a row from its item. The plus and minus views change times in
 * place in the list passed to the constructor, then call notifyDataSetChanged so every row is
 * rebound with the new counts. The count and the minus control appear only when times is above
 * zero, so a new row shows just the plus control.
 */
package com.braratro.app.GoodManners.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.vo.model.Service;

import java.util.ArrayList;

public class LoadMoreListAdapter extends BaseAdapter {

    private ArrayList<Service> mData;
    private Context context;

    public LoadMoreListAdapter(Context context, ArrayList<Service> models) {
        this.context = context;
        mData = models;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions, so they are not stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder.linAll = (LinearLayout) convertView.findViewById(R.id.lin_all);
            holder.imageLogo = (ImageView) convertView.findViewById(R.id.image_logo);
            holder.imagegift = (ImageView) convertView.findViewById(R.id.image_gift);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            holder.tvNum = (EditText) convertView.findViewById(R.id.tv_num);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mData.get(i).name);
        // The price follows a ¥ sign and a space; for example, a price of 88 shows as ¥ 88.
        holder.tvPrice.setText("¥ " + mData.get(i).price);

        // With times at 0, the count and minus are hidden. One tap on plus makes times 1, and the
        // rebind shows both with the text 1.
        if(mData.get(i).times == 0) {
            holder.tvNum.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
        }
        else{
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(View.VISIBLE);
            holder.tvNum.setText(String.valueOf(mData.get(i).times));
        }

        // Type 310 loads pic into the gift image, and type 320 loads it into the logo at 50 by 35.
        // Any other type hides both, and every branch sets visibility, which resets recycled rows.
        if (mData.get(i).type == 310) {
            holder.imagegift.setVisibility(View.VISIBLE);
            Glide.with(context).load(mData.get(i).pic)
                    .dontAnimate().into(holder.imagegift);
        } else {
            holder.imagegift.setVisibility(View.GONE);
        }
        if (mData.get(i).type == 320) {
            holder.imageLogo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mData.get(i).pic)
                    .override(50, 35)
                    .dontAnimate()
                    .into(holder.imageLogo);
        } else {
            holder.imageLogo.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind so they use this row's index i.
        Listener(holder, i);

        return convertView;
    }

    private void Listener(final ViewHolder holder, final int i) {
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard keeps times from dropping below zero; a tap at zero only refreshes.
                if(mData.get(i).times > 0)
                    mData.get(i).times--;
                notifyDataSetChanged();
            }
        });

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit is applied to the count.
                mData.get(i).times++;
                notifyDataSetChanged();
            }
        });
    }

    private class ViewHolder {

        private TextView tvName, tvAdd, tvDel, tvPrice;
        private EditText tvNum;
        private LinearLayout linAll;
        private ImageView imageLogo, imagegift;
    }

}
