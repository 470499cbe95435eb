/*
 * Shows the user's orders that can be invoiced, lets the user pick some, and passes the picked
 * order numbers and their total to FilloutReceiptActivity. onCreate binds views, then loadData
 * fills list from the server and hands it to the adapter. The select-all checkbox and the adapter
 * share list and the price view, so price holds the running total that setNext later reads back.
 * Rows whose isInvoice is not 0 are left out of select-all.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.BuildReceiptListViewAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.util.NumberFormat;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.BuildReceiptModel;
import com.braratro.app.vo.model.BuildReceiptModel_Item;
import com.braratro.app.vo.model.OrderJson;

import java.util.ArrayList;
import java.util.HashMap;

public class BuildReceiptActivity extends CommonTitleActivity implements
        View.OnClickListener {

    private ArrayList<String> jsonlist = new ArrayList<String>();
    private Handler handler = new Handler();
    @Bind(R.id.receiptListview) ListView receiptListview;

    @Bind(R.id.next) TextView next;

    @Bind(R.id.btn_allcheck) CheckBox btn_allcheck;
    @Bind(R.id.price) TextView price;
    @Bind(R.id.empty) TextView empty;
    @Bind(R.id.btn_relative) RelativeLayout btn_relative;


    private BuildReceiptListViewAdapter adapter;
    /**
     * Owned here and handed to the adapter by reference, so loadData and the select-all listener
     * change the adapter's rows by changing this list and then calling notifyDataSetChanged.
     */
    private ArrayList<BuildReceiptModel_Item> list = new ArrayList<BuildReceiptModel_Item>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buildreceipt);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("电子发票");


        // Runs after ButterKnife.bind because it sets the adapter on receiptListview, and before
        // the checkbox listener is attached, since that listener calls adapter.
        loadData();


        next.setOnClickListener(this);

        btn_allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only rows with isInvoice == 0 are summed and have their state changed. Example:
                // two such rows with payMoney "10.5" and "4.5" give a sum of 15.0. Unchecking
                // still runs the loop to clear isCheckState, but then the total is forced to 0.
                Double sum = (double) 0;
                for (int i = 0; i < list.size(); i++) {
                    BuildReceiptModel_Item model = list.get(i);
                    if (model.isInvoice == 0) {
                        sum += Double.parseDouble(model.payMoney);
                        model.isCheckState = isChecked;
                    }
                }
                if (!isChecked) {
                    sum = 0.0;
                }
                price.setText("￥" + NumberFormat.format(sum));
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void loadData() {
        if (adapter == null) {
            adapter = new BuildReceiptListViewAdapter(this);
            adapter.setTextView(price);
            adapter.setList(list);
            receiptListview.setAdapter(adapter);
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));

        RequestClient<BuildReceiptModel> req = new RequestClient<BuildReceiptModel>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildReceiptModel>() {


            @Override
            public void onLoadFinish(BuildReceiptModel baseModel) {
                // Rows are appended, not replaced. A null model or a code other than "1" leaves
                // list as it was.
                if (baseModel != null && baseModel.code.equals("1")) {
                    list.addAll(baseModel.params);
                    adapter.notifyDataSetChanged();
                }
                // With no rows at all, the list view shows the empty text and btn_relative is
                // hidden.
                if(list.size() == 0){
                    receiptListview.setEmptyView(empty);//没有数据时，显示空布局
                    btn_relative.setVisibility(View.GONE);
                }
            }
        });
        req.execute("正在获取订单...",
                "http://api.app.example/braratro-app/app_verify/searchIndentInvoiceByUserId", BuildReceiptModel.class,
                param);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                setNext();
                break;

            default:
                break;
        }

    }

    private void setNext() {
        // Drops the first character, the "￥" that the select-all listener prefixes, so text of the
        // form ￥<number> yields <number>. The text must be that one symbol followed by a number
        // Double.parseDouble accepts.
        String priceText = price.getText().toString().substring(1);
            Double total = Double.parseDouble(priceText);
        // A total of 0 or less shows a prompt instead of opening the next screen.
        if (total > 0.0) {
            Bundle bundle = new Bundle();
            bundle.putString("price", priceText);
            ArrayList<OrderJson> orderJsonList = new ArrayList<OrderJson>();
            // Collects only rows whose isCheckState is set. Only their orderNo is sent, as a JSON
            // array under "json", beside the price string.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheckState) {
                    OrderJson orderJson = new OrderJson();
                    orderJson.orderNo = list.get(i).orderNo;
                    orderJsonList.add(orderJson);
                }
            }
            bundle.putString("json", GsonUtil.objectToJson(orderJsonList));
            startActivity(FilloutReceiptActivity.class, bundle);
        } else {
            showMessage("请选择！");
        }
    }

}
