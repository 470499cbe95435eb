/*
 * Shows a gift card for an order and lets the user send it to a friend as a WeChat mini program
 * message carrying a greeting. onCreate reads orderNo from the launch extras and sets up the
 * WeChat API. onResume calls getData until a load succeeds, and getData's callback fills in the
 * card image, share title and gift row, then uses getBlessList for the greeting rows and the text
 * watcher. The greeting rows and the edit box share the greetingList selection flags and the show
 * flag. Clicks on TellFriend and jixuzengsong both end in share, which sends the message and
 * finishes the activity; only the selected-greeting path also posts the share state to the server.
 */
package com.braratro.app.GoodManners.Activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

public class MyWXEntryActivity extends CommonTitleActivity implements IWXAPIEventHandler, View.OnClickListener {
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
    @Bind(R.id.buju)
    LinearLayout buju;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.recycler)
    RecyclerView recycler;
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
    private Context mContext;
    /**
     * Created and registered with APP_ID in onCreate; share sends its request through it.
     */
    private IWXAPI api;
    private Bundle bundle;
    private String orderNo;
    private String giftOrder;
    private ShareRecyclerAdapter shareRecyclerAdapter;
    private String shareImage;
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private String shareStatus;
    private String title;
    /**
     * Starts true and is set true again by each greeting click, so the first non-empty edit after
     * a click clears all selections. That edit sets it false, and later typing leaves selections
     * alone.
     */
    private boolean show = true;
    private String str;
    /**
     * One entry per greeting row, holding the row's views and its isSelect flag. getBlessList
     * fills it, and the row listeners, the text watcher and onClick read it.
     */
    private ArrayList<GreetingModel> greetingList = new ArrayList<>();
    /**
     * Set only when the detail request returns code 200, so onResume keeps calling getData after
     * errors or a login redirect and stops after the first success.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharemy);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains an
        // edit box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ActivityManager.getInstance().addActivity(this);
        // Must follow setContentView so the @Bind views exist; the listeners attached below rely
        // on these fields being set.
        ButterKnife.bind(this);
        setHeaderTitle("悦享好礼");
        mContext = this;
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // Hands the launch intent to the SDK, which reports through onReq or onResp on this
        // activity; both are empty.
        api.handleIntent(this.getIntent(), this);
        bundle = this.getIntent().getExtras();
        // orderNo keys both the detail request and the mini program path. If it is empty, getData
        // sends nothing and getBlessList never runs.
        orderNo = bundle.getString("orderNo");
        giftOrder = bundle.getString("giftOrder");
        shareStatus = bundle.getString("title");
        TellFriend.setOnClickListener(this);
        jixuzengsong.setOnClickListener(this);
    }

    /**
     * Requests the card detail for orderNo and the stored userId. The Success callback builds the
     * screen from the returned ShareGiftDetialModel.
     */
    private void getData() {
        if (!StringUtils.isEmpty(orderNo)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("userId", PreferenceUtil.getSharedPreference("userId"));
            ExecuteNetworkRequest.getInstance().get(new BuilderModel.Builder().context(this).
                    hashMap(map).callBack(new ResultCallBack() {
                @Override
                public void Success(Object obj) {
                    final ShareGiftDetialModel model = (ShareGiftDetialModel) obj;
                    // Code 200 fills the screen. Code 300 goes to login with this activity's name
                    // as activity_tag. Any other code shows the server's msg as a toast.
                    if (model.code.equals("200")) {
                        loaded = true;
                        if (!StringUtils.isEmpty(model.data.pic)) {
                            Glide.with(mContext).load(model.data.pic).dontAnimate().centerCrop().into(iv_card);
                        }
                        if (!StringUtils.isEmpty(model.data.pic)) {
                            shareImage = model.data.pic;
                        }
                        if (!StringUtils.isEmpty(model.data.shareContent)) {
                            //分享的内容
                            title = model.data.shareContent;
                        } else {
                            // Fallback message title for share when the server sends no
                            // shareContent.
                            title = "悦享健康调理";
                        }
                        //显示礼品
                        if (!StringUtils.isEmpty(model.data.pic)) {
                            // Inflated with a null parent and attachToRoot false, then added to
                            // buju by hand, so each successful load appends one gift row.
                            ItemHaoliRecyclerBinding itemHaoliRecyclerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_haoli_recycler, null, false);
                            // override(120, 60) requests a 120 by 60 pixel image for the small
                            // logo, while the card above is center-cropped to its view.
                            Glide.with(mContext).load(model.data.pic).override(120, 60).dontAnimate().into(itemHaoliRecyclerBinding.imageLogo);
                            itemHaoliRecyclerBinding.tvName.setText("¥ " + model.data.price);
                            // The price goes into tvName with a currency prefix, so tvPrice is
                            // hidden; for example, a price of 99 shows as "¥ 99".
                            itemHaoliRecyclerBinding.tvPrice.setVisibility(View.GONE);
                            itemHaoliRecyclerBinding.tvNum.setText(model.data.num);
                            buju.addView(itemHaoliRecyclerBinding.getRoot());
                        }
                        // Runs whether or not pic is set, and it is the call that makes TellFriend
                        // visible.
                        getBlessList(model.data.greetings);
                    } else if (model.code.equals("300")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "MyWXEntryActivity");
                        ToLogin(bundle, model.msg);
                    } else {
                        ToastUtil.showShortMessage(MyWXEntryActivity.this, model.msg);
                    }
                }
            }).DialgShow(false).mClass(ShareGiftDetialModel.class).url("https://api.example/api/marketing-my/GiftCard/searchGiftCardDetail").build());
        }
    }

    /**
     * Adds one clickable row to fenxiangjiyu for each greeting, records each row in greetingList,
     * shows TellFriend and attaches the edit-box watcher. A second call would add the rows and a
     * watcher again; since loaded stops onResume from calling getData after a success, this runs
     * once per successful load.
     */
    public void getBlessList(String[] blessList) {
        // An empty array adds no rows, but TellFriend is still shown and the watcher is still
        // attached.
        ArrayList Data = new ArrayList();
        for (String blessText : blessList) {
            Data.add(blessText);
        }
        TellFriend.setVisibility(View.VISIBLE);

        if (Data != null && Data.size() > 0) {
            for (int i = 0; i < Data.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_greeting, null);
                final TextView tv = (TextView) view.findViewById(R.id.text);
                final ImageView iv = (ImageView) view.findViewById(R.id.img);
                final LinearLayout linear = (LinearLayout) view.findViewById(R.id.btn);
                // entity and iv are final so each click listener keeps the views of its own row.
                final GreetingModel entity = new GreetingModel();
                entity.imageView = iv;
                entity.linearLayout = linear;
                entity.textView = tv;
                tv.setText(Data.get(i).toString());
                fenxiangjiyu.addView(view);
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every row's flag and background before marking this row, so at
                        // most one greeting is selected; for example, clicking row 2 after row 0
                        // leaves only row 2 with the jiyuhongse background.
                        if (greetingList.size() > 0) {
                            for (int j = 0; j < greetingList.size(); j++) {
                                ImageView iv = greetingList.get(j).imageView;
                                greetingList.get(j).isSelect = false;
                                iv.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));
                            }
                        }
                        // Re-arms the text watcher so the next non-empty edit clears this
                        // selection.
                        show = true;
                        entity.isSelect = true;
                        iv.setBackground(getResources().getDrawable(R.drawable.jiyuhongse));
                    }
                });
                greetingList.add(entity);
            }
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text while show is true clears the selection. Emptying the box
                // never clears it, and while show is false, typing leaves selections alone until
                // another row is clicked.
                if ((!StringUtils.isEmpty(s.toString())) && show) {
                    if (greetingList.size() > 0) {
                        for (int j = 0; j < greetingList.size(); j++) {
                            ImageView iv = greetingList.get(j).imageView;
                            greetingList.get(j).isSelect = false;
                            iv.setBackground(getResources().getDrawable(R.drawable.jiyuhuise));
                        }
                    }
                    show = false;
                }
            }
        });
    }

    /**
     * Loads the card on resume until it has loaded once, including returning from login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            getData();
        }
    }

    /**
     * Posts the greeting held in BraratroApplication.giftOrderStr together with orderNo, with no
     * progress display and an empty result handler. It reads the static field, not a parameter, so
     * share must run first to store the chosen greeting there.
     */
    private void saveShareState() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cardBless", BraratroApplication.giftOrderStr);
        param.put("orderNo", orderNo);
        final RequestClient<BaseModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel model) {

            }
        });
        client.setUseProgress(false);
        client.execute("正在提交...", "http://app.example/mobile-app/app/shareGiftToFriend", BaseModel.class, param);
    }

    /**
     * 分享
     */
    private void share(String str) {
        // An empty text, as sent by jixuzengsong, leaves the previously stored greeting in place.
        if(!StringUtils.isEmpty(str)){
            BraratroApplication.giftOrderStr = str;
        }
        this.str = str;

        WXMediaMessage msg = null;
        try {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = "http://web.example/wechatEdi/";
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
            // The mini program page receives orderNo as sign, so what it opens is tied to this
            // order.
            miniProgram.path = "/pages/share/userShare?sign=" + orderNo;
            msg = new WXMediaMessage(miniProgram);
            // title comes from getData, either the server's shareContent or the fallback; str
            // becomes the description beneath it.
            msg.title = title;
            msg.description = str;
            // The thumbnail is the bundled share drawable, not the card image loaded from the
            // server.
            Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.share);
            msg.setThumbImage(temp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction becomes "miniProgram" followed by the current time in milliseconds,
            // so each send gets its own id.
            req.transaction = "miniProgram" == null ? String.valueOf(System.currentTimeMillis()) : "miniProgram" + System.currentTimeMillis();
            req.message = msg;
            // Scene 0 is the SDK's chat-session target, so the message goes to a chat the user
            // picks.
            req.scene = 0;
            api.sendReq(req);
            // The activity closes right after the request is handed to the SDK. An exception while
            // building or sending shows its message and leaves the screen open.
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
    public void onClick(View v) {
        // Typed text takes precedence over a selected greeting. Typed text is shared without
        // saveShareState, a selected greeting is shared and then saved, and with neither a prompt
        // asks for a choice.
        switch (v.getId()) {
            case R.id.TellFriend:
                /**
                 * 分享给好友
                 */
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                    share(editText.getText().toString());
                } else {
                    String a = null;
                    // Keeps the text of the last selected row. Row clicks allow only one
                    // selection, so this is that row's text or null.
                    for (int j = 0; j < greetingList.size(); j++) {
                        if (greetingList.get(j).isSelect) {
                            a = greetingList.get(j).textView.getText().toString();
                        }
                    }
                    if (!StringUtils.isEmpty(a)) {

                        // share stores a in giftOrderStr before saveShareState reads it, so this
                        // order matters even though share has already called finish.
                        share(a);
                        saveShareState();
                    } else {
                        showMessage("请选择祝福语!");
                    }
                }
                break;
            case R.id.jixuzengsong:
                // Sends with an empty description, keeping the stored greeting and skipping
                // saveShareState.
                share("");
                break;
            default:
                break;
        }
    }

    //子线程接收图片
    private void setmsgbitmap(final WXMediaMessage msg) {
        new Thread(new Runnable() {
            Bitmap bitmap = null;

            public void run() {
                try {
                    URL url = new URL(shareImage);
                    try {
                        // 获得连接
                        InputStream is = url.openConnection().getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        bitmap = BitmapFactory.decodeStream(bis);
                        msg.setThumbImage(bitmap);
                        is.close();
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
