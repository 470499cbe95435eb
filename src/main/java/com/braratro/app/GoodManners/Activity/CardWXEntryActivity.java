/*
 * Shows one gift card order and lets the user send it to a WeChat chat as a mini program card.
 * onCreate reads the order number and texts from the intent extras and registers with the WeChat
 * API. onResume calls getData until one successful response sets dataLoaded; that response fills
 * in the card image, the price row and the greeting rows, and picks the buttons to show from its
 * status code. Greeting rows and the text box share greetingList and the show flag, which onClick
 * reads to choose the message handed to share, and share sends the request through api and closes
 * the activity.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Adapter.ShareRecyclerAdapter;
import com.braratro.app.NetWork.BuilderModel;
import com.braratro.app.NetWork.ExecuteNetworkRequest;
import com.braratro.app.NetWork.ResultCallBack;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.ShareGiftDetialModel;
import com.braratro.app.databinding.ItemHaoliRecyclerBinding;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.GreetingModel;
import com.braratro.app.vo.model.HaoLiServiceItemModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own WeChat event handler and as the click listener for the two buttons wired in
 * onCreate. onReq and onResp are empty, so replies from WeChat change nothing here.
 */
public class CardWXEntryActivity extends CommonTitleActivity implements IWXAPIEventHandler, View.OnClickListener {
    @Bind(R.id.TellFriend)
    TextView TellFriend;
    @Bind(R.id.gen)
    LinearLayout gen;
    @Bind(R.id.headerview)
    LinearLayout headerview;
    @Bind(R.id.weifenxiang)
    LinearLayout weifenxiang;
    @Bind(R.id.lin_say)
    LinearLayout lin_say;
    @Bind(R.id.fenxiangjiyu)
    LinearLayout fenxiangjiyu;
    @Bind(R.id.buju)
    LinearLayout buju;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.yilinquStatus)
    TextView yilinquStatus;
    @Bind(R.id.yifenxiang)
    LinearLayout yifenxiang;
    @Bind(R.id.yifenxiangText)
    TextView yifenxiangText;
    @Bind(R.id.jixuzengsong)
    TextView jixuzengsong;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * mContext is this activity. It is set in onCreate and used by Glide, by row inflation and by
     * the adapter.
     */
    private Context mContext;
    private Bundle bundle;
    private IWXAPI api;
    private ShareRecyclerAdapter shareRecyclerAdapter;
    /**
     * shareStatus holds the "title" extra and is only ever displayed, by IsShare, in
     * yilinquStatus.
     */
    private String shareStatus;
    private String isShare;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * giftOrder is the "giftOrderNo" extra. getData does nothing while it is empty, and share puts
     * it into the mini program path as the sign value.
     */
    private String giftOrder;
    /**
     * code keeps the status code of the loaded order, so the jixuzengsong button can choose its
     * action later.
     */
    private String code;
    @Bind(R.id.iv_card)
    ImageView iv_card;
    /**
     * show is true after a greeting is tapped and turns false once typed text has cleared all
     * greeting selections. As a result, only the first edit after a tap resets the selections.
     */
    private boolean show = true;
    /**
     * dataLoaded becomes true on the first successful response. It blocks later requests from
     * onResume and a second pass of the success handler, which would otherwise append the price
     * row and the greetings again.
     */
    private boolean dataLoaded = false;
    /**
     * title becomes the mini program card title. shareImage keeps the picture URL that
     * setmsgbitmap downloads.
     */
    private String title;
    private String shareText;
    private String shareImage;
    /**
     * One GreetingModel per greeting row, holding that row's views and its selection flag. The
     * click handlers keep at most one entry selected.
     */
    private  ArrayList<GreetingModel> greetingList = new ArrayList<GreetingModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initViews();
        super.onCreate(savedInstanceState);


        // setContentView must come before ButterKnife.bind, since binding looks each id up in this
        // layout and fails on any that is missing.
        setContentView(R.layout.activity_sharemy);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("悦享好礼");
        mContext = this;
        // The API object is created and registered before handleIntent, so the launching intent
        // can be passed to this handler.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);

        // getExtras must be non-null here. A missing key yields null from getString, which the
        // emptiness check below tolerates for giftOrder.
        bundle = getIntent().getExtras();
        giftOrder = bundle.getString("giftOrderNo");

        shareStatus = bundle.getString("title");
        isShare = bundle.getString("isShare");
        // A non-empty order number is also stored in BraratroApplication.giftOrder, which
        // saveShareState sends as orderNo.
        if(!StringUtils.isEmpty(giftOrder)){
            BraratroApplication.giftOrder=giftOrder;
        }
        TellFriend.setOnClickListener(this);
        jixuzengsong.setOnClickListener(this);
    }

    /**
     * Requests the gift card detail for giftOrder and the stored userId. The result reaches
     * Success already parsed as a ShareGiftDetialModel, because mClass names that type.
     */
    private void getData() {
        if (!StringUtils.isEmpty(giftOrder)) {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("orderNo", giftOrder);
            paramsMap.put("userId", PreferenceUtil.getSharedPreference("userId"));


            ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder()
                    .context(CardWXEntryActivity.this)
                    .hashMap(paramsMap)
                    .callBack(new ResultCallBack() {
                        @Override
                        public void Success(Object resultStr) {
                            ShareGiftDetialModel fakeItemModel = (ShareGiftDetialModel) resultStr;
                            // Response code "200" fills the screen. "300" sends the user to login,
                            // tagged with this activity's name, and any other code shows the
                            // server message as a toast. The code must be non-null.
                            if (fakeItemModel.code.equals("200")) {
                                //代表成功
                                if (dataLoaded) {
                                    return;
                                }
                                dataLoaded = true;
                                // The picture URL feeds three things: the large card image,
                                // shareImage, and the thumbnail in the price row added below. An
                                // empty URL skips all three.
                                if (!StringUtils.isEmpty(fakeItemModel.data.pic)){
                                    Glide.with(mContext).load(fakeItemModel.data.pic).dontAnimate().centerCrop().into(iv_card);
                                }
                                if (!StringUtils.isEmpty(fakeItemModel.data.pic)) {
                                    shareImage=fakeItemModel.data.pic;
                                }
                                if (!StringUtils.isEmpty(fakeItemModel.data.shareContent)) {
                                    title=fakeItemModel.data.shareContent;
                                }else{
                                    // Without shareContent, the card title falls back to a fixed
                                    // text.
                                    title="悦享健康调理";
                                }

                                if (!StringUtils.isEmpty(fakeItemModel.data.pic)) {
                                    // The price row is inflated with no parent and attached to
                                    // buju by hand. Its tvPrice label is hidden, and the price
                                    // with a yuan sign goes into tvName instead.
                                    ItemHaoliRecyclerBinding bd = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_haoli_recycler, null, false);
                                    Glide.with(mContext).load(fakeItemModel.data.pic).override(120, 60).dontAnimate().into(bd.imageLogo);
                                    bd.tvName.setText("¥ " + fakeItemModel.data.price);
                                    bd.tvPrice.setVisibility(View.GONE);
                                    bd.tvNum.setText(fakeItemModel.data.num);
                                    buju.addView(bd.getRoot());
                                }
                                // code is saved before branching so onClick can act on it later,
                                // and statusCode must be non-null. Status "100" shows TellFriend
                                // and greeting rows with markers (mode 0). "201", "500" and "202"
                                // hide lin_say, show jixuzengsong with a different label and list
                                // greetings without markers (mode 1). Any other status hides both.
                                // Every branch except "100" also shows shareStatus through
                                // IsShare.
                                code = fakeItemModel.data.statusCode;
                                if (fakeItemModel.data.statusCode.equals("100")) {
                                    TellFriend.setVisibility(View.VISIBLE);
                                    getBlessList(fakeItemModel.data.greetings, 0);

                                } else if (fakeItemModel.data.statusCode.equals("201")) {
                                    lin_say.setVisibility(View.GONE);
                                    jixuzengsong.setVisibility(View.VISIBLE);
                                    jixuzengsong.setText("重新告诉朋友");
                                    getBlessList(fakeItemModel.data.greetings, 1);
                                    IsShare();
                                } else if (fakeItemModel.data.statusCode.equals("500")) {
                                    lin_say.setVisibility(View.GONE);
                                    jixuzengsong.setVisibility(View.VISIBLE);
                                    jixuzengsong.setText("重新去购买");
                                    getBlessList(fakeItemModel.data.greetings, 1);
                                    IsShare();
                                } else if (fakeItemModel.data.statusCode.equals("202")) {
                                    lin_say.setVisibility(View.GONE);
                                    jixuzengsong.setVisibility(View.VISIBLE);
                                    jixuzengsong.setText("去购买");
                                    getBlessList(fakeItemModel.data.greetings, 1);
                                    IsShare();
                                } else {
                                    jixuzengsong.setVisibility(View.GONE);
                                    lin_say.setVisibility(View.GONE);
                                    getBlessList(fakeItemModel.data.greetings, 1);
                                    IsShare();
                                }



                                // tatleDetailContent is shown only when present; otherwise text
                                // keeps the visibility set in the layout.
                                if(!StringUtils.isEmpty(fakeItemModel.data.tatleDetailContent)){
                                    text.setVisibility(View.VISIBLE);
                                    text.setText(fakeItemModel.data.tatleDetailContent);
                                }


                            } else if (fakeItemModel.code.equals("300")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("activity_tag", "CardWXEntryActivity");
                                ToLogin(bundle, fakeItemModel.msg);
                            } else {
                                ToastUtil.showShortMessage(CardWXEntryActivity.this, fakeItemModel.msg
                                );
                            }

                        }
                    }).DialgShow(false)
                    .mClass(ShareGiftDetialModel.class)
                    .url("https://micros.brand.example/api/brand-marketing-my/GiftCard/searchGiftCardDetail")
                    .build());

        }

    }

    /**
     * Appends one inflated item_greeting row per string to fenxiangjiyu and records it in
     * greetingList. list must not be null, since its length is read at once. An id of 0 shows each
     * row's marker image and any other value hides it, though the rows stay clickable either way.
     */
    public void getBlessList(final String[] list, int id) {
        weifenxiang.setVisibility(View.VISIBLE);
        // Data copies the array into a list, so it is never null here, and the guard below only
        // skips an empty array.
        ArrayList<String> Data = new ArrayList<>();
        for (int i = 0, len = list.length; i < len; i++) {
            Data.add(list[i]);
        }

        if (Data != null && Data.size() > 0) {
            for (int i = 0; i < Data.size(); i++) {
                //自定义布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_greeting,
                        null);
                final TextView tv = (TextView) view.findViewById(R.id.text);
                final ImageView iv = (ImageView) view.findViewById(R.id.img);
                final LinearLayout linear = (LinearLayout) view.findViewById(R.id.btn);
                final GreetingModel entity = new GreetingModel();
                entity.imageView = iv;
                entity.linearLayout = linear;
                entity.textView = tv;

                if (id == 0) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                tv.setText(Data.get(i).toString());
                fenxiangjiyu.addView(view);
                // Tapping a row deselects every recorded row and resets its marker to jiyuhuise,
                // then marks this row selected with jiyuhongse. It also sets show so that the next
                // typed text clears the selection again. greetingList is read at click time, so it
                // also covers rows added after this one.
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (greetingList.size() > 0) {
                            for (int i = 0, len = greetingList.size(); i < len; i++) {
                                ImageView iv = greetingList.get(i).imageView;
                                greetingList.get(i).isSelect = false;
                                iv.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));

                            }
                        }
                        show = true;
                        entity.isSelect = true;
                        iv.setBackground(getResources().getDrawable(R.drawable.jiyuhongse));

                    }
                });
                greetingList.add(entity);
            }
        }

        // A new watcher is added on every call, and getData's dataLoaded guard keeps this method
        // to a single run. Text that becomes non-empty after a tap clears all greeting selections.
        // Emptying the box again does not restore a selection.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(editable.toString())) {
                    if (show == true) {
                        if (greetingList.size() > 0) {
                            for (int i = 0, len = greetingList.size(); i < len; i++) {
                                ImageView iv = greetingList.get(i).imageView;
                                greetingList.get(i).isSelect = false;

                                iv.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));

                            }
                        }
                        show = false;
                    }


                }
            }
        });

    }

    /**
     * Sets a vertical LinearLayoutManager and creates the adapter on the first call. Later calls
     * only notify the existing adapter and ignore the theme argument.
     */
    private void initRecycleAdapter(ArrayList<HaoLiServiceItemModel> theme) {
        LinearLayoutManager gm = new LinearLayoutManager(mContext);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(gm);

        if (shareRecyclerAdapter == null) {
            shareRecyclerAdapter = new ShareRecyclerAdapter(mContext, theme);
            recycler.setAdapter(shareRecyclerAdapter);
        } else {
            shareRecyclerAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Shows the "title" extra in yilinquStatus. It is called from every status branch except
     * "100".
     */
    private void IsShare() {
        yilinquStatus.setVisibility(View.VISIBLE);
        yilinquStatus.setText(shareStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls getData again on each resume until a load succeeds. With an empty giftOrder,
        // getData sends nothing.
        if (!dataLoaded) {
            getData();
        }
    }

    /**
     * Reports the chosen greeting and the order number, both read from BraratroApplication. share
     * must run first, because it stores the greeting in giftOrderStr. The completion listener
     * ignores the response, and no progress dialog is shown.
     */
    private void saveShareState() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cardBless", BraratroApplication.giftOrderStr);
        param.put("orderNo", BraratroApplication.giftOrder);
        RequestClient<BaseModel> req = new RequestClient<BaseModel>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {

            @Override
            public void onLoadFinish(BaseModel response) {

            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...", "http://ios.brand.example/brand-app/app/shareGiftToFriend",
                BaseModel.class, param);
    }


    /**
     * Builds a WeChat mini program message and sends it to a chat. A non-empty msg is saved in
     * BraratroApplication.giftOrderStr for saveShareState; an empty one, as sent by jixuzengsong,
     * leaves the earlier value in place.
     */
    private void share(String msg) {

        if(!StringUtils.isEmpty(msg)){
            BraratroApplication.giftOrderStr=msg;
        }

        this.shareText = msg;



        try {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            // webpageUrl is the fallback page for clients that cannot open mini programs. path
            // opens the share page with giftOrder as the sign value; for example, order A1 gives
            // /pages/share/userShare?sign=A1.
            miniProgram.webpageUrl = "http://weibo.brand.example/wechatEdi/"; // 兼容低版本的网页链接
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgram.path = "/pages/share/userShare" + "?sign=" + giftOrder;            //小程序页面路径
            WXMediaMessage msg1 = new WXMediaMessage(miniProgram);
            msg1.title = title;                    // 小程序消息title
            msg1.description = msg;               // 小程序消息desc
            // The thumbnail is the bundled share drawable, not the network picture.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share);
            msg1.setThumbImage(thumb);


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The literal is never null, so transaction is always "miniProgram" followed by the
            // current time in milliseconds. This gives each request its own id.
            req.transaction = "miniProgram" == null ? String.valueOf(System.currentTimeMillis()) : "miniProgram" + System.currentTimeMillis();
            req.message = msg1;
            // WXSceneSession sends the card to a single chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // finish runs right after sendReq, so this screen is already closed when the user
            // returns from WeChat. Any exception while building or sending shows its message
            // instead and leaves the screen open.
            api.sendReq(req);
            finish();

        } catch (Exception e) {
            showMessage(e.getMessage());
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.TellFriend:
                // Typed text wins over any selected greeting, and it is shared without a
                // saveShareState call.
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    share(editText.getText().toString());

                } else {
                    String gretting=null;
                    // Keeps the text of the last selected row. Only one row can be selected, so
                    // this is the tapped greeting, or null if none was tapped.
                    for(int i=0;i<greetingList.size();i++){
                        if(greetingList.get(i).isSelect){
                            gretting=greetingList.get(i).textView.getText().toString();
                        }
                    }

                    if(!StringUtils.isEmpty(gretting)){
                        share(gretting);
                        // saveShareState runs after share has called finish. finish only schedules
                        // the close, so the report is still sent.
                        saveShareState();
                    }else{
                        showMessage("请选择祝福语!");
                    }



                }

                break;


            case R.id.jixuzengsong:
                // For status "500" or "202", the button switches the main screen to page 2 when
                // that screen exists and closes this one. For other statuses it re-sends the card
                // with an empty description. Before data has loaded, code is still null and
                // nothing happens.
                if (!StringUtils.isEmpty(code)) {
                    if (code.equals("500") || code.equals("202")) {
                        if(BraratroApplication.mainActivity!=null){
                            BraratroApplication.mainActivity.page(2);
                        }
                        finish();

                    } else {
                        share("");
                    }
                }
                break;
        }
    }

    /**
     * Downloads shareImage on a new thread and sets it as msg's thumbnail. The method returns at
     * once, so the thumbnail is on msg only after the download finishes. A malformed URL or a
     * failed read only prints the stack trace.
     */
    private void setmsgbitmap(final WXMediaMessage msg) {
        //启动一个子线程来加载网络图片
        new Thread(new Runnable() {
            //生成一个位图对象用来保存我们下载得到的图片
            Bitmap bitmap = null;
            @Override
            public void run() {
                try {
                    URL url = new URL(shareImage);
                    try {
                        //打开网络连接，获得网络输入流对象
                        InputStream is = url.openConnection().getInputStream();
                        //创建BufferedInputStream对象
                        BufferedInputStream bis = new BufferedInputStream(is);
                        //将网络输入流转换成Bitmap位图对象
                        bitmap = BitmapFactory.decodeStream(bis);
                        msg.setThumbImage(bitmap);
                        is.close();
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();

    }

}
