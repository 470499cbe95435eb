/*
 * Lists the technicians for a service so the user can comment on them or collect them. getView
 * reuses rows through a ViewHolder and fills in the name, picture, skills, service item and price.
 * isComment and isFavored decide which of the comment button, the collect button and the collected
 * label are visible. Tapping collect sends favor "1". On code "1" the item is marked favored, the
 * list is redrawn so the label replaces the button, and a ServicesCommentEvent is posted on the
 * default EventBus. Codes 22 and 23 send the user to log in and finish all tracked activities.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.ServicesCommentListInfo;
import com.braratro.app.widget.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ServicesCommentAdapter extends BaseListAdapter<ServicesCommentListInfo> {
    private String userId;
    private String orderNo;
    private String technicianId;

    public ServicesCommentAdapter(Activity context, String userId, String orderNo) {
        super(context);
        this.userId = userId;
        this.orderNo = orderNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_services_comment, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServicesCommentListInfo item = mList.get(position);
        holder.tvName.setText(item.name);
        // Glide shows the placeholder while loading and the default avatar on error. With no
        // picture URL, the view is not touched.
        if (!StringUtils.isEmpty(item.pic)) {
            Glide.with(mContext).load(item.pic)
                    .placeholder(R.drawable.list_headportrait)
                    .crossFade()
                    .error(R.drawable.list_headportrait)
                    .into(holder.civPic);
        }
        holder.tvgoodat.setText(item.jineng);
        holder.tvServicesProject.setText(item.serviceItem);
        holder.tvPrice.setText(item.price + "元/分钟");
        // If isComment is "1", the comment button is hidden, and isFavored "1" shows the label
        // while anything else shows the collect button. Any other non-empty value shows only the
        // comment button. An empty isComment leaves all three visibilities as they were.
        if (!StringUtils.isEmpty(item.isComment)) {
            if (item.isComment.equals("1")) {
                //已评价
                holder.btnComment.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(item.isFavored) && item.isFavored.equals("1")) {
                    //已收藏
                    holder.tvHasCollected.setVisibility(View.VISIBLE);
                    holder.btnCollection.setVisibility(View.GONE);
                } else {
                    holder.tvHasCollected.setVisibility(View.GONE);
                    holder.btnCollection.setVisibility(View.VISIBLE);
                }
            } else {
                //未评价
                holder.btnComment.setVisibility(View.VISIBLE);
                holder.btnCollection.setVisibility(View.GONE);
                holder.tvHasCollected.setVisibility(View.GONE);
            }
        }
        technicianId = item.id;
        // The listener captures this row's item and is replaced on every bind, so a recycled row
        // never collects the wrong technician.
        holder.btnCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<>();
                param.put("userId", userId);
                param.put("technicianId", item.id);
                // Unlike removal in MyTechnicianAdapter, this path sends no token check. favor "1"
                // adds the collection on the shared endpoint.
                param.put("favor", "1");
                RequestClient<BaseModel> collectReq = new RequestClient<>(mContext);
                collectReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel baseModel) {
                        if (baseModel != null) {
                            if (baseModel.code.equals("1")) {
                                // Setting isFavored before notifyDataSetChanged makes the next
                                // getView take the already-collected branch for this item.
                                item.isFavored = "1";
                                ToastUtil.showShortMessage(mContext, "收藏成功...");
                                notifyDataSetChanged();
                                // Posts a ServicesCommentEvent built from -1 and true to
                                // subscribers on the default EventBus.
                                EventBus.getDefault().post(new ServicesCommentEvent(-1, true));
                            } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                                ToastUtil.showShortMessage(mContext, "请登录...");
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ActivityManager.getInstance().finishAllActivity();
                            } else {
                                ToastUtil.showShortMessage(mContext, baseModel.msg);
                            }
                        } else {
                            ToastUtil.showShortMessage(mContext, "加载失败...");
                        }
                    }
                });
                collectReq.execute("正在收藏...", "http://api.app.example/mobile-app/app_verify/collectionTechnician",
                        BaseModel.class,
                        param);
            }
        });
        return convertView;
    }


    /**
     * ButterKnife.bind fills these fields through ServicesCommentAdapter$ViewHolder$$ViewBinder,
     * so the field names and ids must stay in step with it.
     */
    static class ViewHolder {
        @Bind(R.id.civ_pic)
        CircleImageView civPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_working_years)
        TextView tvWorkingYears;
        @Bind(R.id.tv_services_project)
        TextView tvServicesProject;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.btn_collection)
        Button btnCollection;
        @Bind(R.id.tv_has_collected)
        TextView tvHasCollected;
        @Bind(R.id.btn_comment)
        Button btnComment;
        @Bind(R.id.tv_good_at)
        TextView tvgoodat;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }
}
