/*
 * Binds each message to an item_messages row showing its title, optional content, time and a
 * nested list of detail entries, and makes the row's detail area open a screen chosen by the
 * message's type code. Rows are recycled through a ViewHolder kept in the view's tag. The public
 * string constants are the case labels of the click switch, alongside the literals "10" and "30".
 * A click either starts an activity from the hosting Activity or, when the application's shared
 * main activity is set, switches its page.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.purchase.storelist.NewStoresActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.Messageone;

public class MessageAdapter extends BaseListAdapter<Messageone.Message> {
    private LayoutInflater inflater;
    /**
     * Kept as an Activity because click listeners call startActivity on it and the detail adapter
     * is built from it.
     */
    private Activity context;
    /**
     * Reassigned on every bind, so it only refers to the adapter of the most recently bound row;
     * each row's ListView holds its own adapter.
     */
    private MessageDetailAdapter messageDetailAdapter;


    public MessageAdapter(Activity context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated only when there is no recycled view, and its holder is cached in
        // the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messages, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Messageone.Message item = mList.get(position);
        // A null item returns the view unchanged, so a recycled row keeps the text and click
        // listener of whatever message it showed before.
        if (item != null) {
            // A fresh detail adapter is built on every bind; item.data is given both to the
            // constructor and to setList.
            messageDetailAdapter = new MessageDetailAdapter(context, item.data);
            messageDetailAdapter.setList(item.data);
            holder.list.setAdapter(messageDetailAdapter);
            holder.type.setText(item.title);
            // Visibility is set in both branches because a recycled row may arrive hidden or shown
            // from its previous message.
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(item.content);
            }
            // messageTime is filled but kept hidden; the visible time is shown through the time
            // view.
            holder.messageTime.setVisibility(View.GONE);
            holder.messageTime.setText(item.messageTime);
            holder.time.setText(item.messageTime);
            // Type "30" gets no detail area; every other type, including unknown or empty ones,
            // shows it even if the click does nothing.
            if ("30".equals(item.messageType)) {
                holder.detail.setVisibility(View.GONE);
            } else {
                holder.detail.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind and captures the final item, so a click always
            // acts on the message bound to that row.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching on a null String throws NullPointerException, so null and empty
                    // types are filtered out first.
                    if (StringUtils.isEmpty(item.messageType)) return;
                    switch (item.messageType) {
                        case "10":
                            Intent intent = new Intent(context, NewOrderDetailActivity.class);
                            intent.putExtra("orderNo", item.orderNo);
                            context.startActivity(intent);
                            break;
                        // Page 0 is only selected when the main activity reference is set;
                        // otherwise the click does nothing.
                        case HOME_PAGE:
                            if (BraratroApplication.mainActivity != null) {
                                BraratroApplication.mainActivity.page(0);
                            }
                            break;
                        // These types show the detail area but have no action on click.
                        case SELECT_TIME:
                            break;
                        case SELECT_PROJECT:

                            break;
                        case SELECT_TECH:

                            break;
                        case WEB_PAGE:
                            break;
                        case ORDER_LIST:
                            context.startActivity(new Intent(context, OrderListActivity.class));
                            break;
                        case RECHARGE:
                            context.startActivity(new Intent(context, MyReChargeActivity.class));
                            break;
                        case COUPON_LIST:
                            context.startActivity(new Intent(context, MyCouponsMenuActivity.class));
                            break;
                        case Completemessage:
                            Intent intent1 = new Intent(context, CompleteInformationActivity.class);
                            context.startActivity(intent1);
                            break;
                        case MEMBERSHIP_EXPLAIN:
                            //跳转到会员说明详情
                            Intent memberIntent = new Intent(context, VipExplainActivity.class);
                            // The id defaults to "1" and is replaced by the stored member level
                            // unless that level is "0"; for example a level of "3" sends id "3", a
                            // level of "0" sends id "1".
                            String title = "1";
                            if (!PreferenceUtil.getSharedPreference("memberlevel").equals("0")) {
                                title = PreferenceUtil.getSharedPreference("memberlevel");
                            }
                            memberIntent.putExtra("id", title);
                            context.startActivity(memberIntent);
                            break;
                        case OFFICE_WORKER_ACTIVITY:
                            // This case and the next open the same store list with the message
                            // content as picName, differing only in type "2" here and "1" there.
                            Bundle bundle = new Bundle();
                            bundle.putString("picName", item.content);
                            bundle.putString("type", "2");
                            Intent intent2 = new Intent(context, ActivityOrderAllStoresActivity.class);
                            intent2.putExtras(bundle);
                            context.startActivity(intent2);
                            break;
                        case HEALTH_MORNING_ACTIVITY:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("picName", item.content);
                            bundle1.putString("type", "1");
                            Intent intent3 = new Intent(context, ActivityOrderAllStoresActivity.class);
                            intent3.putExtras(bundle1);
                            context.startActivity(intent3);
                            break;
                        case NEWSTORE_ACTIVITY:
                            // Unlike the two store-list cases, no type extra is passed here.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("picName", item.content);
                            Intent intent4 = new Intent(context, NewStoresActivity.class);
                            intent4.putExtras(bundle2);
                            context.startActivity(intent4);
                            break;
                        case giftcard:
                            if (BraratroApplication.mainActivity != null) {
                                BraratroApplication.mainActivity.page(2);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Compared against item.messageType in the click switch; being compile-time constants is what
     * lets them serve as case labels, and giving two of them the same value would be a duplicate
     * label that does not compile.
     */
    public static final String HOME_PAGE = "10000";
    public static final String SELECT_TIME = "10001";
    public static final String SELECT_PROJECT = "10002";
    public static final String SELECT_TECH = "10003";
    public static final String WEB_PAGE = "10004";
    public static final String ORDER_LIST = "10005";
    public static final String RECHARGE = "10006";
    public static final String COUPON_LIST = "10007";
    public static final String MEMBERSHIP_EXPLAIN = "10008";
    public static final String OFFICE_WORKER_ACTIVITY = "10009";
    public static final String HEALTH_MORNING_ACTIVITY = "10010";
    public static final String NEWSTORE_ACTIVITY = "10011";
    public static final String Completemessage = "10012";
    public static final String giftcard = "10013";

    /**
     * Holds the row's child views so a recycled row can be rebound without searching its view tree
     * again.
     */
    static
    class ViewHolder {
        private LinearLayout detail;
        private TextView type, content, messageTime, time;
        private ListView list;


        ViewHolder(View view) {
            type = (TextView) view.findViewById(R.id.type);
            content = (TextView) view.findViewById(R.id.content);
            messageTime = (TextView) view.findViewById(R.id.messageTime);
            time = (TextView) view.findViewById(R.id.time);
            detail = (LinearLayout) view.findViewById(R.id.detail);
            list = (ListView) view.findViewById(R.id.list);
        }
    }

}
