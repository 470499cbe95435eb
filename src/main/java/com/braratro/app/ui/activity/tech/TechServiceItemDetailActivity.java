/*
 * Shows the detail page of one service item. onCreate reads the service code, mark and name, a
 * technician code and a store (as a JSON string) from the intent extras. It sets the title and
 * then calls loadData, which asks the server for the item by serviceMark and fills a header image
 * or video plus four text fields from the reply. The choicetech button sends the store and the
 * codes on to TechTimeToShopActivity. The video player gets the first chance at back presses and
 * is released on every pause.
 */
package com.braratro.app.ui.activity.tech;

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
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TechTimeToShopActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemDetailModel;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 项目详情
 */
public class TechServiceItemDetailActivity extends CommonTitleActivity {
    /**
     * View fields filled by ButterKnife.bind in onCreate; they stay null until that call runs.
     */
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
     * The extras bundle and the values copied from it; store is rebuilt from the JSON string under
     * the "store" key.
     */
    private Bundle bd;
    private AllStore store;
    private String TechCode;

    /**
     * serviceMark is the only value sent in the detail request, serviceName feeds the title and
     * name label, and serviceCode is passed on as projectCode.
     */
    private String serviceMark;
    private String serviceName;
    private String serviceCode;

    /**
     * setContentView must run before ButterKnife.bind, and bind must run before choicetech.setText
     * and loadData, because both use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceitemdetail);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        choicetech.setText("去选时间");
        bd = getIntent().getExtras();
        // Without extras every copied value stays null, so no title is set and the request map
        // carries a null serviceMark.
        if (bd != null) {
            Gson gson = new Gson();
            serviceCode = bd.getString("serviceCode");
            serviceMark=bd.getString("serviceMark");
            serviceName=bd.getString("serviceName");
            TechCode = bd.getString("TechCode");
            store = gson.fromJson(bd.getString("store"), AllStore.class);
        }
        // The title and name label are only changed when a non-empty name arrived; otherwise the
        // layout text stays.
        if (!StringUtils.isEmpty(serviceName)) {
            setHeaderTitle(serviceName);
            nameproject.setText(serviceName);
        }
        loadData();

        // Builds a new bundle for the time-selection screen. The store is serialized back to JSON
        // so the next activity can parse it the same way this one did.
        choicetech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Bundle bd = new Bundle();
                bd.putString("techCode", TechCode);
                bd.putString("projectCode", serviceCode);
                bd.putString("store", gson.toJson(store));
                bd.putString("storeId", store.storeCode);
                //获取闭店时间
                String ClosingTimeStart = store.openDoorTime;
                bd.putString("ClosingTimeStart", ClosingTimeStart);
                String ClosingTimeEnd = store.choseDoorTime;
                bd.putString("ClosingTimeEnd", ClosingTimeEnd);
                String ClosingTimeMessage = store.messageContent;
                bd.putString("ClosingTimeMessage", ClosingTimeMessage);
                bd.putString("storeName", store.storeName);
                bd.putString("closingTime", store.choseDoorTime);
                bd.putString("opentime", store.openDoorTime);
                bd.putString("laiyuan", "1");
                Intent intent = new Intent(me, TechTimeToShopActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
    }

    /**
     * 项目详情
     */
    private void loadData() {
        // Loads the item detail; the request body holds only the serviceMark pair.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("serviceMark", serviceMark);
        RequestClient<ServiceItemDetailModel> requetclient = new RequestClient<ServiceItemDetailModel>(TechServiceItemDetailActivity.this);
        requetclient.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemDetailModel>() {
            @Override
            public void onLoadFinish(ServiceItemDetailModel object) {
                // A reply counts as success only when code is "1"; any other code shows the
                // server's msg, and a null reply changes nothing.
                if (object != null) {
                    if (object.code.equals("1")) {
                        // type picks the header: "0" or an empty type loads serviceImg as an
                        // image; any other non-empty type hides the image, shows the player and
                        // plays serviceImg as a video URL.
                        if (!StringUtils.isEmpty(object.type)) {
                            if (object.type.equals("0")) {
                                if (!StringUtils.isEmpty(object.serviceImg)) {
                                    // centerCrop fills the header bounds, and
                                    // DiskCacheStrategy.ALL keeps both the source and the cropped
                                    // result on disk for later loads.
                                    Glide.with(TechServiceItemDetailActivity.this).load(object.serviceImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                                }

                            } else {
                                header_pic.setVisibility(View.GONE);
                                jzvideoPlayer.setVisibility(View.VISIBLE);
                                if (!StringUtils.isEmpty(object.serviceImg)) {
                                    jzvideoPlayer.setUp(object.serviceImg,
                                            JZVideoPlayerStandardRewrite.SCREEN_WINDOW_NORMAL,"");

                                    // Playback starts as soon as the reply arrives, without a tap
                                    // from the user.
                                    jzvideoPlayer.startVideo();
                                }

                            }
                        } else {
                            if (!StringUtils.isEmpty(object.serviceImg)) {
                                Glide.with(TechServiceItemDetailActivity.this).load(object.serviceImg).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                            }
                        }
                        // Each text field is overwritten only when its value is non-empty, so
                        // missing values leave the layout's default text in place.
                        if (!StringUtils.isEmpty(object.suitCrowds)) {
                            suitCrowds.setText(object.suitCrowds);
                        }
                        if (!StringUtils.isEmpty(object.conditionMethod)) {
                            conditionMethod.setText(object.conditionMethod);
                        }
                        if (!StringUtils.isEmpty(object.conditionProcess)) {
                            conditionProcess.setText(object.conditionProcess);
                        }
                        if (!StringUtils.isEmpty(object.selfMaintenance)) {
                            selfMaintenance.setText(object.selfMaintenance);
                        }
                    } else {
                        showMessage(object.msg);
                    }

                }
            }
        });
        // The reply is parsed into ServiceItemDetailModel and handed to the listener above.
        requetclient.execute("正在提交...", "https://app-server.example/braratro-app/app/searchBraratroServiceItemDetail", ServiceItemDetailModel.class, hashMap);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open and super is not
        // called.
        if (JZVideoPlayerStandardRewrite.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player on each pause so video does not keep playing while the page is
        // hidden.
        JZVideoPlayerStandardRewrite.releaseAllVideos();
    }
}
