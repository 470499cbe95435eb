/*
 * Runs a prize-wheel draw screen for one order. On creation it reads the stored user id and the
 * order number passed in the intent, then sends two requests: one for the remaining draw count,
 * shown in tvNum, and one for rule text, shown in a list. Tapping the pointer image asks the
 * server to draw. The reply fills code, typename and name, and if tvNum reads "1" the wheel spins
 * to an angle picked from code. A two-button dialog then shows the prize and can open the coupons
 * screen. isRunning is shared by the click, the draw reply and the animation end.
 */
package com.braratro.app.ui.activity.user.order;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.adapter.ListContentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.dialog.CustomDialog;
import com.braratro.app.ui.dialog.CustomDialog.Builder;
import com.braratro.app.util.CLUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ChouJiangModel;
import com.braratro.app.vo.model.ChouJiangNumberModel;
import com.braratro.app.vo.model.ContentModel;

import java.util.HashMap;

/**
 * 预约抽奖页面
 */
public class ChouJiangActivity extends CommonTitleActivity implements OnClickListener {

    private ImageView imagePan, imagezhizhen;
    private ObjectAnimator animator;
    private boolean isRunning = false;
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;
    private ListContentAdapter listContentAdapter;
    private ListView content;
    private String userId = "";
    /**
     * Prize code from the last successful draw; an empty value in the reply leaves the previous
     * code in place.
     */
    private String code;
    /**
     * Dialog message built from typename in getData.
     */
    private String name;
    private String orderNo = "";
    /**
     * End angle in degrees for the spin; it starts at 0 and keeps its last value when code matches
     * none of the known cases.
     */
    private float rotateRange = 0;
    /**
     * Its text is read back by getData to decide whether to spin, so it acts as state as well as
     * display.
     */
    private TextView tvNum;
    /**
     * Prize type name from the draw reply, used as the dialog title.
     */
    private String typename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_chou_jiang);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("预约抽奖");
        // userId and orderNo must be set before getNumberData and getData run, because both put
        // these values in their request parameters.
        userId = PreferenceUtil.getSharedPreference("userId");
        // Returns null when the intent has no "orderNo" extra, which replaces the "" default.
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
        // The pointer is the only view given this listener, and onClick also checks its id.
        imagezhizhen.setOnClickListener(this);

    }


    /**
     * msg is parsed as HTML; the left text and click go to the positive button. mDialog is kept in
     * a field so the button listeners can dismiss it.
     */
    private void showTwoButtonDialog(String msg, String title, String lefttext, String righttext,
                                     OnClickListener leftclick, OnClickListener rightClick) {
        builder = new Builder(this);
        mDialog = builder
                .setTitle(title)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton(lefttext, leftclick)
                .setNegativeButton(righttext, rightClick)
                .createTwoButtonDialog();
        mDialog.show();
    }

    /**
     * A code of "1" shows data as the count, and "22" or "23" show the login prompt. A null result
     * or any other code does nothing, and empty data leaves tvNum's text unchanged.
     */
    private void getNumberData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("memberNo", userId);
        RequestClient RequestClient = new RequestClient<ChouJiangNumberModel>(this);
        RequestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ChouJiangNumberModel>() {

            @Override
            public void onLoadFinish(ChouJiangNumberModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.data)) {
                            tvNum.setText(result.data);
                        }
                    } else if (result.code.equals("23") || result.code.equals("22")) {
                        CLUtils.showLoginTipDialog(ChouJiangActivity.this, null, result.msg);
                    }

                }
            }
        });

        RequestClient.execute(null, "https://micros.service.example/api/activity/draw/toDrawPage",
                ChouJiangNumberModel.class, params);
    }

    /**
     * Sends no parameters. On the first success it creates the adapter with result.data; later
     * successes only call notifyDataSetChanged on the existing adapter.
     */
    private void getShuomingData() {
        HashMap<String, String> params = new HashMap<>();
        RequestClient RequestClient = new RequestClient<ContentModel>(this);
        RequestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ContentModel>() {

            @Override
            public void onLoadFinish(ContentModel result) {
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (listContentAdapter == null) {
                            listContentAdapter = new ListContentAdapter(ChouJiangActivity.this);
                            listContentAdapter.setList(result.data);
                            content.setAdapter(listContentAdapter);
                        } else {
                            listContentAdapter.notifyDataSetChanged();
                        }
                    } else if (result.code.equals("23") || result.code.equals("22")) {
                        CLUtils.showLoginTipDialog(ChouJiangActivity.this, null, result.msg);
                    }

                }
            }
        });

        RequestClient.execute(null, "https://micros.service.example/api/activity/draw/getDrawShuoMing",
                ContentModel.class, params);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberNo", userId);
        params.put("orderNo", orderNo);
        RequestClient RequestClient = new RequestClient<ChouJiangModel>(this);
        RequestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ChouJiangModel>() {

            @Override
            public void onLoadFinish(ChouJiangModel result) {
                // Cleared before any checks, so a null or failed reply frees the pointer for
                // another tap. Only a started spin sets it again.
                isRunning = false;
                if (result != null) {
                    if (result.code.equals("1")) {
                        if (!StringUtils.isEmpty(result.data.prizeCode)) {
                            code = result.data.prizeCode;
                        }
                        if (!StringUtils.isEmpty(result.data.prizeTypeName)) {
                            typename = result.data.prizeTypeName;
                            // Code "5" shows the type name as it is. Other codes drop its last
                            // character and add a yuan sign, so "50元" becomes "¥ 50".
                            if (code.equals("5")) {
                                name = typename;
                            } else {
                                name = "¥ " + typename.substring(0, typename.length() - 1);
                            }

                        }

                        // The spin runs only when the shown count is exactly "1". After a spin
                        // tvNum reads "0", so a later successful reply shows the used-up toast
                        // instead.
                        if (tvNum.getText().toString().equals("1")) {
                            isRunning = true;
                            rotate();
                        } else {
                            ToastUtil.showLongMessage(ChouJiangActivity.this, "您今天的次数已用完！");
                        }
                    } else if (result.code.equals("0")) {
                        ToastUtil.showLongMessage(ChouJiangActivity.this, "您今天的次数已用完！");
                    }
                }
            }
        });

        RequestClient.execute(null, "https://micros.service.example/api/activity/draw/doDraw",
                ChouJiangModel.class, params);
    }

    /**
     * Maps each prize code from "1" to "5" to a fixed end angle. The wheel always starts again
     * from 0, turns for 5000 ms and slows near the end.
     */
    public void rotate() {
        if (!StringUtils.isEmpty(code)) {
            if (code.equals("1")) {
                // For example, 2970 is 8 full turns (2880) plus 90 degrees.
                rotateRange = 2970;
            }
            if (code.equals("3")) {
                rotateRange = 3090;
            }
            if (code.equals("2")) {
                rotateRange = 3025;
            }
            if (code.equals("4")) {
                rotateRange = 2910;
            }
            if (code.equals("5")) {
                rotateRange = 3210;
            }

        }

        // Animates the View "rotation" property, which is in degrees, from 0 to rotateRange.
        animator = ObjectAnimator.ofFloat(imagePan, "rotation", 0, rotateRange);
        animator.setDuration(5000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new DecelerateInterpolator());
        // Auto-cancel stops any other running ObjectAnimator on the same target and property when
        // this one starts.
        animator.setAutoCancel(true);
        animator.start();
        // The listener is added after start(). It still gets the end callback, because the
        // animation ends 5000 ms later.
        animator.addListener(new AnimatorListener() {
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                isRunning = false;
                // Sets the count to "0" locally so the next draw reply shows the toast instead of
                // spinning.
                tvNum.setText("0");
                // Both button labels are empty. The left button opens the coupons menu and then
                // closes the dialog, and the right button only closes it.
                showTwoButtonDialog(name, typename, "", "", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(ChouJiangActivity.this, MyCouponsMenuActivity.class);
                        startActivity(myIntent);
                        mDialog.dismiss();
                    }

                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }


            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }


    /**
     * Handles only taps on the pointer image; getData sends the draw request.
     */
    @Override
    public void onClick(View v) {
        // isRunning blocks further draw requests and is cleared when the reply starts no spin, or
        // when the spin animation ends.
        if (v.getId() == R.id.imagezhizhen) {
            if (!isRunning) {
                getData();
            }
            isRunning = true;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
