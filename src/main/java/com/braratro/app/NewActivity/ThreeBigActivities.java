/*
 * An activity that shows three offer packages with prices loaded from the server. onCreate binds
 * views through ButterKnife, draws strike-through on two original-price labels and requests a
 * ShareModel whose list entries fill the price labels by type code. Each of the three package
 * buttons posts a type value to the shop-search endpoint. When the reply code is "1", it opens
 * HuoDongGZ with the saved coordinate and a type extra; otherwise it shows a toast. The type sent
 * and the extra differ: button type 3 opens with "1", type 1 with "2", and type 2 with "3".
 */
package com.braratro.app.NewActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.ShareModel;

import java.util.HashMap;

public class ThreeBigActivities extends Activity implements View.OnClickListener {

    /**
     * Bound fields are package-visible so the binder in the same package can assign them.
     */
    @Bind(R.id.jiatinguanaibtn)
    LinearLayout jiatinguanaibtn;
    @Bind(R.id.kangfuliaocheng)
    LinearLayout kangfuliaocheng;
    @Bind(R.id.qiyefuli)
    LinearLayout qiyefuli;
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout ly_title_bar_left;
    @Bind(R.id.diergehuodong)
    TextView diergehuodong;
    @Bind(R.id.disangehuodong)
    TextView disangehuodong;
    @Bind(R.id.lijian)
    TextView lijian;
    @Bind(R.id.lijianc)
    TextView lijianc;
    @Bind(R.id.lijiana)
    TextView lijiana;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_main_activity);
        // Binding has to come before the listener calls below, because until then every bound
        // field is null.
        ButterKnife.bind(this);
        //初始化
        ly_title_bar_left.setOnClickListener(this);
        jiatinguanaibtn.setOnClickListener(this);
        kangfuliaocheng.setOnClickListener(this);
        qiyefuli.setOnClickListener(this);
        //获取活动价格
        diergehuodong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        disangehuodong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The price request is sent with an empty parameter map.
        HashMap<String, String> parama = new HashMap<>();
        RequestClient<ShareModel> reqa = new RequestClient<>(this);
        reqa.setOnLoadCompleteListener(new OnLoadFinishListener<ShareModel>() {
            @Override
            public void onLoadFinish(ShareModel baseModel) {
                if (baseModel != null) {
                    // Only code "1" fills the labels; any other code leaves them with the layout's
                    // text.
                    if (baseModel.code.equals("1")) {
                        for (int i = 0; i < baseModel.list.size(); i++) {
                            // Entries with types other than "04", "02" and "03" are ignored, and a
                            // later entry with the same type overwrites the earlier text.
                            switch (baseModel.list.get(i).type) {
                                case "04":
                                    // Drops the last three characters of the price, for example
                                    // "199.00" becomes "199".
                                    String a = baseModel.list.get(i).price.substring(0, baseModel.list.get(i).price.length() - 3);
                                    lijian.setText("立减￥" + a);
                                    break;
                                case "02":
                                    String aa = baseModel.list.get(i).price.substring(0, baseModel.list.get(i).price.length() - 3);
                                    lijianc.setText("￥" + aa);
                                    // costPrice goes into the struck-through label, while price
                                    // goes into the offer label.
                                    String cc = baseModel.list.get(i).costPrice.substring(0, baseModel.list.get(i).costPrice.length() - 3);
                                    diergehuodong.setText("￥" + cc);
                                    break;

                                case "03":
                                    String aaa = baseModel.list.get(i).price.substring(0, baseModel.list.get(i).price.length() - 3);
                                    lijiana.setText("￥" + aaa);
                                    String ccc = baseModel.list.get(i).costPrice.substring(0, baseModel.list.get(i).costPrice.length() - 3);
                                    disangehuodong.setText("￥" + ccc);
                                    break;
                            }
                        }
                    }
                }
            }
        });
        // The model parsed from the reply goes to onLoadFinish, and a null model leaves the screen
        // unchanged.
        reqa.execute("正在提交...", "http://api.example/mobile-app/app/shareWchatContent", ShareModel.class, parama);
    }

    @Override
    public void onClick(View v) {
        // Each package button sends the same request with a different type value and opens
        // HuoDongGZ with a different type extra.
        switch (v.getId()) {
            case R.id.ly_title_bar_left:
                finish();
                break;
            case R.id.jiatinguanaibtn:
                //获取体验活动城市分店
                HashMap<String, String> parama = new HashMap<>();
                // Type 3 is sent for this button, and the screen it opens gets type extra "1".
                parama.put("type", "3");
                parama.put("beginNum", "0");
                parama.put("showNum", "5");
                RequestClient<BaseModel> reqa = new RequestClient<>(this);
                reqa.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel baseModel) {
                        if (baseModel != null) {
                            if (baseModel.code.equals("1")) {
                                Intent i = new Intent(ThreeBigActivities.this, HuoDongGZ.class);
                                // The coordinate passed on is read from a static field on the
                                // application.
                                i.putExtra("coordinate", BraratroApplication.zuobiao);
                                i.putExtra("type", "1");
                                startActivity(i);
                            } else {
                                // This branch shows the server's own msg, while the other two
                                // buttons show a fixed sold-out text.
                                Toast.makeText(ThreeBigActivities.this, baseModel.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                reqa.execute("加载中...", "http://api.example/mobile-app/app/searchActivityMendianByCityId", BaseModel.class, parama);

                break;
            case R.id.kangfuliaocheng:
                //获取体验活动城市分店
                HashMap<String, String> paramaa = new HashMap<>();
                // Type 1 is sent for this button, and the screen it opens gets type extra "2".
                paramaa.put("type", "1");
                paramaa.put("beginNum", "0");
                paramaa.put("showNum", "5");
                RequestClient<BaseModel> reqaa = new RequestClient<>(this);
                reqaa.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel baseModel) {
                        if (baseModel != null) {
                            if (baseModel.code.equals("1")) {
                                Intent kflc = new Intent(ThreeBigActivities.this, HuoDongGZ.class);
                                kflc.putExtra("coordinate", BraratroApplication.zuobiao);
                                kflc.putExtra("type", "2");
                                startActivity(kflc);
                            } else {
                                Toast.makeText(ThreeBigActivities.this, "活动礼包已售完！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                reqaa.execute("加载中...", "http://api.example/mobile-app/app/searchActivityMendianByCityId", BaseModel.class, paramaa);
                break;
            case R.id.qiyefuli:
                //获取体验活动城市分店
                HashMap<String, String> paramaaa = new HashMap<>();
                // Type 2 is sent for this button, and the screen it opens gets type extra "3".
                paramaaa.put("type", "2");
                paramaaa.put("beginNum", "0");
                paramaaa.put("showNum", "5");
                RequestClient<BaseModel> reqaaa = new RequestClient<>(this);
                reqaaa.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                    @Override
                    public void onLoadFinish(BaseModel baseModel) {
                        if (baseModel != null) {
                            if (baseModel.code.equals("1")) {
                                Intent qyfl = new Intent(ThreeBigActivities.this, HuoDongGZ.class);
                                qyfl.putExtra("coordinate", BraratroApplication.zuobiao);
                                qyfl.putExtra("type", "3");
                                startActivity(qyfl);
                            } else {
                                Toast.makeText(ThreeBigActivities.this, "活动礼包已售完！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                reqaaa.execute("加载中...", "http://api.example/mobile-app/app/searchActivityMendianByCityId", BaseModel.class, paramaaa);
                break;

        }
    }

    /**
     * 获取活动礼包信息
     */
    public void getData() {
        // Posts empty parameters to the same shop-search endpoint the buttons use.
        HashMap<String, String> parama = new HashMap<>();
        RequestClient<BaseModel> reqa = new RequestClient<>(this);
        reqa.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {


                    }
                }
            }
        });
        reqa.execute("加载中...", "http://api.example/mobile-app/app/searchActivityMendianByCityId", BaseModel.class, parama);
    }
}
