/*
 * One class acts as both a RecyclerView.Adapter and a ListView ListAdapter, sharing a single city
 * list and one bind routine. The two sides keep separate observer sets: RecyclerView's own,
 * reached through notifyDataSetChanged, and listObservers for the ListView, so setList must fire
 * both. getItemCount delegates to getCount so both sides agree on the size. The RecyclerView
 * ViewHolder is also reused as the ListView row tag.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.R;
import com.braratro.app.http.config.Entity.CityModel;

import java.util.List;

/**
 * City rows, the selected city shown in red. It serves two callers: the city dialog's
 * RecyclerView, built with the cities and an OnClick that gets the tapped position; and the
 * home page's city pop-up ListView, built with the screen and given the cities by setList (the
 * ListView's own item click does the choosing there).
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> implements ListAdapter {

    /**
     * Receives the adapter position of the tapped row; only the RecyclerView side calls it.
     */
    public interface OnClick {
        void onClick(int position);
    }

    /**
     * Observers registered by a ListView; RecyclerView.Adapter keeps its own, so ListView
     * refreshes must go through this.
     */
    private final DataSetObservable listObservers = new DataSetObservable();
    /**
     * Null when built with the screen-only constructor; getCount then reports 0 until setList is
     * called.
     */
    private List<CityModel.Citys> mDatas;
    private final Context mContext;
    private final OnClick onClick;

    public CityListAdapter(List<CityModel.Citys> datas, Context context, OnClick onClick) {
        this.mDatas = datas;
        this.mContext = context;
        this.onClick = onClick;
    }

    /**
     * Leaves the list and the click callback null, for the ListView caller, which supplies cities
     * later and handles clicks itself.
     */
    public CityListAdapter(Activity context) {
        this(null, context, null);
    }

    /** Shows these cities (kept by reference) and refreshes the list. */
    public void setList(List<CityModel.Citys> datas) {
        mDatas = datas;
        notifyDataSetChanged();
        // Without this a ListView showing the adapter would not refresh, because
        // notifyDataSetChanged only reaches RecyclerView observers.
        listObservers.notifyChanged();
    }

    /**
     * Serves both sides: the RecyclerView holder and the ListView row tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCityName;

        public ViewHolder(View view) {
            super(view);
            tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
        }
    }

    /**
     * Text and colour are both written on every bind so recycled rows lose any stale red.
     */
    private void bind(TextView tvCityName, CityModel.Citys city) {
        tvCityName.setText(city.cityName);
        tvCityName.setTextColor(mContext.getResources().getColor(
                city.selected ? R.color.red_text : R.color.black));
    }

    // RecyclerView side

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bind(holder.tvCityName, mDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured during binding, so it
                // stays right after items move; NO_POSITION, a row being removed, is ignored.
                int position = holder.getAdapterPosition();
                if (onClick != null && position != RecyclerView.NO_POSITION) {
                    onClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Delegating keeps both sides consistent, including 0 for a null list.
        return getCount();
    }

    // ListView side

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public CityModel.Citys getItem(int position) {
        // Throws if the list is null or the position is out of range.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder.tvCityName, getItem(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One row layout only; getItemViewType comes from RecyclerView.Adapter, which returns 0,
        // so any convertView fits any position.
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Every row is enabled, so the ListView's item click fires for each city.
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }
}
