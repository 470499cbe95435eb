/*
 * Shows a gift card for the order held in the application, lets the user pick a preset greeting or
 * type one, and sends it as a WeChat mini-program message. onCreate sets the layout, binds the
 * views and registers with the WeChat API. It also stores any giftOrder extra in
 * BraratroApplication. onResume then calls loadData on each resume, and loadData passes the server
 * reply to NoShare or IsShare depending on its status. greetingList, show and greetingsShown are
 * shared by the greeting click listeners, the text watcher and onClick, which reads the selection
 * to save and share it.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.GreetingModel;
import com.braratro.app.vo.model.ShareRecordInfoModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class WXEntryActivity extends CommonTitleActivity implements IWXAPIEventHandler, View.OnClickListener {
    @Bind(R.id.iv_card)
    ImageView iv_card;
    @Bind(R.id.TellFriend)
    TextView TellFriend;
    @Bind(R.id.gen)
    LinearLayout gen;
    @Bind(R.id.headerview)
    LinearLayout headerview;
    @Bind(R.id.weifenxiang)
    LinearLayout weifenxiang;
    @Bind(R.id.fenxiangjiyu)
    LinearLayout fenxiangjiyu;
    @Bind(R.id.editText)
    EditText editText;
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
    private String str;
    private IWXAPI api;
    /**
     * The same id is used to create the API and to register the app, so both calls must see the
     * same value.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";


    private Bundle bundle;
    private String giftOrder;
    private String title;
    /**
     * Set to true by a greeting click. The text watcher clears every selection only on the first
     * non-empty edit after that click, and then sets this flag back to false.
     */
    private boolean show = true;
    /**
     * Keeps NoShare from adding greeting rows and another text watcher more than once, since each
     * resume reloads the data and may call NoShare again.
     */
    private boolean greetingsShown = false;

    /**
     * Holds one entry per inflated greeting row, with that row's views and its selection flag.
     * onClick reads the flags to find the chosen greeting.
     */
    private ArrayList<GreetingModel> greetingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("示例好礼");
        // The API is created and registered before handleIntent, which hands any incoming WeChat
        // intent to this activity's onReq and onResp.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(), this);

        // The giftOrder extra replaces the application value only when it is non-empty. Opening
        // the screen without it keeps the order stored earlier for loadData and share.
        bundle = getIntent().getExtras();
        giftOrder = bundle.getString("giftOrder");
        if(!StringUtils.isEmpty(giftOrder)){
            BraratroApplication.giftOrder = giftOrder;
        }

        TellFriend.setOnClickListener(this);
        jixuzengsong.setOnClickListener(this);
    }

    /**
     * Does nothing when no order is stored. Otherwise it posts the order and, on a reply with code
     * "1", loads the card image, calls NoShare when status is "0" and IsShare for any other
     * status, and fills text with content when present. A null reply or any other code leaves the
     * views unchanged.
     */
    private void loadData() {
        if (!StringUtils.isEmpty(BraratroApplication.giftOrder)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("giftOrder", BraratroApplication.giftOrder);
            RequestClient<ShareRecordInfoModel> req = new RequestClient<>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<ShareRecordInfoModel>() {
                @Override
                public void onLoadFinish(ShareRecordInfoModel baseModel) {
                    if (baseModel != null) {
                        if (baseModel.code.equals("1")) {
                            title = baseModel.shareStatus;
                            if (!StringUtils.isEmpty(baseModel.cardImg)) {
                                Glide.with(WXEntryActivity.this).load(baseModel.cardImg).centerCrop().into(iv_card);
                            }
                            if (baseModel.status.equals("0")) {//未分享
                                NoShare(baseModel);
                            } else {//已分享
                                IsShare(baseModel);
                            }
                            if(!StringUtils.isEmpty(baseModel.content)){
                                text.setText(baseModel.content);
                            }
                        }
                    }
                }
            });
            req.execute("正在获取...", "http://api.example/gift-app/app/searchShareGiftDetails", ShareRecordInfoModel.class, param);
        }
    }


    /**
     * 未分享
     */
    private void NoShare(final ShareRecordInfoModel model) {
        // These visibilities are set on every call, before the guard, so a repeated call still
        // shows the unshared section.
        weifenxiang.setVisibility(View.VISIBLE);
        TellFriend.setVisibility(View.VISIBLE);
        if (greetingsShown) {
            return;
        }
        greetingsShown = true;
        // Inflates one row per greeting string and appends it to fenxiangjiyu in array order. A
        // null or empty array adds no rows.
        if (model.cardBlessList != null && model.cardBlessList.length > 0) {
            for (int i = 0; i < model.cardBlessList.length; i++) {
                View view = LayoutInflater.from(WXEntryActivity.this).inflate(R.layout.item_greeting, null);
                final TextView tv = (TextView) view.findViewById(R.id.text);
                final ImageView iv = (ImageView) view.findViewById(R.id.img);
                final LinearLayout linear = (LinearLayout) view.findViewById(R.id.btn);
                final GreetingModel entity = new GreetingModel();
                entity.imageView = iv;
                entity.linearLayout = linear;
                entity.textView = tv;
                tv.setText(model.cardBlessList[i]);
                fenxiangjiyu.addView(view);
                // A click first resets every entry to unselected with the jiyuhuise background. It
                // then marks this entry and gives its image the jiyuhongse background, so one
                // greeting is selected. It also sets show, so the next typed text clears this
                // choice again.
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (greetingList.size() > 0) {
                            for (int j = 0, len = greetingList.size(); j < len; j++) {
                                ImageView iv = greetingList.get(j).imageView;
                                greetingList.get(j).isSelect = false;
                                iv.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));
                            }
                        }
                        show = true;
                        entity.isSelect = true;
                        iv.setBackground(getResources().getDrawable(R.drawable.jiyuhongse));
                    }
                });
                // The listener reads greetingList only when clicked, so it sees every row,
                // including rows added after it.
                greetingList.add(entity);
            }
        }
        // Only afterTextChanged acts. On the first non-empty text after a greeting click, it
        // deselects all greetings. Later edits skip the loop until another click sets show again.
        // Clearing the text does not restore the earlier selection.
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
                    if (show) {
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
     * 分享后
     */
    private void IsShare(final ShareRecordInfoModel model) {
        // Hides the unshared section and shows the status, the jixuzengsong button and the stored
        // bless text. The button label is replaced only when shareStatus equals "领取中"; otherwise
        // its text is left as it is.
        yilinquStatus.setVisibility(View.VISIBLE);
        weifenxiang.setVisibility(View.GONE);
        jixuzengsong.setVisibility(View.VISIBLE);
        if (model.shareStatus.equals("领取中")) {
            jixuzengsong.setText("重新告诉朋友");
        }
        yilinquStatus.setText(model.shareStatus);
        yifenxiang.setVisibility(View.VISIBLE);
        yifenxiangText.setText(model.bless);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data reloads on every resume, including the first one after onCreate, so the screen
        // follows the server's current share state.
        this.loadData();
    }

    /**
     * Sends giftOrderStr as cardBless together with the order number, and shows the server's msg
     * when the call finishes. Both values are read from BraratroApplication, so the caller must
     * set giftOrderStr first, as onClick does.
     */
    private void saveShareState() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cardBless", BraratroApplication.giftOrderStr);
        param.put("orderNo", BraratroApplication.giftOrder);
        RequestClient<BaseModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                showMessage(baseModel.msg);
            }
        });
        req.setUseProgress(false);
        req.execute("正在提交...", "http://api.example/gift-app/app/shareGiftToFriend", BaseModel.class, param);
    }

    /**
     * Stores a non-empty str as giftOrderStr. It then builds a mini-program message whose page
     * path carries the stored order, whose description is str and whose thumbnail is the sharesrc
     * drawable, and sends it to a chat session. An empty str, as jixuzengsong passes, keeps the
     * earlier giftOrderStr but sends an empty description.
     */
    private void share(String str) {
        if (!StringUtils.isEmpty(str)) {
            BraratroApplication.giftOrderStr = str;
        }
        this.str = str;

        try {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://web.example/wechatEdi/"; // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            // The page path uses the order number held by the application.
            miniProgramObj.path = "/pages/share/userShare?sign=" + BraratroApplication.giftOrder;            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "示例亚健康调养";                    // 小程序消息title
            msg.description = str;               // 小程序消息desc

            Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.sharesrc);
            msg.setThumbImage(temp);  // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "miniProgram" joined to the current time in milliseconds.
            req.transaction = null == "miniProgram" ? String.valueOf(System.currentTimeMillis()) : "miniProgram" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
            api.sendReq(req);
            // The activity closes right after the request is handed to WeChat. If any step above
            // throws, this is skipped: the exception message is shown and the screen stays open.
            finish();
        } catch (Exception e) {
            showMessage(e.getMessage());
        }

    }

    /**
     * The callbacks reached through handleIntent are empty, so no incoming request or response
     * changes this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Typed text takes priority: when editText is non-empty, it is shared directly without calling
     * saveShareState. Otherwise the loop takes the text of the last entry flagged as selected,
     * stores it, saves it on the server and shares it. When no greeting is selected, a prompt is
     * shown and nothing is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TellFriend://告诉朋友
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    share(editText.getText().toString());
                } else {
                    String a = null;
                    for (int j = 0; j < greetingList.size(); j++) {
                        if (greetingList.get(j).isSelect == true) {
                            a = greetingList.get(j).textView.getText().toString();
                        }
                    }
                    if (!StringUtils.isEmpty(a)) {
                        BraratroApplication.giftOrderStr = a;
                        saveShareState();
                        share(a);
                    } else {
                        showMessage("请选择祝福语!");
                    }
                }

                break;
            case R.id.jixuzengsong://继续赠送
                // Shares again with an empty description. The stored order and the earlier
                // giftOrderStr are reused.
                share("");
                break;
        }
    }
}
