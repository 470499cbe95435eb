/*
 * Shows each ContentItemModel in the list as one row holding its description text. getView takes a
 * row's holder from the view tag, or inflates list_content_item and builds a new holder when no
 * recycled view is given.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ContentItemModel;

/**
 * 列表目录适配器
 */
public class ListContentAdapter extends BaseListAdapter<ContentItemModel> {
    private LayoutInflater inflater;

    public ListContentAdapter(Activity context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_content_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads mList directly, so position must lie within the list. An empty description leaves
        // a recycled row's old text in place.
        final ContentItemModel item = mList.get(position);
        if (!StringUtils.isEmpty(item.description)) {
            holder.tvContent.setText(item.description);
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView tvContent;

        /**
         * Each new row gets match-parent width and height as list layout params before tv_content
         * is looked up. Recycled rows keep the params they were given then.
         */
        ViewHolder(View view) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
