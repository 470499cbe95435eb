/*
 * Shows the user's favourited technicians as a list and lets the user remove one from favourites.
 * getView fills a recycled row through a ViewHolder and hooks the row's collection label to a
 * confirmation dialog. Confirming calls deleteData, which sends the token as a header and userId,
 * technicianId and favor "0" as parameters. On a success code the item is dropped from the
 * inherited mList and the list redraws. Codes "22" and "23" open login and close every activity
 * held by ActivityManager, while other codes show the server message. With no token, the cookie
 * dialog is shown instead of a request.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CookieDialogUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.MyTechnicianInfo;
import com.braratro.app.widget.CircleImageView;

import java.util.HashMap;

public class MyTechnicianAdapter extends BaseListAdapter<MyTechnicianInfo> {
    private CookieDialogUtil cookieDialog;
    /**
     * Sent as the request header. When it is empty, deleteData sends nothing and shows the cookie
     * dialog instead.
     */
    private String token;
    private String userId;

    public MyTechnicianAdapter(Activity context, String token, String userId){
        super(context);
        this.token = token;
        this.userId = userId;
        cookieDialog = new CookieDialogUtil(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle, and its holder is stored as
        // the tag so later binds can skip the view lookups.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_my_technician, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final MyTechnicianInfo item = mList.get(position);
        holder.tvName.setText(item.name);
        // With an empty starNum the score view is not written, so a recycled row keeps whatever
        // score text it already held.
        if (!StringUtils.isEmpty(item.starNum)){
            holder.tvScore.setText(item.starNum + "分");
        }
        holder.tvGoodAt.setText(item.goodAt);
        holder.tvPrice.setText(item.price + "元/分钟");
        // An empty pic sets the default portrait directly. A failed Glide load falls back to the
        // same drawable through error().
        if (!StringUtils.isEmpty(item.pic)){
            Glide.with(mContext)
                    .load(item.pic)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .error(R.drawable.list_headportrait)
                    .into(holder.ivPhoto);
        }else{
            holder.ivPhoto.setImageResource(R.drawable.list_headportrait);
        }
        // The listener is replaced on every bind so a recycled row acts on the item now shown, not
        // the one it showed before.
        holder.tvHasCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(item.id, item);
            }
        });
        return convertView;
    }
    private void showDeleteDialog(final String technicianId, final MyTechnicianInfo item){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("你是否要取消收藏该技师？");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is asynchronous, so the dialog is dismissed while the call may still
                // be running.
                deleteData(technicianId, item);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteData(String technicianId, final MyTechnicianInfo item){
        if (!StringUtils.isEmpty(token)){
            HashMap<String , String> header = new HashMap<>();
            header.put("token", token);
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userId);
            param.put("technicianId",technicianId);
            // Unlike the other parameters, favor is a constant, so every call from this adapter
            // sends "0".
            param.put("favor", "0");
            RequestClient<BaseModel> cancelCollectReq = new RequestClient<>(mContext);
            cancelCollectReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                @Override
                public void onLoadFinish(BaseModel baseModel) {
                    // A null model is treated as a failed load and leaves the list unchanged.
                    if (baseModel != null){
                        if (baseModel.code.equals("1")){
                            ToastUtil.showShortMessage(mContext, "取消成功...");
                            // The item is removed by object rather than by position, so it is
                            // still found even if the rows moved while the request ran.
                            mList.remove(item);
                            notifyDataSetChanged();
                        }else if (baseModel.code.equals("23") || baseModel.code.equals("22")){
                            ToastUtil.showShortMessage(mContext,"请登录...");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            // The login screen is started before the existing activities are
                            // finished, so the app still has a screen in front of the user.
                            ActivityManager.getInstance().finishAllActivity();
                        }else{
                            ToastUtil.showShortMessage(mContext, baseModel.msg);
                        }
                    }else{
                        ToastUtil.showShortMessage(mContext,"加载失败...");
                    }
                }
            });
            // The arguments are the progress text shown during the call, the endpoint, the class
            // the reply is parsed into, and the form parameters.
            cancelCollectReq.execute("正在取消收藏...", "http://api.app.example/mobile-app/app_verify/collectionTechnician",
                     BaseModel.class,
                    param);
        }else{
            cookieDialog.showDialog();
        }
    }
    /**
     * Caches the six row views that ButterKnife binds once per inflated row in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_good_at)
        TextView tvGoodAt;
        @Bind(R.id.tv_score)
        TextView tvScore;
        @Bind(R.id.tv_has_collection)
        TextView tvHasCollection;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
