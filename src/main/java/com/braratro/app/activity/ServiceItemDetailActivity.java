/*
 * Shows the detail page for one service item and lets the user go on to choose a technician.
 * onCreate reads the service code, the name and the booking values (store, arrival time, type,
 * duration, coupon) from the launching intent, binds the views and calls loadData. loadData sends
 * serviceMark to the server and fills the header and the text sections when the reply arrives. The
 * booking values are not used on this page; the choose-technician view passes them on unchanged to
 * NewTechnicianListActivity. The video player, reached through JZVideoPlayerStandardRewrite's
 * static methods, is asked first on back press and is released on pause.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemDetailModel;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

import java.util.HashMap;

/**
 * 服务项目详情
 */
public class ServiceItemDetailActivity extends CommonTitleActivity {

    @Bind(R.id.header_pic)
    ImageView header_pic;

    @Bind(R.id.suitCrowds)
    TextView suitCrowds;

    @Bind(R.id.conditionMethod)
    TextView conditionMethod;

    @Bind(R.id.nameproject)
    TextView nameproject;


    @Bind(R.id.conditionProcess)
    TextView conditionProcess;

    @Bind(R.id.selfMaintenance)
    TextView selfMaintenance;

    @Bind(R.id.choicetech)
    TextView choicetech;

    @Bind(R.id.jzvideoPlayer)
    JZVideoPlayerStandardRewrite jzvideoPlayer;


    /**
     * Sent as serviceMark in loadData; stays null when the intent carried no extras.
     */
    private String serviceCode;
    private String serviceName;

    private Bundle bd;

    /**
     * Booking values that are carried from the launching intent to NewTechnicianListActivity under
     * the same keys; any of them may be null.
     */
    private String storeId;
    private String arriveTime;
    private String fuwuTypeId;
    private String couponCode;
    private String duration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceitemdetail);
        ActivityManager.getInstance().addActivity(this);
        // Binding must follow setContentView so that the layout's views exist for the generated
        // binder; the annotated fields are null until this line.
        ButterKnife.bind(this);
        // Without extras, every key field stays null, so the request goes out with a null
        // serviceMark and setHeaderTitle is never called.
        bd = getIntent().getExtras();
        if (bd != null) {
            serviceCode = bd.getString("ServiceItemsCode");
            serviceName = bd.getString("ServiceItemsName");
            storeId = bd.getString("storeId");
            arriveTime = bd.getString("arriveTime");
            fuwuTypeId = bd.getString("fuwuTypeId");
            duration = bd.getString("duration");
            couponCode = bd.getString("couponCode");
        }
        // The name, when present, serves both as the page title and as the nameproject text.
        if (!StringUtils.isEmpty(serviceName)) {
            setHeaderTitle(serviceName);
            nameproject.setText(serviceName);
        }

        loadData();
        //选择技师
        choicetech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the five booking values are forwarded; the service code and the name are
                // not passed on.
                Intent intent = new Intent(
                        ServiceItemDetailActivity.this, NewTechnicianListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                bundle.putString("arriveTime", arriveTime);
                bundle.putString("fuwuTypeId", fuwuTypeId);
                bundle.putString("duration", duration);
                bundle.putString("couponCode", couponCode);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    /**
     * Sends one request with the single parameter serviceMark and fills the page in the callback.
     * Text fields whose value in the reply is empty keep whatever the layout gives them.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("serviceMark", serviceCode);

        RequestClient<ServiceItemDetailModel> req = new RequestClient<>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemDetailModel>() {
            @Override
            public void onLoadFinish(ServiceItemDetailModel baseModel) {
                if (baseModel != null) {
                    // Code "1" marks success; any other code shows the reply's msg and leaves the
                    // page as it is.
                    if (baseModel.code.equals("1")) {
                        // type chooses the header. "0" or an empty type loads serviceImg as an
                        // image. Any other value hides the image and shows the video player
                        // instead.
                        if (!StringUtils.isEmpty(baseModel.type)) {
                            if (baseModel.type.equals("0")) {
                                if (!StringUtils.isEmpty(baseModel.serviceImg)) {

                                    // Glide crops the image to fill header_pic and keeps both the
                                    // source and the resized form in its disk cache.
                                    Glide.with(ServiceItemDetailActivity.this)
                                            .load(baseModel.serviceImg)
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(header_pic);


                                }

                            } else {
                                String mSource = "https://media.w3.org/2010/05/sintel/trailer.mp4";
                                header_pic.setVisibility(View.GONE);
                                jzvideoPlayer.setVisibility(View.VISIBLE);
                                // The player is set up and started only when serviceImg is
                                // non-empty, and it plays mSource. Otherwise it is made visible
                                // but not started.
                                if (!StringUtils.isEmpty(baseModel.serviceImg)) {
                                    jzvideoPlayer.setUp(mSource, 0,
                                            "");
                                    jzvideoPlayer.startVideo();

                                }


                            }

                        } else {
                            if (!StringUtils.isEmpty(baseModel.serviceImg)) {

                                Glide.with(ServiceItemDetailActivity.this)
                                        .load(baseModel.serviceImg)
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(header_pic);


                            }

                        }
                        if (!StringUtils.isEmpty(baseModel.suitCrowds)) {
                            suitCrowds.setText(baseModel.suitCrowds);
                        }

                        if (!StringUtils.isEmpty(baseModel.conditionMethod)) {
                            conditionMethod.setText(baseModel.conditionMethod);
                        }

                        if (!StringUtils.isEmpty(baseModel.conditionProcess)) {
                            conditionProcess.setText(baseModel.conditionProcess);
                        }

                        if (!StringUtils.isEmpty(baseModel.selfMaintenance)) {
                            selfMaintenance.setText(baseModel.selfMaintenance);
                        }


                    } else {
                        showMessage(baseModel.msg);
                    }

                }
            }
        });

        req.execute("正在提交...",
                "http://api.example/braratro-app/app/searchBraratroServiceItemDetail",
                ServiceItemDetailModel.class, param);
    }

    @Override
    public void onBackPressed() {
        // When the shared player handles the back press, the activity stays open.
        if (JZVideoPlayerStandardRewrite.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the page leaves the foreground.
        // loadData is not run again on resume, so the video does not restart by itself.
        JZVideoPlayerStandardRewrite.releaseAllVideos();
    }
}
