/*
 * One adapter handles two unrelated item types, chosen per item at bind time: Message items get a
 * plain item_message_list row whose views are found by id on each bind, and every other item is
 * cast to LeaveMessageModel.message and drawn in the chat layout. Because T is unchecked, a list
 * must hold only those two types or the cast fails. For chat rows, hideAll resets a recycled row
 * first, then the sender decides which side's avatar, text and picture are shown.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.http.config.Entity.LeaveMessageModel;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.Message;

import java.util.List;

/**
 * 留言 thread between the user and one technician, in the chat row layout (listview_item):
 * messages sent by the technician (sendUserId equal to techCode) sit on the left with the
 * technician's avatar, the user's own on the right with the user's avatar. contentType 2 is a
 * picture whose address is the content; any other type is text. Each row shows its createTime.
 * Made with the screen alone (MessageListActivity's 消息中心), it lists member messages
 * (vo.model.Message), each row its content and time.
 */
public class MessageListAdapter<T> extends BaseListAdapter<T> {

    /**
     * The contentType value that marks the content as a picture address.
     */
    private static final int CONTENT_IMAGE = 2;

    /**
     * Null when built with the one-argument constructor.
     */
    private final String techIcon;
    private final String userIcon;
    private final String techCode;

    public MessageListAdapter(Activity context) {
        // Used for member messages; the list and all chat fields stay null.
        this(context, null, null, null, null);
    }

    public MessageListAdapter(Activity context, List<T> list, String techIcon,
                              String userIcon, String techCode) {
        super(context);
        this.techIcon = techIcon;
        this.userIcon = userIcon;
        this.techCode = techCode;
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is checked per item before any view is reused.
        if (getItem(position) instanceof Message) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);
            }
            // No holder here: the two TextViews are looked up by id on every bind.
            Message message = (Message) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.content);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.time);
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run before anything is shown; without it a recycled row would keep the other side's
        // views.
        holder.hideAll();
        LeaveMessageModel.message item = (LeaveMessageModel.message) getItem(position);

        // A null techCode puts every message on the user's side; calling equals on techCode also
        // copes with a null sendUserId.
        boolean fromTech = techCode != null && techCode.equals(item.sendUserId);
        ImageView avatar = fromTech ? holder.lefttx : holder.righttx;
        TextView text = fromTech ? holder.leftText : holder.rightText;
        ImageView picture = fromTech ? holder.leftImg : holder.rightImg;
        String icon = fromTech ? techIcon : userIcon;

        avatar.setVisibility(View.VISIBLE);
        // An empty icon shows the default portrait directly; otherwise that portrait is the
        // placeholder while Glide loads.
        if (StringUtils.isEmpty(icon)) {
            avatar.setImageResource(R.drawable.list_headportrait);
        } else {
            Glide.with(mContext).load(icon).placeholder(R.drawable.list_headportrait).into(avatar);
        }
        // For example, contentType 2 loads the content as an image address, and 1 or any other
        // value shows it as text.
        if (item.contentType == CONTENT_IMAGE) {
            picture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.content).into(picture);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(item.content);
        }
        // The time line stays hidden, as hideAll left it, when createTime is empty.
        if (!StringUtils.isEmpty(item.createTime)) {
            holder.msgtime.setVisibility(View.VISIBLE);
            holder.msgtime.setText(item.createTime);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView leftText, rightText, msgtime;
        ImageView leftImg, rightImg, lefttx, righttx;
        /**
         * These views are looked up but only ever hidden here.
         */
        View leftyuyin, rightyuyin, fasongshibaileft, fasongshibairight;

        ViewHolder(View view) {
            leftText = (TextView) view.findViewById(R.id.lefttext);
            rightText = (TextView) view.findViewById(R.id.righttext);
            msgtime = (TextView) view.findViewById(R.id.msgtime);
            leftImg = (ImageView) view.findViewById(R.id.leftImg);
            rightImg = (ImageView) view.findViewById(R.id.rightImg);
            lefttx = (ImageView) view.findViewById(R.id.lefttx);
            righttx = (ImageView) view.findViewById(R.id.righttx);
            leftyuyin = view.findViewById(R.id.leftyuyin);
            rightyuyin = view.findViewById(R.id.rightyuyin);
            fasongshibaileft = view.findViewById(R.id.fasongshibaileft);
            fasongshibairight = view.findViewById(R.id.fasongshibairight);
        }

        /** Rows are reused, so everything starts hidden and the row turns on what it needs. */
        void hideAll() {
            View[] all = {leftText, rightText, msgtime, leftImg, rightImg, lefttx, righttx,
                    leftyuyin, rightyuyin, fasongshibaileft, fasongshibairight};
            for (View view : all) {
                // The null check covers any id the inflated layout does not contain.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}
