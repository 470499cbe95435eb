/*
 * Shows a technician taken from the "selectItem" extra and lets the user rate the service and
 * submit a written review. doCommit checks the text first, then commit posts the review with the
 * star count and order data. On success it broadcasts a ServicesCommentEvent carrying the list
 * position and closes the screen. Server codes 22 and 23 open the cookie dialog instead, and any
 * other code shows the server's message.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.util.CookieDialogUtil;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.ServicesCommentListInfo;
import com.braratro.app.widget.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ServicesCommentInfoActivity extends CommonTitleActivity {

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
    @Bind(R.id.rtb_rank)
    RatingBar rtbRank;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.btn_comment)
    Button btnComment;
    @Bind(R.id.tv_good_at)
    TextView tvgoodat;

    /**
     * Created in initData and shown only when the submit reply has code 22 or 23.
     */
    private CookieDialogUtil cookieDialog;

    private IConfig config;
    private String token;
    private String userId;

    private String orderNo;
    private String technicianId;
    private ServicesCommentListInfo item;

    /**
     * Read from the "itemPosition" extra, defaulting to 0, and sent back in the
     * ServicesCommentEvent after a successful submit.
     */
    private int position;   //当前item的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_services_evaluation_info);
        // Must run after setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        setHeaderTitle("服务评价");

        BraratroApplication global=(BraratroApplication)getApplicationContext();
        config=global.getPreferenceConfig();
        token=config.getString("token", "");
        userId=config.getString("userId", "");

        // Built once here and reused for every submit reply.
        cookieDialog =new CookieDialogUtil(me);

        Bundle bd = getIntent().getExtras();
        if(bd != null){
            orderNo=bd.getString("orderNo", "");
            position=bd.getInt("itemPosition", 0);
            technicianId=bd.getString("technicianId", "");
            // Everything below dereferences item, so the caller must supply the "selectItem"
            // parcelable.
            item=(ServicesCommentListInfo)bd.getParcelable("selectItem");
        }

        // With no picture URL, Glide is skipped and civPic keeps whatever image the layout gives
        // it.
        if(!StringUtils.isEmpty(item.pic)) {
            // The same default headshot serves as the placeholder while loading and as the image
            // shown on error.
            Glide.with(me).load(item.pic)
                    .placeholder(R.drawable.list_headportrait)
                    .crossFade()
                    .error(R.drawable.list_headportrait).into(civPic);
        }

        tvName.setText(item.name);
        // Shown as a per-minute price, for example price 3 becomes "￥3/分钟".
        tvPrice.setText("￥" + item.price + "/分钟");
        tvServicesProject.setText(item.serviceItem);
        tvgoodat.setText(item.jineng);

        // The listener only writes the rating back into the bar; the value is read later in
        // commit.
        rtbRank.setNumStars(5);
        rtbRank.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rtbRank.setRating(rating);
            }
        });
    }

    @OnClick(R.id.btn_comment)
    void doCommit(){
        // Trims the text and then removes every ASCII space, including inner ones. For example "a
        // b c d e" becomes "abcde", length 5, which passes. "ab cd" becomes "abcd", length 4,
        // which gets the "type more" message.
        String comment= String.valueOf(etComment.getEditableText()).trim().replaceAll(" ", "");
        if(!StringUtils.isEmpty(comment) && comment.length() >= 5){
            // The emoji check runs only once the length rule is met.
            if(containsEmoji(comment)){
               showErrorEmojiDialog("请检查评论内容是否包含表情和图片", Toast.LENGTH_SHORT);
            }else{
                commit(comment);
            }
        }else{
            showMessage("再输入多点内容...");
        }
    }

    /**
     * Uses a Toast with a custom layout, centred on screen, as a lightweight dialog; showTime is a
     * Toast duration constant.
     */
    private void showErrorEmojiDialog(String msg, int showTime) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_sure, null);
        TextView tvMsg = (TextView)view.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.setDuration(showTime);
        toast.setView(view);
        toast.show();
    }

    /**
     * Scans the text one UTF-16 char at a time and returns true on the first char that matches any
     * rule. A high surrogate is joined with the next char into a code point. For example 0xD83D
     * with 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which is inside 0x1D000 to
     * 0x1F77F, so the result is true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (source.length() > 1) {
                    char ls = source.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400)
                            + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                //emotion icon
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                }
                //op sign
                if (0x2b05 <= hs && hs <= 0x2b07) {
                    return true;
                }
                //mid sign
                if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                }
                //chinese emoji
                if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                }

                if (hs == 0xa9 || hs == 0xae || hs == 0x303d
                        || hs == 0x3030 || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b || hs == 0x2b50 || hs == 0x231a) {
                    return true;
                }

                // A char that is followed by 0x20e3 also counts. The i < length-1 test keeps i+1
                // inside the string.
                if (!isEmoji && source.length() > 1 && i < source.length() - 1) {
                    char ls = source.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }
            }
        }
        // isEmoji is never set inside the loop, so reaching this point returns false.
        return isEmoji;
    }

    /**
     * Sends the review as form parameters through RequestClient, which shows "正在提交..." while the
     * request runs.
     */
    private void commit(String comment){
        HashMap<String, String> param=new HashMap<String, String>();
        param.put("userId", userId);
        param.put("technicianId", technicianId);
        param.put("content", comment);
        // The float rating is cut to an int, so 3.5 stars is sent as "3".
        param.put("starNum", ""+(int)rtbRank.getRating());
        param.put("orderNo", orderNo);
        // pingtai is sent as the JSON form of the number 2.
        param.put("pingtai", GsonUtil.objectToJson(2));
        RequestClient<BaseModel> commitReq=new RequestClient<BaseModel>(me);
        commitReq.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if(baseModel != null){
                    // Code "1" means success: the event tells listeners which position was
                    // reviewed, then the screen closes.
                    if(baseModel.code.equals("1")){
                        showMessage("评价成功");
                        EventBus.getDefault().post(new ServicesCommentEvent(position, true));
                        finish();
                    }else if(baseModel.code.equals("23") || baseModel.code.equals("22")){
                        cookieDialog.showDialog();
                    }else{
                        showMessage(baseModel.msg);
                    }
                }else{
                    showMessage("提交失败...");
                }
            }
        });
        commitReq.execute("正在提交...", "http://api.example/mobile-app/app_verify/doFuwuPingjiaSaveNew", BaseModel.class, param);

    }
}
