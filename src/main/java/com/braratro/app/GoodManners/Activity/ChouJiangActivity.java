/*
 * Runs a prize-wheel draw for one order. On creation it reads the member id from preferences and
 * the order number from the launching intent, then requests the remaining draw count and the rules
 * list; both replies arrive asynchronously. Tapping the pointer image requests a draw, and a reply
 * with code "1" starts rotate() when the shown count reads "1". The rotation angle is picked from
 * the returned prize code, and when the animation ends a two-button dialog built from the prize
 * type offers to open the coupon list. The isRunning flag is shared by the click handler, the draw
 * callback and the animation listener, and the login prompt is shown for codes "22" or "23".
 */
package com.braratro.app.GoodManners.Activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.adapter.ListContentAdapter;
import com.braratro.app.ui.dialog.CustomDialog;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ChouJiangModel;
import com.braratro.app.vo.model.ChouJiangNumberModel;
import com.braratro.app.vo.model.ContentModel;

import java.util.HashMap;

public class ChouJiangActivity extends CommonTitleActivity implements View.OnClickListener {

    private ImageView imagePan;
    private ObjectAnimator animator;
    private ImageView imagezhizhen;
    private TextView tvNum;
    private ListView content;
    private ListContentAdapter listContentAdapter;
    private boolean isRunning = false;
    private String userId = "";
    private String orderNo = "";
    /**
     * Prize code from the last successful draw; rotate() maps it to rotateRange, and the value "5"
     * keeps the prize name unformatted.
     */
    private String code;
    /**
     * Keeps its previous value when the code matches none of the five cases in rotate(), so a spin
     * then reuses the last angle or 0.
     */
    private float rotateRange = 0f;
    /**
     * Raw prize type text from the server, used as the result dialog's title.
     */
    private String typename;
    /**
     * Dialog message derived from typename in getData().
     */
    private String name;
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The layout must be set before initView() runs, because findViewById looks up views in
        // it.
        setContentView(R.layout.activity_chou_jiang);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("预约抽奖");
        userId = PreferenceUtil.getSharedPreference("userId");
        // The order number goes into both the count request and the draw request.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        getNumberData();
        getShuomingData();
    }

    private void initView() {
        imagePan = (ImageView) findViewById(R.id.image_pan);
        imagezhizhen = (ImageView) findViewById(R.id.imagezhizhen);
        tvNum = (TextView) findViewById(R.id.tv_num);
        content = (ListView) findViewById(R.id.content);
        content.setFocusable(false);
        imagezhizhen.setOnClickListener(this);
    }

    /**
     * @param alertText        提示
     * @param title            标题
     * @param conFirmString    按钮确认名字
     * @param deleteString     按钮取消名字
     * @param conFirmListener  确认按钮监听
     * @param deleteListener   取消按钮监听
     */
    private void showTwoButtonDialog(String alertText, String title,  String conFirmString, String deleteString, View.OnClickListener conFirmListener, View.OnClickListener deleteListener) {
        builder = new CustomDialog.Builder(this);
        // The message is parsed with Html.fromHtml, so alertText is read as HTML markup rather
        // than plain text.
        mDialog = builder.setTitle(title).setMessage(Html.fromHtml(alertText)).setPositiveButton(conFirmString, conFirmListener).setNegativeButton(deleteString, deleteListener).createTwoButtonDialog();
        mDialog.show();
    }



    /**
     * Sets tvNum to the count text from the server; getData() later compares that text with "1",
     * so this reply decides whether a spin can start.
     */
    private void getNumberData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderNo", orderNo);
        param.put("memberNo", userId);
        RequestClient<ChouJiangNumberModel> req = new RequestClient<ChouJiangNumberModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ChouJiangNumberModel>() {
            @Override
            public void onLoadFinish(ChouJiangNumberModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.data)) {
                            tvNum.setText(baseModel.data);
                        }
                    }else if (baseModel.code.equals("23")||baseModel.code.equals("22")){
                        showLoginTipDialog();
                    }

                }
            }
        });
        req.execute(null, "https://api.example/api/activity/draw/toDrawPage", ChouJiangNumberModel.class, param);
    }


    private void getShuomingData() {
        HashMap<String, String> param = new HashMap<String, String>();
        RequestClient<ContentModel> req = new RequestClient<ContentModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ContentModel>() {
            @Override
            public void onLoadFinish(ContentModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        // The adapter is built once, with the first successful reply's list; later
                        // replies only call notifyDataSetChanged and their data is not passed to
                        // the adapter.
                        if (listContentAdapter==null){
                            listContentAdapter = new ListContentAdapter(ChouJiangActivity.this);
                            listContentAdapter.setList(baseModel.data);
                            content.setAdapter(listContentAdapter);
                        }else {
                            listContentAdapter.notifyDataSetChanged();
                        }

                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();
                    }
                }
            }
        });
        req.execute(null, "https://api.example/api/activity/draw/getDrawShuoMing", ContentModel.class, param);
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("memberNo", userId);
        param.put("orderNo", orderNo);
        RequestClient<ChouJiangModel> req = new RequestClient<ChouJiangModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ChouJiangModel>() {
            @Override
            public void onLoadFinish(ChouJiangModel baseModel) {
                isRunning = false;
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (!StringUtils.isEmpty(baseModel.data.prizeCode)){
                            code = baseModel.data.prizeCode;
                        }
                        if (!StringUtils.isEmpty(baseModel.data.prizeTypeName)){
                            typename = baseModel.data.prizeTypeName;
                            // Code "5" shows the type name as is; other codes drop its last
                            // character and add a currency sign, for example "20Y" becomes "¥ 20".
                            if (code.equals("5")){
                                name=typename;
                            }else {
                                name="¥ "+typename.substring(0, typename.length()-1);
                            }

                        }
                        // The check reads the count currently shown on screen, not the draw reply.
                        if (tvNum.getText().toString().equals("1")) {
                            isRunning = true;
                            rotate();
                        }else {
                            ToastUtil.showLongMessage(ChouJiangActivity.this,"您今天的次数已用完！");
                        }
                    } else if (baseModel.code.equals("0")) {
                        ToastUtil.showLongMessage(ChouJiangActivity.this,"您今天的次数已用完！");
                    }
                }
            }
        });
        req.execute(null, "https://api.example/api/activity/draw/doDraw", ChouJiangModel.class, param);
    }

    /**
     * @Title: rotate
     * @Description 旋转转盘动画
     */
    public void rotate() {
        // Each angle is eight full turns (2880 degrees) plus an offset, for example code "3" gives
        // 2970 = 2880 + 90; the offsets for codes 1, 3, 2, 4 and 5 are 30, 90, 150, 270 and 330.
        if (!StringUtils.isEmpty(code)){
            if (code.equals("1")){
                rotateRange = 2910;
            }
            if (code.equals("3")){
                rotateRange = 2970;
            }
            if (code.equals("2")){
                rotateRange = 3030;
            }
            if (code.equals("4")){
                rotateRange = 3150;
            }
            if (code.equals("5")){
                rotateRange = 3210;
            }
        }
        // The rotation always starts from 0, so each spin begins with the wheel upright, whatever
        // angle the last spin ended at.
        animator = ObjectAnimator.ofFloat(imagePan, "rotation", 0,
                rotateRange);
        animator.setDuration(5000);
        animator.setRepeatCount(0);
        // Over the 5000 ms the wheel starts fast and slows towards the end.
        animator.setInterpolator(new DecelerateInterpolator());
        // With auto-cancel, starting another animator on the same view and property cancels this
        // one.
        animator.setAutoCancel(true);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin lock is released here when the animation finishes. The shown
                // count becomes "0" without another request.
                isRunning = false;
                tvNum.setText("0");
                // Both button labels are empty strings; the title is the prize type and the
                // message is the formatted name.
                showTwoButtonDialog(name,typename,"","",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button opens the coupon list and then closes the
                                // dialog.
                                Intent intent = new Intent(ChouJiangActivity.this,MyCouponsMenuActivity.class);
                                startActivity(intent);
                                mDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagezhizhen:
                // A draw is requested only while no spin is in progress. The flag is set when a
                // draw is requested and cleared when no spin follows or in onAnimationEnd.
                if (!isRunning) {
                    isRunning = true;
                    getData();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Listeners are removed before cancel(), because cancel() fires onAnimationEnd, which would
     * otherwise show a dialog on an activity being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDestroy();
    }

}
