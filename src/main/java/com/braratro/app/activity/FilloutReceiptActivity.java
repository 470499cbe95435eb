/*
 * Invoice form screen: onCreate reads the order JSON and the price from the launch extras, shows
 * the price, fetches the invoice content text, and wires the header-type toggles and the submit
 * button. All the listeners share the type field, which stays 0 until the user picks the geren row
 * (1) or the qiye row (2). The submit handler checks type and then calls submitReceipt. That
 * method sends every form field plus the stored JSON and, on success, opens the URI that the
 * server returns in its msg field.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.BaseModel;

import java.util.HashMap;

public class FilloutReceiptActivity extends CommonTitleActivity {
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.taxCode)
    EditText taxCode;
    @Bind(R.id.lift)
    EditText lift;
    @Bind(R.id.sub)
    TextView sub;
    @Bind(R.id.qiye)
    LinearLayout qiye;
    @Bind(R.id.geren)
    LinearLayout geren;
    @Bind(R.id.radio_geren)
    RadioButton radio_gren;
    @Bind(R.id.radio_qiye)
    RadioButton radio_qiye;
    @Bind(R.id.context)
    TextView context;
    /**
     * Order JSON taken from the launch extras and forwarded unchanged as orderNoJson on submit.
     */
    private String json;
    private String price;
    /**
     * Header type chosen by the user: 0 means none, 1 is set by the geren row or radio, and 2 by
     * the qiye row or radio; unchecking a radio never resets it.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filloutreceipt);
        ActivityManager.getInstance().addActivity(this);
        // Binding must come before the tv_price use below and the listeners in init, because the
        // fields are null until then.
        ButterKnife.bind(this);
        setHeaderTitle("填写发票");
        Bundle bundle = getIntent().getExtras();
        json = bundle.getString("json");
        price = bundle.getString("price");
        // submitReceipt later drops the first character of this text to get invoiceMoney, so the
        // sign must stay in front; a price of 12.50 shows as ￥12.50 and is sent back as 12.50.
        tv_price.setText("￥" + price);
        loadData();
        init();
    }
    private void init() {
        // Tapping the qiye row toggles its radio and always clears the geren radio, but it sets
        // type to 2 whichever way the toggle went.
        qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_qiye.isChecked()) {
                    radio_qiye.setChecked(false);
                } else {
                    radio_qiye.setChecked(true);
                }
                type=2;
                radio_gren.setChecked(false);
            }
        });
        // Covers taps on the radio itself; only a check sets type, and an uncheck leaves the
        // previous value.
        radio_qiye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    type=2;
                }
            }
        });
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_gren.isChecked()) {
                    radio_gren.setChecked(false);
                } else {
                    radio_gren.setChecked(true);
                }
                radio_qiye.setChecked(false);
                type=1;
            }
        });
        radio_gren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    type=1;
                }
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Type 1 submits with no field checks, type 2 needs both lift and taxCode to be
               // non-empty, and type 0 means nothing was picked, so only a prompt is shown.
               if (type==1){
                   submitReceipt();
               }else if (type==2){
                   if (!StringUtils.isEmpty(lift.getText().toString()) && !StringUtils.isEmpty(taxCode.getText().toString())){
                       submitReceipt();
                   }else{
                      showMessage("请输入抬头信息和税号！");
                   }
               }else{
                   showMessage("请选择抬头类型！");
               }
            }
        });
    }
    /**
     * Builds the request from the current view texts, so lift and taxCode are sent even when empty
     * for type 1.
     */
    private void submitReceipt() {
        HashMap<String, String> param = new HashMap<>();
        param.put("titleType", String.valueOf(type));
        param.put("invoiceTitle", lift.getText().toString());
        param.put("taxNum", taxCode.getText().toString());
        param.put("invoiceContent", context.getText().toString());
        // drop the leading currency sign
        param.put("invoiceMoney", tv_price.getText().toString().substring(1));
        param.put("orderNoJson", json);
        RequestClient<BaseModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                // A null result does nothing; code 1 means msg holds a URI, which is opened with a
                // VIEW intent, and any other code shows msg as the error.
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(baseModel.msg);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        showMessage(baseModel.msg);
                    }
                }
            }

        });
        req.execute("正在提交...", "http://ios.vendor.example/app-server/app/electronicInvoice", BaseModel.class, param);
    }

    /**
     * Requests with no parameters and copies the returned msg into the context view; submitReceipt
     * sends that text as invoiceContent, so submitting before this reply arrives sends whatever
     * the view held before.
     */
    private void loadData() {
        RequestClient<BaseModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
            @Override
            public void onLoadFinish(BaseModel baseModel) {
                if (baseModel != null) {
                    context.setText(baseModel.msg);
                }
            }
        });
        req.execute("正在提交...", "http://ios.vendor.example/app-server/app/searchElectronicInvoice", BaseModel.class, null);
    }
}
