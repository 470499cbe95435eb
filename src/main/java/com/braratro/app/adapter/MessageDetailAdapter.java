/*
 * Takes its list at construction and binds each MessageDetail's name and content into a recycled
 * item_message_detail row, with the two TextViews cached in a ViewHolder tag.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.Messageone;

import java.util.List;

/**
 * The name / content lines inside one message of the message centre (for example 订单号 and its
 * number).
 */
public class MessageDetailAdapter extends BaseListAdapter<Messageone.MessageDetail> {

    public MessageDetailAdapter(Activity context, List<Messageone.MessageDetail> list) {
        super(context);
        // Handed to BaseListAdapter's setList, so the rows can be shown as soon as the adapter is
        // built.
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Messageone.MessageDetail item = getItem(position);
        // Both lines are set on every bind, replacing the text a recycled row held before.
        holder.tvName.setText(item.name);
        holder.tvContent.setText(item.content);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvContent;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
