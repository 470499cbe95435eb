/*
 * Lets the user create or edit a delivery address, then returns to the address list screen.
 * onCreate reads an optional JSON address and an order-detail model from the intent extras, and
 * init uses the address id to pick edit mode (form filled, delete shown) or add mode (blank form,
 * delete hidden). Saving checks the three text fields, copies them into the shared addressModel,
 * then either posts an update keyed by id or sends the whole model to the save API. Delete posts
 * the same update endpoint with isShow set to false. On a successful save, back() reopens the list
 * and passes the order detail on.
 */
package com.braratro.app.ui.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AddressModel;
import com.braratro.app.vo.model.AddressModelData;
import com.braratro.app.vo.model.ShoppingMallPayOrderDetailDataModel;
import com.google.gson.Gson;
import com.rxjava.ApiUtils;
import com.rxjava.http.HttpUtil;
import com.rxjava.http.ProgressSubscriber;
import com.rxjava.http.RxHelper;
import com.rxjava.http.StatusCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class ShoppingMallShouHuoDiZhiUpDate extends Activity {
    @BindView(R.id.name)    EditText name;
    @BindView(R.id.tel)    EditText tel;
    @BindView(R.id.dizhi)    EditText dizhi;
    @BindView(R.id.ismoren)    CheckBox ismoren;
    @BindView(R.id.del)    TextView del;
    @BindView(R.id.adddizhi)    LinearLayout adddizhi;
    @BindView(R.id.iv_back)    ImageView ivBack;
    /**
     * Starts as an empty model so the form and listeners have an object to write into when no
     * address is passed. It is the single record that both delD and updateD read from.
     */
    private AddressModel addressModel = new AddressModel();
    /**
     * Only carried through this screen: parsed from the "returnModel" extra in onCreate and
     * written back under the same key in back().
     */
    private ShoppingMallPayOrderDetailDataModel payOrderDetail = new ShoppingMallPayOrderDetailDataModel();
    private Bundle bundle;
    private Bundle bd;
    private Intent intent;
    private String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_mall_shouhuodizhi_update);
        ActivityManager.getInstance().addActivity(this);
        // Must run after setContentView so the views can be found, and before init, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        intent = getIntent();

        Gson gson = new Gson();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            String addressModel1 = intent.getExtras().getString("addressModel");
            // A missing or empty "addressModel" extra keeps the blank default model, which init
            // then treats as a new address.
            if (!StringUtils.isEmpty(addressModel1)) {
                addressModel = gson.fromJson(addressModel1, AddressModel.class);
            }
            payOrderDetail = gson.fromJson( getIntent().getExtras().getString("returnModel")
                    , ShoppingMallPayOrderDetailDataModel.class);
        }
        init();
    }
    private void init() {
        // The id alone decides the mode. An address passed without an id is still shown as a new
        // entry, and the delete control stays hidden.
        if (addressModel!=null&&addressModel.id!=null) {
            name.setText(addressModel.name);
            tel.setText(addressModel.phoneTel);
            dizhi.setText(addressModel.address);
            ismoren.setChecked(addressModel.isDefault);
            del.setVisibility(View.VISIBLE);

        } else {
            del.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // Mirrors the checkbox into addressModel.isDefault. Calling setChecked with the value the
        // box already has does not fire this listener again, so it does not loop.
        ismoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (ismoren.isChecked()) {
                    ismoren.setChecked(true);
                    addressModel.isDefault=true;
                }
                else {
                    ismoren.setChecked(false);
                    addressModel.isDefault=false;
                }
            }
        });
        adddizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateD();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is the only thing that makes the request differ from an edit, because
                // delD posts to the same update endpoint as updateD.
                addressModel.isShow=false;
                delD();

            }
        });
    }
    /**
     * Sends the fields held in addressModel, not the text boxes, so edits typed but not saved are
     * not included. Booleans are sent as the strings "true" or "false". On any outcome it only
     * shows a toast, and the screen stays open.
     */
    private void delD() {
        HashMap<String, String> params = new HashMap();
        params.put("id", addressModel.id);
        params.put("huiyuanZhanghao", addressModel.huiyuanZhanghao);
        params.put("address", addressModel.address);
        params.put("name", addressModel.name);
        params.put("phoneTel", addressModel.phoneTel);
        params.put("isDefault", addressModel.isDefault + "");
        params.put("isShow", addressModel.isShow + "");
        RequestClient<AddressModelData> client = new RequestClient<>(ShoppingMallShouHuoDiZhiUpDate.this );
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
            @Override
            public void onLoadFinish(AddressModelData result) {
                // A null result counts as failure. Otherwise the server's msg is shown as it
                // comes, whether the server accepted the request or not.
                if (result != null) {
                    ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this , result.msg);
                } else {
                    ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this ,
                            "数据获取失败...");
                }
            }
        });
        client.execute("正在获取数据...",
                "https://micros.mall-service.example/api/braratro-marketing-shoppingmall/memberAddresseeaddress/update",
                AddressModelData.class, params);

    }

    /**
     * Closes this screen and starts the address list with payOrderDetail re-encoded as
     * "returnModel", so the list gets the same order context this screen was given.
     */
    private void back() {
        finish();
        Intent intent=new Intent(this,ShoppingMallShouHuoDiZhi.class);
        Bundle bundle =new Bundle();
        bundle.putString("returnModel", new Gson().toJson(payOrderDetail));
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Fields are checked in the order name, phone, address. The first empty one shows its own
     * toast and returns before anything is changed or sent.
     */
    private void updateD() {
        if (StringUtils.isEmpty(name.getText().toString())){
            ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this,"请填写收货人名字");
            return;
        }
        if (StringUtils.isEmpty(tel.getText().toString())){
            ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this,"请填写收货人电话");
            return;
        }
        if (StringUtils.isEmpty(dizhi.getText().toString())){
            ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this,"请填写收货人地址");
            return;
        }
        addressModel.name=name.getText().toString();
        addressModel.phoneTel=tel.getText().toString();
        addressModel.address=dizhi.getText().toString();
        // The account comes from the stored "userId" preference rather than the loaded address. It
        // is set on the model for the create call and put into the update params again.
        addressModel.huiyuanZhanghao= PreferenceUtil.getSharedPreference("userId");
        HashMap<String, String> params =new HashMap();
        // An existing id means update, sent as form params through RequestClient. No id means
        // create, with the whole model passed to memberAddresseeaddressSave.
        if (addressModel.id !=null) {
            params.put("id", addressModel.id );

            params.put("huiyuanZhanghao", PreferenceUtil.getSharedPreference("userId"));
            params.put("address", addressModel.address);
            params.put("name", addressModel.name);
            params.put("phoneTel", addressModel.phoneTel);
            // Comes from the value loaded in init or from the checkbox listener, whichever set it
            // last.
            params.put("isDefault", addressModel.isDefault + "");
            RequestClient<AddressModelData> client = new RequestClient<>(ShoppingMallShouHuoDiZhiUpDate.this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
                @Override
                public void onLoadFinish(AddressModelData result) {
                    if (result != null) {
                        // On success it returns to the list first, then shows the server message.
                        // A null result keeps the form open so the user can retry.
                        back();
                        finish();
                        ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this, result.msg);
                    } else {
                        ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this,
                                "数据获取失败...");
                    }
                }
            });
            client.execute("正在获取数据...",
                    "https://micros.mall-service.example/api/braratro-marketing-shoppingmall/memberAddresseeaddress/update",
                    AddressModelData.class, params);

        }else {
            // Create path. The model already holds the validated text fields, the account id and
            // isDefault, because they were copied above.
            Observable<StatusCode<Object>> observable = ApiUtils.getApi().memberAddresseeaddressSave(addressModel)
                    .compose(RxHelper.getObservaleTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread());
            // Any response that reaches _onNext is treated as success, and the fixed "新增成功" toast
            // is shown without reading the model.
            HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(ShoppingMallShouHuoDiZhiUpDate.this) {
                @Override
                protected void _onNext(StatusCode<Object> model) {
                    back();
                    finish();
                    ToastUtil.showShortMessage(ShoppingMallShouHuoDiZhiUpDate.this, "新增成功");
                }
                // Errors do nothing here, so the form stays open with its contents for another
                // attempt.
                @Override
                protected void _onError(String message) {
                }
            }, "", PublishSubject.create(), false, true);
        }
    }
}
