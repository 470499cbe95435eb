/*
 * Lists the steps of a schedule as a timeline, one row per step with its status text and time. The
 * first row gets its own drawable and a hidden connector line, and every other row shows the line
 * and a second drawable. Rows reuse convertView, and their view lookups are cached in a ViewHold
 * tag. getCount and getItem treat a null list as empty.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.ScheduleListModel;

import java.util.List;

public class SearchScheduleAdapter extends BaseListAdapter<ScheduleListModel.ScheduleList> {

	private List<ScheduleListModel.ScheduleList> mlist = null;
	private Activity mcontext;
	private LayoutInflater minflater;
	
	public SearchScheduleAdapter(Activity context,
			List<ScheduleListModel.ScheduleList> list) {
		super(context);
		mcontext=context;
		minflater=LayoutInflater.from(context);
		mlist = list;
	}

	/**
	 * A null list yields zero rows, so getView, which reads mlist without a null check, is not
	 * asked for any row.
	 */
	public int getCount() {
		if(mlist!=null)
			return mlist.size();
		return 0;
	}

	public ScheduleListModel.ScheduleList getItem(int position) {
		if(mlist!=null)
			return mlist.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewholder;
		View view;
		// Only a new row is inflated and has its views looked up; a recycled row takes its cached
		// ViewHold from the tag.
		if (convertView == null) {
			viewholder = new ViewHold();
			view = minflater.inflate(R.layout.search_schedule_list, null);
			viewholder.statusImage = (ImageView)view.findViewById(R.id.mgView_logistic_tracking_status);
			
			viewholder.addressText = (TextView) view.findViewById(R.id.tv_logistic_tracking_address);
			viewholder.timeText = (TextView) view.findViewById(R.id.tv_logistic_tracking_time);
			viewholder.line = view.findViewById(R.id.View_logistic_tracking_line1);
			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHold) convertView.getTag();
		}
		// Both the line visibility and the image are set on every bind, because a recycled row may
		// last have shown position 0.
		if(position == 0){
			viewholder.line.setVisibility(View.INVISIBLE);
			viewholder.statusImage.setImageResource(R.drawable.gouxuan);
		}else{
			viewholder.line.setVisibility(View.VISIBLE);
			viewholder.statusImage.setImageResource(R.drawable.wuliu);
		}

		// The step's status text is shown in the view held as addressText.
		viewholder.addressText.setText(mlist.get(position).status);
		viewholder.timeText.setText(mlist.get(position).time);
		return view;
	}

	private static final class ViewHold {
		ImageView statusImage;
		TextView addressText;
		TextView timeText;
		View line;
	}

}
