/*
 * Shows the signed-in user's saved addresses as a list of inflated rows, and routes the user
 * onward from it. onCreate reads the order model and a mode flag from the launch extras, sets the
 * click handlers, then loads the addresses. When the request returns, the data is stored in
 * addressModel and rendered by addAddressViews, which also wires each row's edit icon. Going back
 * depends on type: in mode "0" the loaded list goes back to checkout inside the order model, and
 * any other value opens the profile screen.
 */
package com.braratro.app.ui.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AddressModel;
import com.braratro.app.vo.model.AddressModelData;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingMallShouHuoDiZhi extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.addDizhi)
    LinearLayout addDizhi;
    @BindView(R.id.dizhi_list)
    LinearLayout dizhi_list;
    /**
     * Replaced wholesale by the server result; the edit handlers and the back handler both read
     * this field.
     */
    private List<AddressModel> addressModel = new ArrayList<>();
    private Intent intent;
    private Bundle bb;
    private Bundle bundle;
    /**
     * Stays an empty default when the activity starts without extras; otherwise it holds the order
     * passed in as JSON.
     */
    private ShoppingMallPayOrderDetailDataModel payOrderDetail = new ShoppingMallPayOrderDetailDataModel();
    /**
     * Defaults to "0", so a launch with no extras behaves like the checkout flow on back.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_mall_shouhuodizhi);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        intent = this.getIntent();
        Gson gson = new Gson();
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The order arrives as JSON under "returnModel" and is restored with Gson; the same
            // key is used when passing it on.
            payOrderDetail = gson.fromJson(this.getIntent().getExtras().getString("returnModel"), ShoppingMallPayOrderDetailDataModel.class);
            // Bundle.getString returns null for an absent key, and null fails the "0" check in the
            // back handler. For example, extras holding only "returnModel" make back open
            // CompleteInformationActivity.
            type = this.getIntent().getExtras().getString("type");
        }
        addDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingMallShouHuoDiZhi.this, ShoppingMallShouHuoDiZhiUpDate.class);
                Bundle bundle = new Bundle();
                // Adding an address passes only the order model; no "addressModel" key is sent,
                // unlike the edit path below.
                bundle.putString("returnModel", new Gson().toJson(payOrderDetail));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(type)) {
                    // Attaches whatever list has loaded so far, which is still empty if the
                    // request has not returned or failed.
                    payOrderDetail.addresseeList = addressModel;
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    Intent intent = new Intent(ShoppingMallShouHuoDiZhi.this, ShoppingMallDetailCheckOrderActivity.class);
                    bundle.putString("returnModel", gson.toJson(payOrderDetail));
                    intent.putExtras(bundle);
                    // This activity is not finished, so it stays on the back stack under the new
                    // screen.
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShoppingMallShouHuoDiZhi.this, CompleteInformationActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Runs once per onCreate, so the list reflects the server state only at creation time.
        addList();
    }

    private void addList() {
        Map params = new HashMap<String, String>();
        // The user id is read from shared preferences and appended to the request URL as a query
        // parameter.
        String pae = PreferenceUtil.getSharedPreference("userId");
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<AddressModelData> addAddressModelClient = new RequestClient<AddressModelData>(ShoppingMallShouHuoDiZhi.this);
        addAddressModelClient.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
            @Override
            public void onLoadFinish(AddressModelData object) {
                if (object != null) {
                    // A reply with an empty data list leaves the previous list and views untouched
                    // and shows no message.
                    if (object.data != null && object.data.size() > 0) {
                        addressModel = object.data;
                        addAddressViews();
                    }
                } else {
                    // Only a null result, not an empty one, shows the failure toast.
                    ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhi.this, "数据获取失败...");
                }
            }
        });
        // The first argument is the message shown while loading; the result is parsed into
        // AddressModelData.
        addAddressModelClient.execute("正在获取数据...",
                "https://api.mall.example/api/marketing-shoppingmall/memberAddresseeaddress/list?userId=" + pae,
                AddressModelData.class, null, 0);

    }

    /**
     * Inflates one row per loaded address and appends it to dizhi_list. Nothing removes rows added
     * earlier.
     */
    private void addAddressViews() {
        LayoutInflater mInflater = getLayoutInflater();
        // The loop variable shadows the field of the same name, which is why the click handler
        // reaches the list through ShoppingMallShouHuoDiZhi.this.
        for (AddressModel addressModel : addressModel) {
            View itemLayout = mInflater.inflate(R.layout.shopping_mall_shouhuodizhi_list,
                    null);
            TextView name = (TextView) itemLayout.findViewById(R.id.name);
            name.setText(addressModel.name);
            TextView tel = (TextView) itemLayout.findViewById(R.id.tel);
            tel.setText(addressModel.phoneTel);
            TextView ismoren = (TextView) itemLayout.findViewById(R.id.ismoren);
            TextView moren = (TextView) itemLayout.findViewById(R.id.moren);
            // Exactly one of the two labels is shown: moren for the default address and ismoren
            // for the others.
            if (addressModel.isDefault == true) {
                ismoren.setVisibility(View.GONE);
                moren.setVisibility(View.VISIBLE);
            } else {
                ismoren.setVisibility(View.VISIBLE);
                moren.setVisibility(View.GONE);
            }
            TextView dizhi = (TextView) itemLayout.findViewById(R.id.dizhi);
            dizhi.setText(addressModel.address);
            // The row keeps its address id in a TextView, so the click handler can find the
            // matching model again by text.
            final TextView id = (TextView) itemLayout.findViewById(R.id.id);
            id.setText(addressModel.id);
            ImageView updateV = (ImageView) itemLayout.findViewById(R.id.updateV);
            updateV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressModel addressModelS = new AddressModel();
                    // Scans the whole list and keeps the last match; with no match an empty
                    // AddressModel is sent instead.
                    for (AddressModel addressModelss : ShoppingMallShouHuoDiZhi.this.addressModel) {
                        if (addressModelss.id.equals(id.getText().toString())) {
                            addressModelS = addressModelss;
                        }
                    }
                    Gson gson = new Gson();
                    Bundle bundle = new Bundle();
                    // The edit screen gets the chosen address as JSON under "addressModel" but no
                    // order model.
                    bundle.putString("addressModel", gson.toJson(addressModelS));
                    Intent intent = new Intent(ShoppingMallShouHuoDiZhi.this, ShoppingMallShouHuoDiZhiUpDate.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            dizhi_list.addView(itemLayout);
        }
    }
}
