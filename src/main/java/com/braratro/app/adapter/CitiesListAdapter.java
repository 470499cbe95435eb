/*
 * Builds one TextView row per CityInfo, recycling rows by keeping the TextView itself as the
 * view's tag; items come from BaseListAdapter through getItem, and each row's colour follows the
 * city's selected flag.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.CityInfo;

/**
 * City rows of the older store pages' city pop-up (CityInfo items); the selected city is shown
 * in red. The ListView's item click does the choosing.
 */
public class CitiesListAdapter extends BaseListAdapter<CityInfo> {

    public CitiesListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCityName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
            tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            // The tag is the TextView directly, with no holder class, since it is the only view
            // the row binds.
            convertView.setTag(tvCityName);
        } else {
            tvCityName = (TextView) convertView.getTag();
        }
        CityInfo city = getItem(position);
        tvCityName.setText(city.name);
        // The colour is set for both states so a recycled row that was once selected does not stay
        // red.
        tvCityName.setTextColor(mContext.getResources().getColor(
                city.selected ? R.color.red_text : R.color.black));
        return convertView;
    }
}
