/*
 * Shows the details of one service item and passes booking data on to technician selection.
 * onCreate copies the launching intent's extras into fields, sets the title, and calls loadData,
 * which requests the item from the server by its service code. The reply fills a header that is
 * either a Glide-loaded image or an auto-playing video player, plus four text views. Tapping
 * choicetech starts NewTechnicianListActivity with the booking extras. Video playback is shared
 * static state in JZVideoPlayerStandardRewrite, so back presses go to the player first and all
 * videos are released on pause.
 */
package com.braratro.app.ui.activity.purchase.chooseSymptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemDetailModel;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;

import java.util.HashMap;

/**
 * 功效详情界面
 */

public class ServiceItemDetailActivity extends CommonTitleActivity {

    @BindView(R.id.header_pic)
    ImageView header_pic;
    @BindView(R.id.suitCrowds)
    TextView suitCrowds;
    @BindView(R.id.conditionMethod)
    TextView conditionMethod;
    @BindView(R.id.nameproject)
    TextView nameproject;
    @BindView(R.id.conditionProcess)
    TextView conditionProcess;
    @BindView(R.id.selfMaintenance)
    TextView selfMaintenance;
    @BindView(R.id.choicetech)
    TextView choicetech;
    @BindView(R.id.jzvideoPlayer)
    JZVideoPlayerStandardRewrite jzvideoPlayer;
    /**
     * Extras of the launching intent; the string fields below are copied from it once in onCreate
     * and stay null when it is absent.
     */
    private Bundle bd;
    private String serviceCode;
    private String serviceName;
    private String storeId;
    private String arriveTime;
    private String fuwuTypeId;//项目类型
    private String duration;//排钟跳过技师时间
    private String couponCode;//优惠券id
    private String rukou;//入口


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind, which finds views in the content, and bind
        // must precede loadData because the callback writes into the bound views.
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceitemdetail);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        bd = getIntent().getExtras();
        // With no extras every field stays null, so the request is sent with a null serviceMark
        // and the title is left unset.
        if (bd != null) {
            serviceCode = bd.getString("ServiceItemsCode");
            serviceName = bd.getString("ServiceItemsName");
            storeId = bd.getString("storeId");
            arriveTime = bd.getString("arriveTime");//到店时间或者期望服务时间
            fuwuTypeId = bd.getString("fuwuTypeId");//项目类别
            duration = bd.getString("duration");//排钟跳过技师时间
            couponCode = bd.getString("couponCode");//优惠券id
            rukou = bd.getString("rukou");//入口
        }
        // Title and name label change only for a non-empty name; otherwise the layout's default
        // text remains.
        if (!StringUtils.isEmpty(serviceName)) {
            setHeaderTitle(serviceName);
            nameproject.setText(serviceName);
        }
        loadData();
        // The six booking values are forwarded unchanged under the same keys; serviceCode and
        // serviceName are not passed on.
        choicetech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去选择按摩技师
                Intent intent = new Intent(ServiceItemDetailActivity.this, NewTechnicianListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                bundle.putString("arriveTime", arriveTime);//到店时间或者期望服务时间
                bundle.putString("fuwuTypeId", fuwuTypeId);//项目类别
                bundle.putString("duration", duration);//排钟跳过技师时间
                bundle.putString("couponCode", couponCode);//优惠券id
                bundle.putString("rukou", rukou);//入口
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceMark", serviceCode);//项目id
        // The activity is passed as context; the listener below runs once the request completes.
        RequestClient<ServiceItemDetailModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemDetailModel>() {
            @Override
            public void onLoadFinish(ServiceItemDetailModel result) {
                // A null result is ignored without feedback; code "1" means success, and any other
                // code shows the server's msg.
                if (result != null) {
                    if (result.code.equals("1")) {
                        // An empty type or type "0" shows the image header, and any other value
                        // switches to video; for example, type "1" hides header_pic and shows the
                        // player.
                        if (!StringUtils.isEmpty(result.type)) {
                            if (result.type.equals("0")) {
                                if (!StringUtils.isEmpty(result.serviceImg)) {
                                    //图片
                                    Glide.with(ServiceItemDetailActivity.this).load(result.serviceImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                                }
                            } else {
                                //视频
                                header_pic.setVisibility(View.GONE);
                                jzvideoPlayer.setVisibility(View.VISIBLE);
                                // The player is made visible even when serviceImg is empty, but it
                                // is only set up and started when serviceImg is non-empty.
                                if (!StringUtils.isEmpty(result.serviceImg)) {
                                    jzvideoPlayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4", 0, "");
                                    //自动播放
                                    jzvideoPlayer.startVideo();
                                }
                            }
                        } else {
                            //图片
                            if (!StringUtils.isEmpty(result.serviceImg)) {
                                Glide.with(ServiceItemDetailActivity.this).load(result.serviceImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                            }
                        }
                        // Each text view is overwritten only by a non-empty value, so empty fields
                        // keep the layout's placeholder text.
                        if (!StringUtils.isEmpty(result.suitCrowds)) {
                            suitCrowds.setText(result.suitCrowds);
                        }
                        if (!StringUtils.isEmpty(result.conditionMethod)) {
                            conditionMethod.setText(result.conditionMethod);
                        }
                        if (!StringUtils.isEmpty(result.conditionProcess)) {
                            conditionProcess.setText(result.conditionProcess);
                        }
                        if (!StringUtils.isEmpty(result.selfMaintenance)) {
                            selfMaintenance.setText(result.selfMaintenance);
                        }
                    } else {
                        showMessage(result.msg);
                    }
                }
            }
        });
        String url = "https://shop.example/app-server/app/searchServiceItemDetail";
        client.execute("正在提交...", url, ServiceItemDetailModel.class, map);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JZVideoPlayerStandardRewrite.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops the auto-started video from continuing once the activity
        // leaves the foreground.
        JZVideoPlayerStandardRewrite.releaseAllVideos();
    }

}
