/*
 * Collects a member's real name, birthday, sex and avatar, shows their first stored address, and
 * submits the form to an account-update service. On creation it uses the userId saved in
 * preferences to load the profile and the address list. These replies fill the form and set the
 * protocol-agree flag and the dialog message. Picking a gallery image uploads it at once, and the
 * parsed reply is kept so a later submit can send the image reference. The submit button checks
 * the three fields, then either asks for agreement in a dialog or submits directly; a successful
 * submit closes this screen and opens the recharge screen.
 */
package com.braratro.app.ui.activity.user.lxh;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.PopupWindowSelectCallBack;
import com.braratro.app.CallBack.TimeCallBack;
import com.braratro.app.R;
import com.braratro.app.bean.FirstLoginBean;
import com.braratro.app.bean.LoadFileBean;
import com.braratro.app.widget.ProgressHUD;
import com.braratro.app.NetWork.UploadImage;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallShouHuoDiZhi;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.dialog.PopupWindowUtil;
import com.braratro.app.util.FileUtils;
import com.braratro.app.util.ImageUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AddressModelData;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.widget.CircleImageView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Form screen that also acts as the click listener for the submit button and the date, sex and
 * avatar views, all wired in initView.
 */
public class JoinLxhActivity extends CommonTitleActivity implements View.OnClickListener {
    private RelativeLayout linload;
    private CircleImageView image;
    private EditText tvName;
    private TextView data, sex, address;
    private TextView btnSub;
    private TextView tv1, tv2;
    /**
     * Most recently picked gallery image; it is never cleared, so a later pick that returns no URI
     * reuses the earlier file.
     */
    private File Imgfile;
    /**
     * Parsed reply of the last successful avatar upload; loadData sends its data as the image
     * parameter only when both it and its data are non-null.
     */
    private LoadFileBean loadFileBean;
    private ProgressHUD mProgressDialog;
    private String userId = "";
    private String[] sexs = new String[]{"男", "女"};
    /**
     * Request code given to the gallery pick and matched again in onActivityResult.
     */
    private int Upload_Image = 40;
    /**
     * Option list for the sex picker, filled from sexs in onCreate.
     */
    private ArrayList<String> resultList;
    private Bundle bundle;
    /**
     * Protocol-agree flag taken from the profile reply; onClick treats "0" as needing the
     * agreement dialog and "1" as ready to submit.
     */
    private String agree;
    private boolean choice = false;
    /**
     * Message from the profile reply, shown as the text of the agreement dialog.
     */
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // 判断系统版本是否5.0以上 改变 statusBar 的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_join_lxh);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("个人信息");
        mTitleHeaderBar.getLeftViewContainer().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        resultList = new ArrayList<String>(sexs.length);
        for (String type : sexs) {
            resultList.add(type);
        }
        // initView must run after setContentView because it looks up views in the inflated layout,
        // and Data and AddressModel then write into those views.
        initView();

        // Both requests are asynchronous, so until the profile reply arrives agree is still null
        // and the submit button does nothing beyond the field check.
        Data();
        AddressModel();

        // Opens the address screen with type "1"; the address text here is only set by
        // AddressModel.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(me, ShoppingMallShouHuoDiZhi.class);
                bundle.putString("type","1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        linload = (RelativeLayout) findViewById(R.id.linload);
        image = (CircleImageView) findViewById(R.id.image);
        tvName = (EditText) findViewById(R.id.tv_name);
        data = (TextView) findViewById(R.id.data);
        sex = (TextView) findViewById(R.id.sex);
        btnSub = (TextView) findViewById(R.id.btn_sub);
        address = findViewById(R.id.address);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        btnSub.setOnClickListener(this);
        data.setOnClickListener(this);
        sex.setOnClickListener(this);
        linload.setOnClickListener(this);
        tvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit once the text reaches six or more characters; the text
                // itself is not shortened, so this only warns.
                if (s.toString().length() >= 6) {
                    ToastUtil.showLongMessage(JoinLxhActivity.this, "姓名长度不能超过6位！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked before reading the picked URI.
        if (requestCode == Upload_Image && data != null) {
            Uri originalUri = data.getData();
            if (originalUri != null) {
                // Resolves the content URI to a file path and shows a preview decoded with a small
                // sample size of 30 by 30.
                String path = FileUtils.getPath(this, originalUri);
                Imgfile = new File(path);
                image.setImageBitmap(ImageUtils.decodeSampledBitmapFromFd(path, 30, 30));
            }
            // With a null URI, Imgfile keeps any earlier pick and that file is uploaded again; the
            // toast appears only if no image was ever picked.
            if (Imgfile == null) {
                ToastUtil.showShortMessage(this, "请选择头像！");
            } else {
                showphoto(Imgfile);
            }
        }
    }

    /**
     * Uploads the file under form field "file" with the account number as a parameter; the
     * progress HUD is dismissed on both outcomes.
     */
    private void UploadUserPhoto(File file) {
        mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
        // 填写对应的参数
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("huiyuanZhanghao", PreferenceUtil.getSharedPreference("userId"));
        String name = file.getName();
        // Takes the last four characters as the extension, e.g. "photo.jpg" gives ".jpg", so the
        // upload is named userId + ".jpg".
        String nameImage = name.substring(name.length() - 4);
        new UploadImage().uploadForm("file", file, PreferenceUtil.getSharedPreference("userId") + nameImage, "https://upload.example/braratro-app/app/uploadUsersPhoto", new UploadImage.Progress() {
            @Override
            public void progress(String pro, long sum) {
            }
        }, new UploadImage.Request() {
            @Override
            public void req(int i, String json) {
                if (i == 1) {
                    ToastUtil.showShortMessage(me, "上传成功！");
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    ToastUtil.showShortMessage(me, "上传失败！");

                }
            }
        }, paramsMap);
    }

    /**
     * Uploads the chosen avatar under form field "multipartFile" with the userId as ossPath, named
     * the same way, e.g. "face.png" becomes userId + ".png".
     */
    private void showphoto(File file) {
        mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
        // 填写对应的参数
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ossPath", PreferenceUtil.getSharedPreference("userId"));
        String name = file.getName();
        String nameImage = name.substring(name.length() - 4);
        new UploadImage().uploadForm("multipartFile", file, PreferenceUtil.getSharedPreference("userId") + nameImage, "https://services.example/api/aliyunoss/aliyunoss/upload", new UploadImage.Progress() {
            @Override
            public void progress(String pro, long sum) {
            }
        }, new UploadImage.Request() {
            @Override
            public void req(int i, String json) {
                // Only when the result code is 1 is the reply parsed into loadFileBean, which
                // loadData later sends; on any other code loadFileBean keeps its previous value.
                if (i == 1) {
                    Log.e("zgnzgnzgn", "json " + json);
                    loadFileBean = new Gson().fromJson(json, LoadFileBean.class);
                    ToastUtil.showShortMessage(me, "上传成功！");
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    ToastUtil.showShortMessage(me, "上传失败！");
                }
            }
        }, paramsMap);
    }
    /**
     * Submits for the stored userId; without one it goes to the login screen.
     */
    private void loadData() {
        userId = PreferenceUtil.getSharedPreference("userId");
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("huiyuanZhanghao", userId);
            paramsMap.put("realName", tvName.getText().toString());
            paramsMap.put("birthday", data.getText().toString());
            paramsMap.put("sex", sex.getText().toString());
            // Always sent as "1": the dialog path reaches here only after OK, and the direct path
            // requires agree to be "1".
            paramsMap.put("protocolAgree","1");
            if(loadFileBean != null){
                if(loadFileBean.getData() != null){
                    paramsMap.put("image",loadFileBean.getData()+"");
                }
            }
            RequestClient<FirstLoginBean> client = new RequestClient<>(me);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<FirstLoginBean>() {
                @Override
                public void onLoadFinish(FirstLoginBean result) {
                    // A null result shows nothing; any code other than "200" just shows the server
                    // message and keeps the form open.
                    if (result != null) {
                        if (result.getCode().equals("200")) {
                            showMessage(result.getMsg());
                            // This screen is backed out of first, and the recharge screen is then
                            // started from it.
                            onBackPressed();
                            startActivity(new Intent(JoinLxhActivity.this, MyReChargeActivity.class));
                        } else {
                            showMessage(result.getMsg());
                        }
                    }
                }
            });
            client.execute("提交中...", "https://services.example/api/braratro-marketing-my/AccountInformation/updateUserMsg", FirstLoginBean.class, paramsMap);
        } else {
            // Passes an activity_tag naming this screen to ToLogin.
            Bundle bundle = new Bundle();
            bundle.putString("activity_tag", "JoinLxhActivity");
            ToLogin(bundle);
        }
    }

    /**
     * Shows the agreement message with OK and Cancel; OK submits through loadData and then closes
     * the dialog, Cancel only closes it.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View mView = inflater.inflate(R.layout.new_message_dialog, null);
        TextView message = mView.findViewById(R.id.message);
        message.setText(msg);
        LinearLayout ok = mView.findViewById(R.id.ok);
        LinearLayout cancel = mView.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               loadData();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * Loads the user's stored addresses and shows only the first one; an empty list leaves the
     * field unchanged, while a null result shows a failure toast.
     */
    private void AddressModel() {
        HashMap<String, String> map = new HashMap<>();
        String userId = PreferenceUtil.getSharedPreference("userId");
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<AddressModelData> client = new RequestClient<AddressModelData>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AddressModelData>() {
            @Override
            public void onLoadFinish(AddressModelData result) {
                if (result != null) {
                    if (result.data != null && result.data.size() > 0) {
                        address.setText(result.data.get(0).address);
                    }
                }else {
                    ToastUtil.showShortMessage(me, "数据获取失败...");
                }
            }
        });
        // The userId travels in the query string; no parameter map is passed to execute.
        client.execute("正在获取数据...", "https://services.example/api/braratro-marketing-shoppingmall/memberAddresseeaddress/list?userId=" + userId, AddressModelData.class, null, 0);
    }

    /**
     * Loads the profile, stores msg and agree for the submit flow, and prefills the avatar, form
     * fields and invite texts.
     */
    private void Data() {
        HashMap<String, String> map = new HashMap<>();
        map.put("custId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<GeRenModel> client = new RequestClient<GeRenModel>(me);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {
            @Override
            public void onLoadFinish(GeRenModel result) {
                Log.e("zgnzgnzgnzgn111",new Gson().toJson(result));
                // A null result returns silently, and a null data object also skips the failure
                // toast, which appears only for a non-200 code.
                if (result == null) {
                    return;
                }
                GeRenModel.DataBean data = result.getData();
                if (data != null) {
                    // The code is compared here as the int 200, while loadData compares its reply
                    // code as the string "200".
                    if (result.getCode() == 200) {
                        msg = data.getMsg();
                        if (!StringUtils.isEmpty(data.getProtocolAgree())) {
                            agree = data.getProtocolAgree();
                            // Any non-empty value other than "0" makes the birthday field
                            // unclickable, so the date cannot be changed; the sex field and the
                            // name stay editable.
                            if (!data.getProtocolAgree().equals("0")) {
                                JoinLxhActivity.this.data.setClickable(false);
                            }
                        }
                        if (!StringUtils.isEmpty(data.getImage())) {
                            // The avatar is loaded at 50 by 50 without animation; an empty image
                            // value keeps the layout's default.
                            Glide.with(JoinLxhActivity.this).load(data.getImage()).override(50, 50).dontAnimate().into(image);
                        }
                        // Prefill happens only when infoCompleted is "1", and each field is set
                        // only when its value is non-empty, so empty values never clear what is
                        // shown.
                        if (!StringUtils.isEmpty(data.getInfoCompleted())) {
                            if(data.getInfoCompleted().equals("1")){
                                if (!StringUtils.isEmpty(data.getRealName())) {
                                    tvName.setText(data.getRealName());
                                }
                                if (!StringUtils.isEmpty(data.getBirthday())) {
                                    JoinLxhActivity.this.data.setText(data.getBirthday());
                                }
                                if (!StringUtils.isEmpty(data.getSex())) {
                                    JoinLxhActivity.this.sex.setText(data.getSex());
                                }
                            }
                        }
                        // Both invite texts are set whenever the code is 200, even if the values
                        // are empty.
                        tv1.setText(data.getInvite());
                        tv2.setText(data.getInviteContent());
                    } else {
                        ToastUtil.showShortMessage(JoinLxhActivity.this, "请求失败！");
                    }
                }
            }
        });
        client.execute(null, "https://services.example/api/braratro-marketing-my/AccountInformation/info?userId=" + PreferenceUtil.getSharedPreference("userId"), GeRenModel.class, null, 0);
    }

    /**
     * Opens the date picker; the date string it returns goes straight into the birthday field and
     * is sent unchanged on submit.
     */
    private void DataClick() {
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil();
        popupWindowUtil.showPopwindowDate(this, new TimeCallBack() {
            @Override
            public void Time(String date) {
                data.setText(date);
            }
        });
    }

    /**
     * Opens a list picker over resultList; the selected content becomes the sex text that loadData
     * sends.
     */
    private void SexClick() {
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil();
        popupWindowUtil.setCallBack(new PopupWindowSelectCallBack() {
            @Override
            public void Content(String content, String s) {
                sex.setText(content);
            }
        });
        popupWindowUtil.showPopwindowString(this, resultList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sub:
                // choice says whether all three fields are filled at this click.
                choice = !StringUtils.isEmpty(tvName.getText().toString()) && !StringUtils.isEmpty(data.getText().toString()) && !StringUtils.isEmpty(sex.getText().toString());
                // Example: with name and sex filled but birthday empty, choice is false and the
                // fill-in prompt shows. With all three filled, agree "0" opens the dialog and
                // agree "1" submits. Any other agree value, including null before the profile
                // loads, does nothing.
                if(!choice){
                    ShowDialog("请完善信息！");
                }else if ("0".equals(agree) && choice) {
                    MethodDialog(msg);
                } else if ("1".equals(agree) && choice) {
                    loadData();
                }
                break;
            case R.id.data:
                DataClick();
                break;
            case R.id.sex:
                SexClick();
                break;
            case R.id.linload:
                // Opens a picker for images; the chosen URI comes back to onActivityResult under
                // Upload_Image.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, Upload_Image);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the superclass; profile and address requests run only from onCreate, so
        // returning to this screen does not reload them.
        super.onResume();
    }
}
