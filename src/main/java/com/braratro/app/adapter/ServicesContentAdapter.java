/*
 * Binds each ServicesContentInfo from BaseListAdapter's list to one list_content_item row whose
 * tv_content shows the item's name, reusing recycled rows.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.ServicesContentInfo;

/**
 * The service items of a store for one service length (older service-content pages), one
 * list_content_item row each showing the item's name.
 */
public class ServicesContentAdapter extends BaseListAdapter<ServicesContentInfo> {

    public ServicesContentAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvContent;
        // A new row stores its TextView as the view tag, so a recycled row gets it back without
        // another findViewById; any convertView passed in must therefore come from this adapter,
        // or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_content_item, parent, false);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(tvContent);
        } else {
            tvContent = (TextView) convertView.getTag();
        }
        tvContent.setText(getItem(position).name);
        return convertView;
    }
}
