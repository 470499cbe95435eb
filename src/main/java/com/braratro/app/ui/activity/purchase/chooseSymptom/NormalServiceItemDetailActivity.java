/*
 * Shows the details of one service item and leads on to choosing a technician. onCreate reads the
 * launch extras into fields, then loadData sends two requests keyed by the same serviceCode. The
 * RequestClient request's only visible effect is a message when the returned code is not "1". The
 * Rx API request's result fills the header image or video and the text views. The choicetech
 * button forwards most of the stored extras to NormalOrderTechnicianListActivity, and the video
 * player is handled through static calls: back presses go to it first, and all videos are released
 * in onPause.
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
import com.braratro.app.bean.ServiceItemdetailsRst;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemDetailModel;
import com.braratro.app.widget.JZVideoPlayerStandardRewrite;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

public class NormalServiceItemDetailActivity extends CommonTitleActivity {

    /**
     * Launch extras from the intent; null when the activity was started without extras, in which
     * case every string field below stays null.
     */
    private Bundle bd;
    /**
     * Sent as serviceMark in the first request and as the argument of the second, so both requests
     * describe the same item.
     */
    private String serviceCode;
    private String serviceName;
    private String storeId;
    private String arriveTime;
    private String fuwuTypeId;
    private String duration;
    private String couponCode;
    private String rukou;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceitemdetail);

        ActivityManager.getInstance().addActivity(this);
        // Binding has to follow setContentView, because the generated binding looks the views up
        // in the decor view and throws when a required id is absent.
        ButterKnife.bind(this);

        bd = getIntent().getExtras();
        if (bd != null) {
            serviceCode = bd.getString("ServiceItemsCode");
            serviceName = bd.getString("ServiceItemsName");
            storeId = bd.getString("storeId");
            arriveTime = bd.getString("arriveTime");
            fuwuTypeId = bd.getString("fuwuTypeId");
            duration = bd.getString("duration");
            couponCode = bd.getString("couponCode");
            rukou = bd.getString("rukou");
        }

        // Runs before the click listener is set, but both requests answer asynchronously, so the
        // views are filled only later.
        loadData();

        // Passes six of the extras on unchanged; serviceCode and serviceName are not put in the
        // new bundle.
        choicetech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NormalServiceItemDetailActivity.this,NormalOrderTechnicianListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId",storeId);
                bundle.putString("arriveTime",arriveTime);
                bundle.putString("fuwuTypeId",fuwuTypeId);
                bundle.putString("duration",duration);
                bundle.putString("couponCode",couponCode);
                bundle.putString("rukou", rukou);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void loadData() {
        //网络数据请求
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("serviceMark", serviceCode);
        RequestClient<ServiceItemDetailModel> requestClient1 = new RequestClient<ServiceItemDetailModel>(this);
        requestClient1.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemDetailModel>() {
            @Override
            public void onLoadFinish(ServiceItemDetailModel result) {
                // A null result produces no message; any code other than "1" shows the server's
                // msg text.
                if (result != null) {
                    if(!result.code.equals("1")){
                        NormalServiceItemDetailActivity.this.showMessage(result.msg);
                    }
                }
            }
        });
        // The first argument is the text handed to RequestClient, along with the endpoint, the
        // model class used for parsing and the form map.
        requestClient1.execute("\u6b63\u5728\u63d0\u4ea4...",
                "https://api.example/service-app/app/searchServiceItemDetail",
                ServiceItemDetailModel.class, mHashMap);

        // The RxHelper transformer is applied to the raw call first, and the subscription is then
        // made on the Android main thread.
        Observable<StatusCode<ServiceItemdetailsRst>> observable =
                ApiUtils.getApi().serviceItemdetails(serviceCode)
                        .compose(RxHelper.<ServiceItemdetailsRst>getObservaleTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread());
        PublishSubject<Integer> publishSubject = PublishSubject.create();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ServiceItemdetailsRst>(this) {
                    @Override
                    protected void _onNext(StatusCode<ServiceItemdetailsRst> rst) {
                        // Type "0" shows a still image and any other non-empty type switches to
                        // the video player; an empty or missing type takes the image path as well.
                        if(!StringUtils.isEmpty(rst.getData().getType())){
                            if(rst.getData().getType().equals("0")){   //图片
                                if(!StringUtils.isEmpty(rst.getData().getServiceImg())){
                                    // Glide loads the big image into header_pic, centre-cropped
                                    // and cached on disk with all strategies.
                                    Glide.with(NormalServiceItemDetailActivity.this).load(rst.getData().getServiceBigImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                                }
                            }else{//视频

                                // The image view is hidden and the player shown even when no video
                                // address follows; in that case the player stays visible but is
                                // never set up.
                                header_pic.setVisibility(View.GONE);
                                jzvideoPlayer.setVisibility(View.VISIBLE);

                                if(!StringUtils.isEmpty(rst.getData().getServiceBigImg())){
                                    // In this branch the big-image field carries the video
                                    // address; setUp takes it with 0 and an empty string, then
                                    // startVideo begins playback at once.
                                    jzvideoPlayer.setUp(rst.getData().getServiceBigImg(), 0, "");
                                    jzvideoPlayer.startVideo();
                                }
                            }
                        }else {
                            if(!StringUtils.isEmpty(rst.getData().getServiceImg())){
                                Glide.with(NormalServiceItemDetailActivity.this).load(rst.getData().getServiceBigImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(header_pic);
                            }
                        }

                        // Each text field is set only when its value is non-empty, so a missing
                        // value leaves whatever the layout already shows. suitCrowds receives the
                        // taboo-crowd value and nameproject the service-people value.
                        if(!StringUtils.isEmpty(rst.getData().getTabooCrowd())){
                            suitCrowds.setText(rst.getData().getTabooCrowd());
                        }
                        if(!StringUtils.isEmpty(rst.getData().getServicePeople())){
                            nameproject.setText(rst.getData().getServicePeople());
                        }
                        if(!StringUtils.isEmpty(rst.getData().getConditionMethod())){
                            conditionMethod.setText(rst.getData().getConditionMethod());
                        }
                        if(!StringUtils.isEmpty(rst.getData().getConditionProcess())){
                            conditionProcess.setText(rst.getData().getConditionProcess());
                        }
                        if(!StringUtils.isEmpty(rst.getData().getSelfMaintenance())){
                            selfMaintenance.setText(rst.getData().getSelfMaintenance());
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {

                    }

                },
                "", publishSubject, false, true);
    }

    //点击返回键回调
    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumes the key, and the activity then stays
        // open.
        if (JZVideoPlayerStandardRewrite.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so video does not keep playing
        // behind the next activity, such as the technician list.
        JZVideoPlayerStandardRewrite.releaseAllVideos();
    }
}
