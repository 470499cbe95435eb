/*
 * Fills rows of a coupon list from Counpon items and lets the user toggle rule details, use a
 * coupon, or share it as a WeChat mini-program message. The adapter-wide type string picks one
 * styling for every row: "2" and "3" give a grayed look with a state image and no click handlers,
 * while "1" gives the active look and wires the use and share buttons. Sharing runs in three
 * steps: a confirm dialog, a server request, and, on a result code of "1", a message sent through
 * the IWXAPI created by the latest getView call. A cover bitmap is downloaded once on a background
 * thread started by the constructor and reused for every share.
 */
package com.braratro.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.bean.ShareStrRst;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class MyCouponsMenuAdapter extends BaseListAdapter<Counpon> implements IWXAPIEventHandler {
    /**
     * Recreated and registered on each getView call; Share uses whichever instance is current.
     */
    private IWXAPI api;
    /**
     * Share cover image; null until the constructor's download finishes, and it stays null if that
     * download fails.
     */
    Bitmap temp;
    private String APP_ID="YOUR_WECHAT_APP_ID";
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Must be non-null: getView switches on it, and a switch on a null String throws
     * NullPointerException.
     */
    private String type;
    private String receiveDisplayImg;
    public MyCouponsMenuAdapter(Activity context, final String receiveDisplayImg,String type) {
        super(context);
        this.context = context;
        this.type = type;
        // getBitmap blocks on network I/O, so it runs on its own thread, and temp is assigned
        // whenever that thread completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                temp=getBitmap(receiveDisplayImg);
            }
        }).start();
        inflater = LayoutInflater.from(context);
    }
    /**
     * A position one past the last item, e.g. 5 with five items, is reported disabled; all other
     * positions defer to the base adapter.
     */
    public boolean isEnabled(int position) {
        if(position==mList.size()){
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each bind builds a fresh API object, registers the app id, and routes the hosting
        // activity's intent to this handler, whose callbacks do nothing.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(context.getIntent(), this);
        // View recycling: inflate and bind a holder only when no view is offered; otherwise reuse
        // the holder stored in the view's tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_couponsmenu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Counpon item = mList.get(position);
        // Left unchanged when empty, so a recycled row keeps the end-time text of its previous
        // item.
        if(!StringUtils.isEmpty(item.durationOfValidity)){
            holder.tvEndTime.setText(item.durationOfValidity);
        }
        holder.tvPrice.setText(item.priceContent);
        // isShowDetails lives on the item, so the expanded state follows the coupon rather than
        // the recycled view.
        if(item.isShowDetails){
            holder.llDetails.setVisibility(View.VISIBLE);
            holder.img_top_down.setBackgroundResource(R.drawable.arrow_up);
        }else{
            holder.llDetails.setVisibility(View.GONE);
            holder.img_top_down.setBackgroundResource(R.drawable.arrow_down);
        }
        // A new inner adapter is made on every bind. The layout manager refuses vertical
        // scrolling, so the rule list does not scroll inside the row.
        CouponInAdapter adapter = new CouponInAdapter(context,item.ruleContent);
        LinearLayoutManager manager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.list.setLayoutManager(manager);
        holder.list.setAdapter(adapter);
        Log.e("zgnzgnzgn",""+type);
        holder.guize.setText(item.limitingConditionContent);
        // A type other than "1", "2" or "3" matches no case and leaves styling and listeners as
        // the layout or an earlier bind set them.
        switch (type){
            case "2":
            case "3":
                holder.imgState.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.statePic).into(holder.imgState);
                holder.imgRedOrGray.setBackgroundResource(R.drawable.img_coupon_gray);
                holder.fenxiang.setTextColor(Color.parseColor("#999999"));
                holder.btntext.setTextColor(Color.parseColor("#999999"));
                holder.fenxiang.setBackgroundResource(R.drawable.corner_stroke_gray);
                holder.btntext.setBackgroundResource(R.drawable.corner_stroke_gray);
                holder.name.setTextColor(Color.parseColor("#999999"));
                break;
            case "1":
                // The use button has two paths: with no popContent it acts at once; otherwise it
                // first shows that text in a dialog and performs the same action only on OK.
                holder.btntext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(TextUtils.isEmpty(item.popContent)){
                            // Coupons of kind "04" are handed to the main activity through a
                            // static field, page 2 is selected and this screen closes. Other kinds
                            // open the store list with the coupon code, the item type and a fixed
                            // "rukou" of "1", with the remaining extras blank.
                            if(("04").equals(item.kind)){
                                BraratroApplication.SCCouponNo=item.couponNo;
                                BraratroApplication.mainActivity.page(2);
                                context.finish();
                            }else{
                                Intent intent = new Intent(context, EmployCouponStoresActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("couponCode",item.couponNo);
                                bundle.putString("startTime","");
                                bundle.putString("endTime","");
                                bundle.putString("serviceCode","");
                                bundle.putString("serviceMinutes","");
                                bundle.putString("startDate","");
                                bundle.putString("expiredDate","");
                                bundle.putString("promptMeg","");
                                bundle.putString("rukou","1");
                                bundle.putString("type",item.type);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }else{
                            final Dialog dialog = new Dialog(context, R.style.Dialog);
                            View view1 = LayoutInflater.from(context).inflate(R.layout.new_message_dialog, null);
                            ((TextView) view1.findViewById(R.id.title)).setText("提示");
                            //消息内容
                            ((TextView) view1.findViewById(R.id.message)).setText(item.popContent);
                            LinearLayout ok = (LinearLayout)view1.findViewById(R.id.ok);
                            LinearLayout cancel = (LinearLayout)view1.findViewById(R.id.cancel);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(("04").equals(item.kind)){
                                        BraratroApplication.SCCouponNo=item.couponNo;
                                        BraratroApplication.mainActivity.page(2);
                                        context.finish();
                                    }else{
                                        Intent intent = new Intent(context, EmployCouponStoresActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("couponCode",item.couponNo);
                                        bundle.putString("startTime","");
                                        bundle.putString("endTime","");
                                        bundle.putString("serviceCode","");
                                        bundle.putString("serviceMinutes","");
                                        bundle.putString("startDate","");
                                        bundle.putString("expiredDate","");
                                        bundle.putString("promptMeg","");
                                        bundle.putString("rukou","1");
                                        bundle.putString("type",item.type);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }

                                    dialog.dismiss();
                                }
                            });
                            // Cancel only dismisses, so nothing is navigated.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setContentView(view1);
                            dialog.show();
                        }


                    }
                });
                // Sharing starts with a confirmation dialog showing shareRemindContent;
                // shareContent later becomes the message title and description.
                holder.fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodDialog("提示",item.shareRemindContent,item.shareContent,item.couponNo);
                    }
                });
                holder.imgState.setVisibility(View.GONE);
                holder.imgRedOrGray.setBackgroundResource(R.drawable.backdaijq_new);
                holder.fenxiang.setTextColor(Color.parseColor("#A40035"));
                holder.btntext.setTextColor(Color.parseColor("#A40035"));
                holder.fenxiang.setBackgroundResource(R.drawable.round_red_border);
                holder.btntext.setBackgroundResource(R.drawable.round_red_border);
                holder.name.setTextColor(Color.parseColor("#A40035"));
                break;
        }
        // Flipping the flag and redrawing the whole list makes the next getView pass switch
        // llDetails and the arrow icon.
        holder.llShowDetils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.isShowDetails){
                    item.isShowDetails = false;
                }else{
                    item.isShowDetails = true;
                }
                notifyDataSetChanged();
            }
        });
        if(!StringUtils.isEmpty(item.title)){
            holder.name.setText(item.title);
        }
        // The button label is reset on every bind, whatever type the row has.
        holder.btntext.setText("立即使用");
        return convertView;
    }

    /**
     * 分享提示弹框
     */
    private void MethodDialog(String title,String text,String shareStr,String couponNo) {
        // OK starts the server call only for a non-empty coupon number, and the dialog closes
        // either way. The actual share waits for the server's reply.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.new_message_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        //消息内容
        ((TextView) view.findViewById(R.id.message)).setText(text);
        LinearLayout ok = (LinearLayout)view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout)view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(couponNo)){
                    fenxiang(couponNo,shareStr);
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Blocking GET that returns the decoded image, or null when the status is not 200, decoding
     * fails, or an IOException such as a bad URL or a 5000 ms connect timeout occurs. It must not
     * run on the main thread.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if(conn.getResponseCode()==200)
            {
                bitmap= BitmapFactory.decodeStream(conn.getInputStream());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Registers the share with the server for the stored userId, then shares only when the result
     * code is "1".
     */
    public void fenxiang(String couponNo,final String shareStr){
        // The two JSON forms differ: for couponNo A12, cp is ["A12"] with quotes and goes into the
        // mini-program path, while the request's couponJson is [A12] without them.
        final String cp = "["+new Gson().toJson(couponNo)+"]";
        HashMap map = new HashMap<>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        map.put("couponJson", "[" +couponNo+ "]");
        RequestClient<ShareStrRst> client = new RequestClient(context);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ShareStrRst>() {
            @Override
            public void onLoadFinish(ShareStrRst result) {
                if(result!=null){
                    if(result.getCode().equals("1")){
                        Share(cp,shareStr);
                    }
                }
            }
        });
        // Passes the progress text, the endpoint, the result class to parse into, and the
        // parameters; the listener above receives the parsed result, which may be null.
        client.execute("正在提交...", "https://coupons.example/mobile-app/app/shareCouponToFriend", ShareStrRst.class, map);
    }

    private String buildTransaction(final String type) {
        // With 12345 as the current millis, "webpage" gives "webpage12345" and null gives "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a mini-program message whose page path carries the quoted coupon JSON and sends it to
     * a chat session.
     */
    private void Share(String couponJson,String shareStr) {
        try {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，
            miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";// 小程序原始id
            miniProgramObj.path = "pages/menuFriendsCoupons/receiveCoupons?couponNos="+couponJson;//小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            // Concatenating with "" turns a null shareStr into the text "null".
            msg.title = ""+shareStr ;// 小程序消息title
            msg.description = ""+shareStr; // 小程序消息desc
            // temp is still null here if the cover download has not finished or has failed.
            msg.setThumbImage(temp);// 小程序消息封面图片
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;//默认分享到会话
            // Uses the IWXAPI from the most recent getView; any exception from building or sending
            // is caught and dropped.
            api.sendReq(req);
        }catch (Exception e){
            String error =  e.getMessage();
        }
    }

    /**
     * Callbacks for handleIntent in getView; both are empty, so incoming requests and responses
     * are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, which throws if any
     * id is missing from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.img_red_or_gray)
        ImageView imgRedOrGray;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.guize)
        TextView guize;
        @BindView(R.id.tv_endTime)
        TextView tvEndTime;
        @BindView(R.id.ll_show_detils)
        LinearLayout llShowDetils;
        @BindView(R.id.fenxiang)
        TextView fenxiang;
        @BindView(R.id.btntext)
        TextView btntext;
        @BindView(R.id.img_state)
        ImageView imgState;
        @BindView(R.id.list)
        RecyclerView list;
        @BindView(R.id.ll_details)
        LinearLayout llDetails;
        @BindView(R.id.img_top_down)
        ImageView img_top_down;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
