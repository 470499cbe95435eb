/*
 * Renders the list of technicians as rows and routes each row's buttons to other screens or to
 * server calls. getView inflates a fresh row for every position and binds its holder. It fills the
 * photo, badge image, name, rating, service count and a multi-line description. It also wires
 * listeners that start the profile, message, review and booking screens. The remove button goes
 * through a confirmation dialog to del, whose successful response triggers the RefreshListCallback
 * set through refreshList. geiLiuYan fetches an unread-message count into a holder, and
 * TimeCompare formats the time left until a given moment.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.RefreshListCallback;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.TechDataModel;
import com.braratro.app.ui.activity.tech.LeavingMessageActivity;
import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import com.braratro.app.ui.activity.tech.TechStoresActivity;
import com.braratro.app.ui.activity.user.order.AppraiseActivity;
import com.braratro.app.util.ACache;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.MessageNumModel;
import com.braratro.app.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 调理师列表界面Adapter
 */

public class TechListAdapter extends BaseListAdapter<TechDataModel.tech> {
    private Bundle bundle = new Bundle();
    private LayoutInflater inflater;
    /**
     * Set by refreshList and called after a successful removal in del. It must be set before any
     * removal is confirmed, since del calls it without a null check.
     */
    private RefreshListCallback refreshListCallback;
    private ArrayList<TechDataModel.tech> info;
    /**
     * Date format created on the first TimeCompare call and reused afterwards.
     */
    private SimpleDateFormat CurrentTime;
    /**
     * The Activity passed in, kept for the network clients created in geiLiuYan and del.
     */
    private Context mcontext;

    public void refreshList(RefreshListCallback refreshListCallback) {
        this.refreshListCallback = refreshListCallback;

    }


    public TechListAdapter(Activity mContext, ArrayList<TechDataModel.tech> info2) {
        super(mContext);
        this.mcontext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.info = info2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not used. Branches below
        // that only make a view visible, such as the holiday text and the service count, therefore
        // start from the layout's own state each time and need no else branch.
        final View ConvertView = inflater.inflate(R.layout.item_tech_list_info, null);
        ViewHolder ViewHolder = new ViewHolder(ConvertView);
        ConvertView.setTag(ViewHolder);
        ConvertView.setFocusable(false);


        // Row data comes from the base adapter's mList; the info list given to the constructor is
        // not read here.
        TechDataModel.tech item = mList.get(i);
        //节日显示
        if (StringUtils.isNotNull(item.isShowHolidaMessageContent)) {
            ViewHolder.showHolidaMessageContent.setVisibility(View.VISIBLE);
            ViewHolder.showHolidaMessageContent.setText(item.isShowHolidaMessageContent );
        }

        if (StringUtils.isNotNull(item.picAdd)) {
            Glide.with(mContext)
                    .load(item.picAdd)
                    .into(ViewHolder.picAdd);
        }
        if (StringUtils.isNotNull(item.explainImg)) {
            Glide.with(mContext)
                    .load(item.explainImg)
                    .override(100,20)
                    .into(ViewHolder.explainImg);
        }

        if (StringUtils.isNotNull(item.name)) {
            ViewHolder.name.setText(item.name);
        }



        if (StringUtils.isNotNull(item.star)) {
            ViewHolder.star.setText(item.star);
        }
        // The count text appears only when serviceNum is present and not the string "0". Because
        // "0".equals(null) is false, the null test is what stops a null from being printed.
        if (!"0".equals(item.serviceNum)&& item.serviceNum!=null) {
            ViewHolder.fuwucishu.setVisibility(View.VISIBLE);
            ViewHolder.fuwucishu.setText("为您服务"+item.serviceNum+"次");
        }


        // Builds two texts from the content lines: content gets a short preview and contentDetail
        // the full list. Example with [A, B, C, D]: pass 1 makes span "A\n" in black. Pass 2
        // copies span into span2, adds "B\n" and, since there are at least 3 lines, "C" plus dots,
        // then sets that as the preview and adds "B\n" to span. Pass 3 adds "C\n" and pass 4 adds
        // "D" with no newline. The trailing append gives contentDetail "A\nB\nC\nD\n". A single
        // line leaves the preview text unset.
        if(item.content.size()>0){

            SpannableStringBuilder span = new SpannableStringBuilder();
            for (int i1 = 1; i1 <=item.content.size(); i1++) {

                if(i1==1){
                    String temp = (item.content.get(i1-1)) + "\n";
                    SpannableString style = new SpannableString(temp);
                    style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    span.append(style);//第一个元素


                }
                else {
                    if(i1==2){

                        SpannableStringBuilder span2 = new SpannableStringBuilder();
                        span2.append(span);//先把第一个元素添加到


                        span2.append((item.content.get(i1-1))+"\n");

                        if(item.content.size()>=3){//超过两个元素时显示第三个并加省略号
                            // When i1 is 2, get(i1) is the third line because list indexes start
                            // at zero. The size check keeps this index within bounds.
                            span2.append((item.content.get(i1))+"..................");
                        }

                        ViewHolder.content.setText(span2);

                    }

                    span.append(item.content.get(i1-1));
                    if(i1!=item.content.size()){
                        span.append("\n");//非最后一个元素换行
                    }
                }


            }
            span.append("\n");
            ViewHolder.contentDetail.setText(span);
        }
        // Tapping the row opens the profile screen, passing the technician's gonghao as code, with
        // where set to "1".
        ViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Intent it = new Intent(mContext, NewTechnicianInfoActivity.class);
                    it.putExtra("where", "1");
                    it.putExtra("code", item.gonghao);
                    mContext.startActivity(it);



            }
        });

        //留言
        ViewHolder.liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, LeavingMessageActivity.class);
                it.putExtra("techCode", item.gonghao);
                mContext.startActivity(it);
            }
        });
        //评价
        ViewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review screen receives orderNo under both the orderUid and orderNo keys.
                Intent it = new Intent(mContext, AppraiseActivity.class);
                it.putExtra("orderUid", item.orderNo);
                it.putExtra("orderNo", item.orderNo);
                it.putExtra("technicianId", item.gonghao);
                mContext.startActivity(it);
            }
        });
        //展开或收起
        ViewHolder.zhankaiV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state lives only in the label text. If it reads "展开", the preview
                // hides and the full text shows; otherwise the reverse happens. The label colour
                // and arrow image are swapped to match.
                String msg = ViewHolder.souqi.getText().toString();
                if ("展开".equals(msg)) {
                    ViewHolder.content.setVisibility(View.GONE);
                    ViewHolder.contentDetail.setVisibility(View.VISIBLE);
                    ViewHolder.souqi.setText("收起");
                    ViewHolder.souqi.setTextColor(Color.parseColor("#333333"));
                    ViewHolder.souqiImg.setImageResource(R.drawable.shouqi);
                } else {
                    ViewHolder.contentDetail.setVisibility(View.GONE);
                    ViewHolder.content.setVisibility(View.VISIBLE);
                    ViewHolder.souqi.setTextColor(Color.parseColor("#999999"));
                    ViewHolder.souqi.setText("展开");
                    ViewHolder.souqiImg.setImageResource(R.drawable.zhankai);
                }
            }
        });

        //评价
        if (item.evaluate) {
            ViewHolder.pingjiaanniu.setVisibility(View.VISIBLE);
            ViewHolder.pingjia.setVisibility(View.VISIBLE);
        } else {
            ViewHolder.pingjiaanniu.setVisibility(View.GONE);
            ViewHolder.pingjia.setVisibility(View.GONE);
        }
        //取消
        ViewHolder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is confirmed through a dialog before any request is sent.
                showExecutePayDialog(item.gonghao, ConvertView);
            }
        });
        if (item.remove) {
            ViewHolder.quxiao.setVisibility(View.VISIBLE);
        } else {
            ViewHolder.quxiao.setVisibility(View.GONE);
        }
        // The message bubble shows only for a non-null count other than "0".
        if (!"0".equals(item.messageNum) && item.messageNum != null) {//如果不等于0
            ViewHolder.liuyanqipao.setVisibility(View.VISIBLE);
        } else {
            ViewHolder.liuyanqipao.setVisibility(View.GONE);
        }

        //预约调理
        ViewHolder.yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared order list in the application class before opening the store
                // picker, so a booking started here does not carry entries from an earlier one.
                BraratroApplication.orderSubmitInfoModelList.clear();
                Intent it = new Intent(mContext, TechStoresActivity.class);
                it.putExtra("TechCode", item.gonghao);
                mContext.startActivity(it);
            }
        });
        return ConvertView;
    }

    /**
     * Returns the time from now until time as days, hours and minutes. It returns null if that
     * moment has passed, equals now, or cannot be parsed as yyyy-MM-dd HH:mm. The day and hour
     * parts appear only when above zero, while minutes always appear. Example: 1 day, 2 hours and
     * 5 minutes ahead gives l = 93,900,000 ms, so day = 1, hour = 26 - 24 = 2 and min = 1565 -
     * 1440 - 120 = 5, giving "1天2小时5分". Leftover seconds are dropped by integer division.
     */
    private String TimeCompare(String time) {
        if (CurrentTime == null) {
            CurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        try {
            long nowTime = System.currentTimeMillis();
            Date berforeTime = CurrentTime.parse(time);//指定时间:
            long berforeTime1 = berforeTime.getTime();
            if (nowTime >= berforeTime1) {
                return null;
            }

            long l = berforeTime1 - nowTime;
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);


            StringBuilder sb_time = new StringBuilder();
            if (day > 0) {//天数
                sb_time.append(day + "天");
            }
            if (hour > 0) {
                sb_time.append(hour + "小时");
            }
            sb_time.append(min + "分");
            return sb_time.toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the unread-message count for the stored user and techCode and writes it into the
     * given holder when the reply arrives. On code "200", a non-null count other than "0" is shown
     * in liuyannum with the bubble visible, and any other count hides the bubble. A null response
     * or another code leaves the holder unchanged.
     */
    public void geiLiuYan(final ViewHolder holder, String techCode) {
        String userId = PreferenceUtil.getSharedPreference("userId");
        RequestClient<MessageNumModel> client = new RequestClient<>(mcontext);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<MessageNumModel>() {
            @Override
            public void onLoadFinish(MessageNumModel liuyanitem) {
                if (liuyanitem != null) {
                    if (liuyanitem != null && liuyanitem.code.equals("200")) {
                        if (liuyanitem.data != null && !"0".equals(liuyanitem.data)) {

                            holder.liuyannum.setText(liuyanitem.data);
                            holder.liuyanqipao.setVisibility(View.VISIBLE);
                        } else {
                            holder.liuyanqipao.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        client.execute("正在获取数据...",
                "https://api.booking.example/api/technician/leaveMessage/unreadMessageNum?userId=" + userId + "&techCode=" + techCode, MessageNumModel.class, null, 0);
    }
     /*
    *
    * 处理取消某个调理师
    * */



    private void showExecutePayDialog(final String techCode, final View v) {
        // Confirming empties the "cache_json" cache entry, sends the removal and closes the
        // dialog; cancelling only closes it. The dialog cannot be dismissed by back or outside
        // taps, so the user has to choose one of the two buttons.
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        b.setMessage("删除该调理师后，将不会再推荐此调理师");
        b.setTitle("温馨提示");
        b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ACache.get(mContext).put("cache_json", "");
                del(techCode, v);
                dialog.dismiss();
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        b.setCancelable(false);
        b.create().show();
    }

    /**
     * Sends userId from preferences and techCode as request parameters. On a "200" response the
     * list owner is told to reload through refreshListCallback. The row view v is not touched
     * here, so the removed row disappears only through that reload.
     */
    private void del(String techCode, final View v) {
        HashMap<String, String> space = new HashMap<>();
        space.put("userId", PreferenceUtil.getSharedPreference("userId"));
        space.put("techCode", techCode);


        RequestClient<MessageNumModel> client = new RequestClient<>(mcontext);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<MessageNumModel>() {
            @Override
            public void onLoadFinish(MessageNumModel model) {
                if (model != null && model.code.equals("200")) {
                    refreshListCallback.RefreshList();
                }
            }
        });
        client.execute("正在获取数据...",
                "https://api.booking.example/api/technician/memberTechnicianModel/deleteTech", MessageNumModel.class, space);

    }

    /**
     * Holds the row's views; ButterKnife.bind fills these fields through the binding class named
     * after this holder, so every id here must exist in the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.picAdd)
        CircleImageView picAdd;
        @BindView(R.id.explainImg)
        ImageView explainImg;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.star)
        TextView star;
        @BindView(R.id.liuyan)
        TextView liuyan;
        @BindView(R.id.pingjia)
        TextView pingjia;
        @BindView(R.id.yuyue)
        TextView yuyue;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.liuyanqipao)
        RelativeLayout liuyanqipao;
        @BindView(R.id.pingjiaqipao)
        RelativeLayout pingjiaqipao;
        @BindView(R.id.liuyananniu)
        LinearLayout liuyananniu;
        @BindView(R.id.pingjiaanniu)
        LinearLayout pingjiaanniu;
        @BindView(R.id.quxiao)
        LinearLayout quxiao;
        @BindView(R.id.liuyannum)
        TextView liuyannum;
        @BindView(R.id.contentDetail)
        TextView contentDetail;
        @BindView(R.id.souqi)
        TextView souqi;
        @BindView(R.id.fuwucishu)
        TextView fuwucishu;
        @BindView(R.id.souqiImg)
        ImageView souqiImg;
        @BindView(R.id.showHolidaMessageContent)
        TextView showHolidaMessageContent;
        @BindView(R.id.pingjianum)
        TextView pingjiannum;
        @BindView(R.id.isShowHolidaMessageContent)
        LinearLayout isShowHolidaMessageContent;
        @BindView(R.id.zhankaiV)
        LinearLayout zhankaiV;
        @BindView(R.id.ll_root)
        LinearLayout ll_root;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
