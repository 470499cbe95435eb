/*
 * Shows a list of time-slot strings, one TextView per row. The constructor fixes a cutoff of now
 * plus 30 minutes. When time checking is on, getView compares each slot's hour and minute with
 * that cutoff, disabling slots that lie before it and styling the rest as selectable. Tapping a
 * slot restyles it and passes its text, the type given at construction and the view to the Click
 * callback.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.util.StringUtils;

import java.util.Calendar;

public class ActivityOrderConfirmationAdapter extends BaseListAdapter<String> {

    private LayoutInflater inflater;
    private Click click;
    private boolean isTimeVerifying;
    /**
     * The cutoff is taken once in the constructor and is never refreshed, so an adapter kept alive
     * longer keeps comparing against the original cutoff.
     */
    private Calendar c;
    private int type;

    public ActivityOrderConfirmationAdapter(Activity context, Click click, boolean isTimeVerifying, int type) {
        super(context);
        inflater = context.getLayoutInflater();
        this.isTimeVerifying = isTimeVerifying;
        this.click = click;
        c = Calendar.getInstance();
        // Calendar.add rolls over into the next day. A cutoff built at 23:45 therefore reads as
        // hour 0, minute 15, and only hour and minute are compared.
        c.add(Calendar.MINUTE, 30);

        this.type = type;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_timecontrol, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String item = getItem(position);
        if (isTimeVerifying) {
            // 进行时间判断
            boolean isGray = true;

            // Each item must hold at least two colon-separated integers, such as "14:30". A
            // missing part or a non-number makes the indexing or parseInt throw. With a cutoff of
            // 14:40, "14:30" has an equal hour and 40 > 30, so it is disabled, while "14:40" and
            // "15:00" stay enabled.
            if (!StringUtils.isEmpty(item)) {
                String[] onetime = item.split(":");

                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                if (hour > Integer.parseInt(onetime[0])) {
                    isGray = false;
                }
                if (hour == Integer.parseInt(onetime[0]) && minute > Integer.parseInt(onetime[1])) {
                    isGray = false;
                }
                // isGray false means the slot is strictly before the cutoff, so it gets huise,
                // white text and is disabled. Both branches set the drawable, the colour and the
                // enabled state, so a recycled row never keeps another slot's state.
                if (!isGray) {
                    holder.time.setBackground(ContextCompat.getDrawable(mContext, R.drawable.huise));
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.time.setEnabled(false);
                } else {
                    holder.time.setBackground(ContextCompat.getDrawable(mContext, R.drawable.yuan));
                    holder.time.setTextColor(mContext.getResources().getColor(R.color.red_text));
                    holder.time.setEnabled(true);
                }

            }
        }

        final ViewHolder finalHolder = holder;
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    // The tapped slot is restyled before the callback runs. The text handed over
                    // is read back from the view, which is the item set by setText below.
                    finalHolder.time.setBackground(ContextCompat.getDrawable(mContext, R.drawable.yuans));
                    finalHolder.time.setTextColor(mContext.getResources().getColor(R.color.white));
                    click.click(finalHolder.time.getText().toString(), type, finalHolder.time);
                }
            }
        });
        holder.time.setText(item);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The caller receives the TextView itself, so it can restyle or reset the chosen slot later.
     */
    public interface Click {
        void click(String text, int type, TextView time);
    }

}
