/*
 * Shows the rules text for one activity type and offers a jump to the store list for that type.
 * onCreate reads the "type" and "coordinate" extras. It posts the type to the rules endpoint and,
 * when the reply has code "1", puts the returned content into the rules TextView. The title bar's
 * left area closes the screen. The jump image opens AllStoresActivity with the same coordinate and
 * type for types "1" to "3".
 */
package com.braratro.app.NewActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.vo.model.HuoDongGuiZeModel;

import java.util.HashMap;

/**
 * 活动规则
 *
 */
public class HuoDongGZ extends Activity {
    /**
     * 标题栏左侧布局
     */
    private RelativeLayout ly_title_bar_left;
    /**
     * 规则
     */
    private TextView guize;
    /**
     * 跳转
     */
    private ImageView tiaozhuan;

    /**
     * 来源
     */
    private String laiyuan;
    /**
     * Extras of the launching intent; onCreate reads the "type" and "coordinate" entries from it.
     */
    private Bundle bd;
    /**
     * 坐标
     */
    private String zb;
    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdgz);
        ly_title_bar_left= (RelativeLayout) findViewById(R.id.ly_title_bar_left);
        guize= (TextView) findViewById(R.id.guize);
        tiaozhuan=(ImageView) findViewById(R.id.tiaozhuan);
        //获取来源
        bd = getIntent().getExtras();
        // laiyuan serves twice: as the "type" request parameter and as the switch key of the jump
        // handler.
        laiyuan = bd.getString("type");
        zb=bd.getString("coordinate");
        HashMap<String, String> param = new HashMap<>();
        param.put("type", laiyuan);
        RequestClient<HuoDongGuiZeModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<HuoDongGuiZeModel>() {
            @Override
            public void onLoadFinish(HuoDongGuiZeModel baseModel) {
                // A null reply or any code other than "1" leaves the rules TextView with its
                // layout text and shows nothing else.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        guize.setText(baseModel.content);
                    }
                }

            }
        });
        // The reply arrives later through the listener registered above, so the click handlers
        // below are set up without waiting for it.
        req.execute("正在提交...", "http://api.example/app-server/app/doGetActivityRules", HuoDongGuiZeModel.class, param);
        ly_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //跳转点击
        tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "1", "2" and "3" start a screen; any other type makes the tap do nothing.
                switch (laiyuan){
                    case "1":
                        // The three cases differ only in the literal type, which always equals
                        // laiyuan, so AllStoresActivity receives the same type and coordinate this
                        // screen was given.
                        Intent i = new Intent(HuoDongGZ.this, AllStoresActivity.class);
                        i.putExtra("coordinate", zb);
                        i.putExtra("type", "1");
                        startActivity(i);
                        break;
                    case "2":
                        Intent kflc = new Intent(HuoDongGZ.this, AllStoresActivity.class);
                        kflc.putExtra("coordinate",zb);
                        kflc.putExtra("type", "2");
                        startActivity(kflc);
                        break;
                    case "3":
                        Intent qyfl = new Intent(HuoDongGZ.this, AllStoresActivity.class);
                        qyfl.putExtra("coordinate",zb);
                        qyfl.putExtra("type", "3");
                        startActivity(qyfl);
                        break;
                }

            }
        });

    }

}
