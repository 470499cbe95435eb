/*
 * Shows one gift card order and lets the user send it to a WeChat chat as a mini-program message
 * with a chosen greeting. Each resume calls loadData, which fetches the card for the order number
 * in BraratroApplication.giftOrder and stores the share title, image and share number in fields.
 * It then shows either the unshared panel (greeting rows plus a text box) or the shared panel.
 * onClick hands the typed text or the last clicked greeting to ShowDialoga. The dialog's confirm
 * button posts the share record through saveShareState, then share builds the WeChat request from
 * those fields and closes the screen.
 */
package com.braratro.app.ui.activity.user.order;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.bean.ServiceItemsRst;
import com.braratro.app.bean.ShareGiftRqt;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.GreetingModel;
import com.braratro.app.vo.model.ShareCarListModel;
import com.braratro.app.vo.model.ShareCarModel;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class WXEntryActivity extends CommonTitleActivity implements IWXAPIEventHandler, View.OnClickListener {

    /**
     * Created and registered in onCreate with APP_ID; share sends the mini-program request through
     * it.
     */
    private IWXAPI api;
    private String APP_ID = "YOUR_WECHAT_APP_ID";//它是在开放平台那里注册的应用申请到的ID。
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.TellFriend)
    TextView TellFriend;
    @BindView(R.id.gen)
    LinearLayout gen;
    @BindView(R.id.headerview)
    LinearLayout headerview;
    @BindView(R.id.weifenxiang)
    LinearLayout weifenxiang;
    @BindView(R.id.fenxiangjiyu)
    LinearLayout fenxiangjiyu;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.yilinquStatus)
    TextView yilinquStatus;
    @BindView(R.id.yifenxiang)
    LinearLayout yifenxiang;
    @BindView(R.id.yifenxiangText)
    TextView yifenxiangText;
    @BindView(R.id.jixuzengsong)
    TextView jixuzengsong;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Thumbnail for the WeChat message, downloaded on a background thread started by loadData and
     * read by share.
     */
    private Bitmap thumb;
    private String title;
    private String shareImg;
    /**
     * Share number from the card details; appended to the mini-program path and sent in the
     * shareGift request.
     */
    private String shareNo;
    private String giftOrder;
    private Bundle bundle;
    /**
     * Text of the greeting row clicked last; typing in editText does not clear it.
     */
    private String msg;
    /**
     * True after a greeting click, so the next non-empty edit clears every greeting highlight once
     * and then sets it false.
     */
    private boolean show = true;
    /**
     * Shown as the dialog message; it keeps its previous value when the server sends an empty
     * rule.
     */
    private String shareRule;
    /**
     * Greeting passed to the last share call.
     */
    private String giftOrderStr;


    /**
     * Registers with the WeChat SDK and records the order number; data loading is left to
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityManager.getInstance().addActivity(this);
        // Must follow setContentView, because the generated binding looks views up in the window's
        // decor view.
        ButterKnife.bind(this);
        setHeaderTitle("嘉悦好礼");
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // Routes SDK callbacks from the launching intent to onReq and onResp below.
        api.handleIntent(getIntent(), this);

        bundle = getIntent().getExtras();
        giftOrder = bundle.getString("giftOrder");
        // Only a non-empty extra replaces the stored order, so a relaunch without the extra
        // reloads the last order kept in BraratroApplication.
        if (!StringUtils.isEmpty(giftOrder)) {
            BraratroApplication.giftOrder = giftOrder;
        }
        TellFriend.setOnClickListener(this);
        jixuzengsong.setOnClickListener(this);
    }

    /**
     * Does nothing when no order number is stored. Otherwise it requests the card details with
     * orderNo and fills fields and views from the reply.
     */
    private void loadData() {
        if (!StringUtils.isEmpty(BraratroApplication.giftOrder)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("orderNo", BraratroApplication.giftOrder);
            RequestClient<ShareCarListModel> client = new RequestClient<>(this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<ShareCarListModel>() {
                @Override
                public void onLoadFinish(ShareCarListModel result) {
                    // Only a reply with code "200" is applied; any other reply leaves the screen
                    // as it was.
                    if (result != null && result.code.equals("200")) {
                        ShareCarModel model = result.data;
                        WXEntryActivity.this.title = model.tatle;
                        WXEntryActivity.this.shareImg = model.shareImg;
                        WXEntryActivity.this.shareNo = model.shareNo;
                        if (!StringUtils.isEmpty(model.pic)) {
                            Glide.with(WXEntryActivity.this).load(model.pic).centerCrop().into(iv_card);
                        }
                        if (!StringUtils.isEmpty(model.price)) {
                            // A price overrides the title: "50.00" becomes "50" in the share
                            // sentence, so the title shown in text and the share title can differ.
                            WXEntryActivity.this.title = ("送您一张" + model.price.replace(".00", "") + "嘉悦电子礼卡,点击领取成功后即可使用");
                        }
                        // Status "100" selects the unshared layout; any other status selects the
                        // shared layout.
                        if (model.statusCode.equals("100")) {//未分享
                            NoShare(model);
                        } else {//已分享
                            IsShare(model);
                        }
                        if (!StringUtils.isEmpty(model.tatle)) {
                            text.setText(model.tatle);
                        }
                        if (!StringUtils.isEmpty(model.shareRule)) {
                            shareRule = model.shareRule;
                        }
                        // The download runs off the main thread because Android forbids network
                        // access there. If share is called before it ends, thumb holds the earlier
                        // value.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                thumb = getBitmap(model.shareImg);
                            }
                        }).start();
                    }

                }
            });
            client.execute("正在获取...", "https://api.giftcards.example/api/marketing-my/GiftCard/searchGiftCardDetail",
                    ShareCarListModel.class, hashMap);
        }

    }

    /**
     * One entry per greeting row, holding its views and selection flag; it is filled only once, by
     * NoShare.
     */
    private ArrayList<GreetingModel> greetingList = new ArrayList<>();
    /**
     * Set by the first NoShare call, so reloads on later resumes neither add the rows again nor
     * attach another text watcher.
     */
    private boolean greetingsShown;

    /**
     * Shows the unshared panel on every call, but builds greeting rows and the text watcher only
     * on the first.
     */
    private void NoShare(ShareCarModel model) {
        weifenxiang.setVisibility(View.VISIBLE);
        TellFriend.setVisibility(View.VISIBLE);
        if (greetingsShown) {
            return;
        }
        greetingsShown = true;
        if (model.greetings != null && model.greetings.size() > 0) {
            for (int i = 0; i < model.greetings.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_greeting, null);
                TextView tv = view.findViewById(R.id.text);
                ImageView iv = view.findViewById(R.id.img);
                LinearLayout layout = view.findViewById(R.id.btn);
                GreetingModel entity = new GreetingModel();
                entity.imageView = iv;
                entity.linearLayout = layout;
                entity.textView = tv;
                tv.setText(model.greetings.get(i));
                fenxiangjiyu.addView(view);
                // Clears the highlight and flag on every row, then selects this one, stores its
                // text in msg and re-arms show.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (greetingList.size() > 0) {
                            int size = greetingList.size();
                            for (int i = 0; i < size; i++) {
                                ImageView imageView = greetingList.get(i).imageView;
                                greetingList.get(i).isSelect = false;
                                imageView.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));
                            }
                        }
                        msg = tv.getText().toString();
                        show = true;
                        entity.isSelect = true;
                        iv.setBackground(getResources().getDrawable(R.drawable.jiyuhongse));

                    }
                });
                greetingList.add(entity);
            }
        }
        // Attached once, behind the greetingsShown guard. Its only job is to drop greeting
        // highlights when the user starts typing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty edit, such as clearing the box, changes nothing and leaves show as it
                // was.
                if (!StringUtils.isEmpty(s.toString())) {

                    if (show) {
                        if (greetingList.size() > 0) {
                            int size = greetingList.size();
                            for (int i = 0; i < size; i++) {
                                ImageView imageView = greetingList.get(i).imageView;
                                greetingList.get(i).isSelect = false;
                                imageView.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));
                            }
                        }
                        show = false;
                        return;
                    }
                }
            }
        });
    }

    /**
     * Replaces the unshared panel with the shared one, showing the raw status code and the
     * server's share content. The continue button's label changes when the title equals one
     * specific status text.
     */
    private void IsShare(ShareCarModel model) {
        yilinquStatus.setVisibility(View.VISIBLE);
        weifenxiang.setVisibility(View.GONE);
        jixuzengsong.setVisibility(View.VISIBLE);
        if ("领取中".equals(model.tatle)) {
            jixuzengsong.setText("重新告诉朋友");
        }
        yilinquStatus.setText(model.statusCode);
        yifenxiang.setVisibility(View.VISIBLE);
        yifenxiangText.setText(model.shareContent);
    }

    /**
     * Refetches on every resume, which is why NoShare guards against building its rows twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Shows shareRule with confirm and cancel. Confirm runs saveShareState and then share only
     * when the text is non-empty; a null or empty text just closes the dialog.
     */
    public void ShowDialoga(final String giftOrderStr) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.card_share_message_dialog, null);
        TextView title = inflate.findViewById(R.id.title);
        TextView message = inflate.findViewById(R.id.message);
        message.setText(shareRule);
        LinearLayout ok = inflate.findViewById(R.id.ok);
        LinearLayout cancel = inflate.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(giftOrderStr)) {
                    saveShareState(giftOrderStr);
                    share(giftOrderStr);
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
        dialog.setContentView(inflate);
        dialog.show();

    }

    /**
     * Records the share on the server. The count comes from the "num" intent extra and defaults to
     * 1 when that extra is missing or empty, so "3" sends 3.
     */
    private void saveShareState(String giftOrderStr) {
        BraratroApplication.giftOrderStr = giftOrderStr;
        int i = !TextUtils.isEmpty(getIntent().getStringExtra("num")) ? Integer.valueOf(getIntent().getStringExtra("num")) : 1;
        // BraratroApplication.giftOrderStr is set just above, so the request carries the greeting
        // chosen in this dialog.
        Observable observable = ApiUtils.getApi().
                shareGift(new ShareGiftRqt(shareNo, BraratroApplication.giftOrderStr, BraratroApplication.giftOrder, i, PreferenceUtil.getSharedPreference("userId")))
                .compose(RxHelper.getObservaleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
        // On success the server's message is shown; the error callback does nothing, so failures
        // show no message.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ServiceItemsRst>(this) {
            @Override
            protected void _onNext(StatusCode<ServiceItemsRst> serviceItemsRst) {
                showMessage(serviceItemsRst.getMsg());
            }

            @Override
            protected void _onError(String message) {
            }
        }, "", PublishSubject.create(), false, true);

    }

    /**
     * Builds a mini-program message whose path carries shareNo, uses title as both title and
     * description, and sends it to a chat session.
     */
    private void share(String giftOrderStr) {


        if (!StringUtils.isEmpty(giftOrderStr)) {
            BraratroApplication.giftOrderStr = giftOrderStr;
        }
        // Stored in this activity and in BraratroApplication, so later screens can read it.
        this.giftOrderStr = giftOrderStr;

        try {


            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://web.giftcards.example/wechatEdi/"; // 兼容低版本的网页链接

            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObj.path = "/pages/share/userShare?sign=" + shareNo;            //小程序页面路径

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = title;               // 小程序消息desc

            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp gives each request its own transaction string.
            req.transaction = "miniProgram" + System.currentTimeMillis();
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
            api.sendReq(req);
            // The screen closes right after sending. On an exception the message is shown and the
            // screen stays open.
            finish();
        } catch (Exception e) {
            showMessage(e.getMessage());
        }


    }

    /**
     * SDK requests delivered by handleIntent are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信回调
    }

    /**
     * The continue button passes msg even when no greeting was clicked; the dialog then only
     * closes on confirm.
     */
    @Override
    public void onClick(View v) {
        // TellFriend needs either typed text or a clicked greeting. Typed text is sent when present;
        // otherwise the dialog gets msg, the last greeting clicked.
        switch (v.getId()) {
            case R.id.TellFriend:
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    ShowDialoga(editText.getText().toString());
                    return;
                } else {
                    for (int i = 0; i < greetingList.size(); i++) {
                        if (greetingList.get(i).isSelect) {
                            String s = greetingList.get(i).textView.getText().toString();
                        }
                    }
                    if (!StringUtils.isEmpty(msg)) {
                        ShowDialoga(msg);
                        return;
                    }
                }
                // Reached only when the box is empty and no greeting was ever clicked.
                showMessage("请选择祝福语!");
                break;
            case R.id.jixuzengsong:
                ShowDialoga(msg);
                break;
        }
    }

    /**
     * Downloads shareImg on a new thread and sets it as the given message's thumbnail. Errors are
     * printed and leave the message without one.
     */
    private void setmsgbitmap(final WXMediaMessage msg) {
        new Thread(new Runnable() {
            Bitmap bmp = null;

            @Override
            public void run() {
                try {
                    URL url = new URL(shareImg);
                    InputStream input = null;
                    {
                        try {
                            input = url.openConnection().getInputStream();
                            BufferedInputStream bis = new BufferedInputStream(input);
                            bmp = BitmapFactory.decodeStream(bis);
                            msg.setThumbImage(bmp);
                            input.close();
                            bis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocking GET with a five-second connect timeout; call it off the main thread. It returns the
     * decoded image for HTTP 200, and null for any other status or an IOException.
     */
    public Bitmap getBitmap(String path) {
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


}
