/*
 * Lets the user pick one gift card from a fetched list and go on to pay for it. On creation it
 * shows a login prompt when no token is stored, fetches the card list once, and builds the card
 * images inside headerLinear, selecting the first card. Selecting a card highlights it, removes
 * the previous highlight tracked in IVlist1 and IVlist2, and copies that card's fields into the
 * fields the pay button passes to ShareSettlement. Tapping pay with no card selected shows a
 * message dialog instead.
 */
package com.braratro.app.MainMenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.activity.ShareRecordActivity;
import com.braratro.app.activity.ShareSettlement;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.Card;
import com.braratro.app.vo.model.giftModel;

import java.util.ArrayList;

public class ShareOrderConfirmActivity extends CommonTitleActivity {
    @Bind(R.id.wodekabao)
    LinearLayout wodekabao;
    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.header_Linear)
    LinearLayout headerLinear;
    @Bind(R.id.context)
    TextView context;
    /**
     * cardId and cardCode are both taken from the card's cardCode; cardId serves as the "card
     * selected" flag the pay button checks.
     */
    private String cardPic, cardName, cardPrice, cardId, cardCode, giftCode;
    /**
     * IVlist1 holds the superscript of the current selection and IVlist2 its image, at matching
     * indexes.
     */
    private ArrayList<ImageView> IVlist1 = new ArrayList<>();
    private ArrayList<ImageView> IVlist2 = new ArrayList<>();
    private ArrayList<Card> Cardlist = new ArrayList<>(); // 礼包卡集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareorderconfirm_activity);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("分享好礼");
        ButterKnife.bind(this);

        String sessionId = PreferenceUtil.getSharedPreference("token"); // 未登录
        if (StringUtils.isEmpty(sessionId)) {
            showLoginTipDialog();
        }

        wodekabao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareOrderConfirmActivity.this.startActivity(ShareRecordActivity.class);
            }
        });
        init();
    }

    private void init() {
        loadData();

        // 点击去支付
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardId is set only by selectCard, which runs for the first card as soon as the
                // list arrives.
                if (!StringUtils.isEmpty(cardId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardPic", cardPic);
                    bundle.putString("cardName", cardName);
                    bundle.putString("cardPrice", cardPrice);
                    bundle.putString("cardCode", cardCode);
                    bundle.putString("giftCode", giftCode);
                    Intent intent = new Intent(ShareOrderConfirmActivity.this, ShareSettlement.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (StringUtils.isEmpty(cardId)) {
                    // Uses the configured hint text when present, otherwise the built-in default.
                    MethodDialog(BraratroApplication.hint.gift_card_unselect == null ? "请选择卡面!" : BraratroApplication.hint.gift_card_unselect);
                }
            }
        });
    }

    private void loadData() {

        RequestClient<giftModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<giftModel>() {
            @Override
            public void onLoadFinish(giftModel baseModel) {
                if (baseModel != null) {
                    // "1" means success; "22" and "23" are treated as needing a login.
                    if (baseModel.code.equals("1")) {
                        Cardlist.addAll(baseModel.infos);
                        BuildImgView();
                    } else if (baseModel.code.equals("23") || baseModel.code.equals("22")) {
                        showLoginTipDialog();
                    }
                }
            }
        });
        req.execute("获取分享礼包...", "https://ios.shop.example/braratro-app/app/searchGiftCardList", giftModel.class, null);
    }

    // 动态生成imageview
    private void BuildImgView() {
        if (Cardlist != null && Cardlist.size() > 0) {
            LinearLayout lin;
            // Counts the cards in the current vertical group; each group holds at most two.
            int linlength = 0;
            lin = new LinearLayout(this);
            lin.setOrientation(LinearLayout.VERTICAL);
            int len = Cardlist.size();
            for (int i = 0; i < len; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.share_build_imageview, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.img);
                final ImageView superscript = (ImageView) view.findViewById(R.id.superscript);
                Glide.with(this).load(Cardlist.get(i).cardImg).into(imageView);
                // The first card is selected while the list is built, so pay works without a tap.
                if (i == 0) {
                    selectCard(superscript, imageView, i);
                }

                // A copy of the index, so the click listener captures a fixed value rather than
                // the changing loop variable.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCard(superscript, imageView, finalI);
                    }
                });

                lin.addView(view);
                linlength++;
                // For example, with 5 cards, groups are added after cards 2 and 4; the fifth card
                // sits in a partial group that is added below because 5 % 2 is 1.
                if (linlength == 2) {
                    linlength = 0;
                    headerLinear.addView(lin);
                    lin = new LinearLayout(this);
                    lin.setOrientation(LinearLayout.VERTICAL);
                }

            }
            if (len % 2 > 0) headerLinear.addView(lin);
        }
    }

    private void selectCard(ImageView superscript, ImageView imageView, int finalI) {
        // Clears the styling of the previously selected card before the new one is marked.
        if (IVlist1.size() >= 1) {
            for (int j = 0; j < IVlist1.size(); j++) {
                IVlist1.get(j).setVisibility(View.GONE);
                IVlist2.get(j).setBackgroundResource(0);
                IVlist2.get(j).setPadding(0, 0, 0, 0);
                IVlist1.remove(j);
                IVlist2.remove(j);
            }
        }
        superscript.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.fenxianghongsebiankuang);
        // The padding of 3 pixels leaves the red border background visible around the image.
        imageView.setPadding(3, 3, 3, 3);
        IVlist1.add(superscript);
        IVlist2.add(imageView);
        cardId = Cardlist.get(finalI).cardCode;
        cardPic = Cardlist.get(finalI).cardImg;
        cardName = Cardlist.get(finalI).cardName;
        cardPrice = Cardlist.get(finalI).cardAmount;
        cardCode = Cardlist.get(finalI).cardCode;
        giftCode = Cardlist.get(finalI).giftCode;
        context.setText(Cardlist.get(finalI).cardContent);
        Log.d("xxxxxxxxxxxxxx", String.valueOf(Cardlist.get(finalI).cardContent));
        // The pay label shows the selected card's amount.
        pay.setText("去支付 ¥" + cardPrice);
    }

    /**
     * Builds a new dialog on every call; it stays cancelable and closes when OK is tapped.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
