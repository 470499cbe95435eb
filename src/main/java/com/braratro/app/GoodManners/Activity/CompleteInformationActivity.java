/*
 * Shows and edits the signed-in user's profile (avatar, real name, birthday and sex) and submits
 * it together with acceptance of a member agreement. onCreate builds the screen and calls Data,
 * which loads the stored profile and the agreement state into the fields agree and msg and into
 * the views. The click handler then uses those values to decide whether submitting is allowed. An
 * avatar is chosen through the system image picker, comes back in onActivityResult and is uploaded
 * at once by UploadUserPhoto, apart from the text fields. The text fields are sent by loadData,
 * either directly or after the confirmation dialog built by MethodDialog, and the screen closes on
 * success.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.PopupWindowSelectCallBack;
import com.braratro.app.CallBack.TimeCallBack;
import com.braratro.app.ui.dialog.PopupWindowUtil;
import com.braratro.app.widget.ProgressHUD;
import com.braratro.app.NetWork.UploadImage;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.FileUtils;
import com.braratro.app.util.ImageUtils;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.BaseModel;
import com.braratro.app.vo.model.GeRenModel;
import com.braratro.app.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own click listener, so the avatar row, birthday, sex and submit button share
 * one onClick that switches on the view id.
 */
public class CompleteInformationActivity extends CommonTitleActivity implements View.OnClickListener{
    private LinearLayout linload;
    private CircleImageView image;
    private EditText tvName;
    private TextView data,btnSub,sex;
    private LinearLayout linXieyi;
    private CheckBox check;
    private TextView tvXieyi;
    private ArrayList<String> resultList;
    /**
     * Options for the sex picker; onCreate copies them into resultList because showPopwindowString
     * takes a list.
     */
    private String[] sexs = new String[]{"男","女"};
    /**
     * Only compared against the empty string in loadData to choose between submitting and going to
     * login; the request there reads the stored id into a local of the same name instead.
     */
    private String userId = "";
    /**
     * Most recently picked avatar file; it survives later picks, so a result without a URI falls
     * back to it.
     */
    private File Imgfile;
    /**
     * Server message from the profile query, later used as the confirmation text in MethodDialog.
     */
    private String msg;
    private ProgressHUD mProgressDialog;
    /**
     * Agreement state from the profile query: "0" means not yet accepted, "1" accepted, and it
     * stays null until that query returns a non-empty value.
     */
    private String agree;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int Upload_Image = 40;
    /**
     * Mirrors the agreement checkbox; it is only updated by the listener that Data installs when
     * agree is "0".
     */
    private boolean ischeck = false;
    /**
     * Recomputed on each submit tap: true only when name, birthday and sex are all non-empty.
     */
    private boolean choice = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        // Status bar colouring uses window calls available from Lollipop on; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));//设置状态栏颜色
        }
        setContentView(R.layout.activity_complete_information);
        ActivityManager.getInstance().addActivity(this);
        setHeaderTitle("个人信息");
        mTitleHeaderBar.getLeftViewContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sized to the option count so the copy needs no growth.
        resultList = new ArrayList<String>(sexs.length) ;
        for(String str : sexs){
            resultList.add(str);
        }
        initView();
        // Data runs after initView because its callback writes into the views found there.
        Data();
    }

    private void initView() {
        linload = (LinearLayout) findViewById(R.id.linload);
        image = (CircleImageView) findViewById(R.id.image);
        tvName = (EditText) findViewById(R.id.tv_name);
        data = (TextView) findViewById(R.id.data);
        sex = (TextView) findViewById(R.id.sex);
        check = (CheckBox) findViewById(R.id.check);
        linXieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        btnSub = (TextView) findViewById(R.id.btn_sub);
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
                // Warns on every edit once the text reaches six or more characters, but does not
                // trim or block input, so loadData can still send a longer name.
                if(s.toString().length()>=6){
                    ToastUtil.showLongMessage(CompleteInformationActivity.this,"姓名长度不能超过6位！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar pick is handled; a cancelled pick arrives with null data and is ignored.
        if (requestCode == Upload_Image) {
            if(null != data){
                Uri originalUri = data.getData();        //获得图片的uri
                if( null != originalUri){
                    // The content URI is turned into a file path so the file can be previewed and
                    // sent as a multipart upload.
                    String Image_Path = FileUtils.getPath(this, originalUri);
                    Imgfile = new File(Image_Path);
                    // Preview is decoded from the path with a 30 by 30 sampling target rather than
                    // the full image.
                    image.setImageBitmap(ImageUtils.decodeSampledBitmapFromFd(Image_Path,30,30));
                }
                // When originalUri is null, Imgfile keeps any earlier pick, so the toast appears
                // only if nothing has been picked since the activity started; otherwise the
                // earlier file is uploaded again.
                if (Imgfile == null){
                    ToastUtil.showShortMessage(this,"请选择头像！");
                }else{
                    UploadUserPhoto(Imgfile);
                }
            }
        }
    }

    /**
     * Shows a progress HUD, then posts the file as form field "file" with the account id as
     * huiyuanZhanghao; the HUD is dismissed in both callback branches and code 1 counts as
     * success.
     */
    private void UploadUserPhoto(File files) {
        mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("huiyuanZhanghao", PreferenceUtil.getSharedPreference("userId"));
        String name = files.getName();
        // Keeps the last four characters as the extension, e.g. "IMG_01.jpg" gives ".jpg" and the
        // uploaded name becomes the user id plus ".jpg"; a name shorter than four characters makes
        // substring throw.
        name = name.substring((name.length() - 4));
        new UploadImage().uploadForm("file", files, PreferenceUtil.getSharedPreference("userId")
                        + name,
                "https://ios.service.example/mobile-app/app/uploadUsersPhoto", new UploadImage.Progress() {
                    // Progress ticks are ignored; the HUD only shows that an upload is running.
                    @Override
                    public void progress(String l, long Progress) {
                    }
                }, new UploadImage.Request() {
                    @Override
                    public void req(int Code, String Json) {
                        if(Code == 1){
                            ToastUtil.showShortMessage(me, "上传成功！");
                            mProgressDialog.dismiss();
                        }else {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortMessage(me, "上传失败！");
                        }
                    }
                }, map);
    }
    /**
     * Same flow as UploadUserPhoto, but the file goes in field "multipartFile", the user id is
     * sent as ossPath, and the target is a different endpoint.
     */
    private void showphoto(File file) {
        mProgressDialog = ProgressHUD.show(me, "上传中", true, null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ossPath", PreferenceUtil.getSharedPreference("userId"));
        String name = file.getName();
        name = name.substring((name.length() - 4));
        new UploadImage().uploadForm("multipartFile", file, PreferenceUtil.getSharedPreference("userId")
                        + name,
                "https://micros.service.example/api/aliyunoss/aliyunoss/upload", new UploadImage.Progress() {
                    @Override
                    public void progress(String l, long Progress) {
                    }
                }, new UploadImage.Request() {
                    @Override
                    public void req(int Code, String Json) {
                        if(Code == 1){
                            ToastUtil.showShortMessage(me, "上传成功！");
                            mProgressDialog.dismiss();
                        }else {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortMessage(me, "上传失败！");
                        }
                    }
                }, map);

    }

    /**
     * 完善数据
     */
    private void loadData(){
        // Submits only while the userId field is empty; otherwise a login is requested instead.
        if (userId.equals("")){
            String userId = PreferenceUtil.getSharedPreference("userId");
            HashMap<String, String> params = new HashMap<>();
            params.put("huiyuanZhanghao", userId);
            params.put("realName", tvName.getText().toString());
            params.put("birthday", data.getText().toString());
            params.put("sex", sex.getText().toString());
            // Always sends "1": every caller reaches this point with the agreement already
            // accepted or the checkbox ticked.
            params.put("protocolAgree", "1");
            RequestClient<BaseModel> req = new RequestClient<>(me);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<BaseModel>() {
                @Override
                public void onLoadFinish(BaseModel baseModel) {
                    // A null model produces no message at all; a code other than "1" shows the
                    // server message and keeps the screen open for another try.
                    if (baseModel != null){
                        if (baseModel.code.equals("1")){
                            showMessage(baseModel.msg);
                            finish();
                        }else {
                            showMessage(baseModel.msg);
                        }
                    }
                }
            });
            req.execute("提交中...", "https://ios.service.example/mobile-app/update_user_msg", BaseModel.class, params);
        }else {
            // Passes a bundle tagging this activity as the caller to the base class's ToLogin.
            Bundle bundle =new Bundle();
            bundle.putString("activity_tag","CompleteInformationActivity");
            ToLogin(bundle);
        }
    }

    /**
     * Builds a custom two-button dialog whose text is msg from the profile query; OK submits,
     * Cancel only closes it.
     */
    private void MethodDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.new_message_dialog, null);
        //初始化控件
        TextView mesage = (TextView) view.findViewById(R.id.message);
        mesage.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadData only starts the request, so finish runs right away and the screen
                // closes before the result arrives; the callback's message and finish come
                // afterwards.
                loadData();
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Queries the stored profile by custId and fills agree, msg and the views from the reply; any
     * code other than "1" only shows a failure toast.
     */
    private void Data() {
        HashMap<String, String> params = new HashMap<>();
        params.put("custId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<GeRenModel> req = new RequestClient<>(me);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<GeRenModel>() {
            @Override
            public void onLoadFinish(final GeRenModel baseModel) {
                if (baseModel != null){
                    if (baseModel.code.equals("1")){
                        //接口返回的提示信息
                        msg = baseModel.msg;
                        //协议同意状态
                        if (!StringUtils.isEmpty(baseModel.protocolAgree)){
                            agree = baseModel.protocolAgree;
                            // Only the "0" state shows the agreement row and installs the checkbox
                            // and link listeners, so for any other state ischeck stays false.
                            if (baseModel.protocolAgree.equals("0")){
                                linXieyi.setVisibility(View.VISIBLE);
                                //选择
                                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked){
                                            // The background drawable is swapped by hand so the
                                            // checkbox look follows its state.
                                            check.setBackgroundResource(R.drawable.gouxuan);
                                            ischeck = true;
                                        }else {
                                            check.setBackgroundResource(R.drawable.chec);
                                            ischeck = false;
                                        }
                                    }
                                });
                                tvXieyi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CompleteInformationActivity.this,WebInterfaceActivityNew.class);
                                        // Without protocolWeb the web activity starts with no url
                                        // extra.
                                        if (!StringUtils.isEmpty(baseModel.protocolWeb)){
                                            intent.putExtra("url",baseModel.protocolWeb);
                                        }
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                linXieyi.setVisibility(View.GONE);
                                // With the agreement already accepted, the birthday field stops
                                // reacting to taps, so the stored birthday cannot be changed here.
                                data.setClickable(false);
                            }
                        }
                        //协议内容
                        if (!StringUtils.isEmpty(baseModel.protocolContent)){
                            tvXieyi.setText(baseModel.protocolContent);
                        }
                        if (!StringUtils.isEmpty(baseModel.image)){
                            Glide.with(CompleteInformationActivity.this).load(baseModel.image).override(50, 50).dontAnimate().into(image);
                        }
                        // Stored values are copied into the fields only when infoCompleted is "1";
                        // the avatar and agreement text above are applied either way.
                        if (!StringUtils.isEmpty(baseModel.infoCompleted) && baseModel.infoCompleted.equals("1")){
                            if (!StringUtils.isEmpty(baseModel.realName)){
                                tvName.setText(baseModel.realName);
                            }
                            if (!StringUtils.isEmpty(baseModel.birthday)){
                                data.setText(baseModel.birthday);
                            }
                            if (!StringUtils.isEmpty(baseModel.sex)){
                                sex.setText(baseModel.sex);
                            }
                        }
                    }else {
                        ToastUtil.showShortMessage(CompleteInformationActivity.this,"请求失败！");
                    }
                }
            }
        });
        req.execute(null, "https://ios.service.example/mobile-app/search_user_msg", GeRenModel.class, params);
    }
    /**
     * 选择生日
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void DataClick() {
        // The chosen date string goes verbatim into the birthday view and is later sent as
        // birthday by loadData.
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil();
        popupWindowUtil.showPopwindowDate(CompleteInformationActivity.this, new TimeCallBack() {
            @Override
            public void Time(String time) {
                data.setText(time);
            }
        });
    }
    /**
     * 选择性别
     */
    private void SexClick(){
        PopupWindowUtil popupWindowUtil = new PopupWindowUtil();
        // The callback is set before the popup is shown; only the option text is kept and its id
        // is ignored.
        popupWindowUtil.setCallBack(new PopupWindowSelectCallBack() {
            @Override
            public void Content(String content, String id) {
                sex.setText(content);
            }
        });
        popupWindowUtil.showPopwindowString(CompleteInformationActivity.this, resultList);
    }
    /**
     * The API-level annotation is repeated here because this handler calls DataClick.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linload:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The pick comes back in onActivityResult under Upload_Image.
                startActivityForResult(intent, Upload_Image);
                break;
            case R.id.sex:
                SexClick();
                break;
            case R.id.data:
                DataClick();
                break;
            case R.id.btn_sub:
                choice = !StringUtils.isEmpty(tvName.getText().toString())&&!StringUtils.isEmpty(data.getText().toString())
                        &&!StringUtils.isEmpty(sex.getText().toString());
                // Checked in order: e.g. with all three fields filled and agree "0", an unticked
                // box gives the agreement warning and a ticked one opens MethodDialog(msg); with
                // agree "1" loadData runs directly. If agree is still null, a filled form does
                // nothing.
                if (choice != true){
                    ShowDialog("请完善信息！");
                }else if (ischeck != true && "0".equals(agree)){
                    ShowDialog("请确定已阅读会员协议！");
                }else if ("0".equals(agree) && choice && ischeck){
                    MethodDialog(msg);
                } else if ("1".equals(agree) && choice){
                    loadData();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
