/*
 * Shows two switches for network settings and keeps each one matched to a "true" or "false" string
 * in shared preferences under the keys PlaySwitch and DownSwitch. onCreate registers the listener
 * before it restores the stored state. As a result, setChecked(true) also writes "true" back
 * through onCheckedChanged.
 */
package com.braratro.app.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.braratro.app.R;
import com.braratro.app.base.TitleBaseActivity;
import com.braratro.app.config.Utils.PreferenceUtil;

/**
 * 网络设置
 */
public class SetingWifiActivity extends TitleBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private Switch playSwitch;
    private Switch downSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting_wifi);
        initView();
        setHeaderTitle("网络设置");
        playSwitch.setOnCheckedChangeListener(this);
        downSwitch.setOnCheckedChangeListener(this);
        // Only a stored "true" turns a switch on; any other stored value leaves the switch in the
        // state the layout gives it.
        if (PreferenceUtil.getSharedPreference("PlaySwitch").equals("true")) {
            playSwitch.setChecked(true);
        }
        if (PreferenceUtil.getSharedPreference("DownSwitch").equals("true")) {
            downSwitch.setChecked(true);

        }

    }

    private void initView() {
        playSwitch = (Switch) findViewById(R.id.playSwitch);
        downSwitch = (Switch) findViewById(R.id.downSwitch);

    }

    /**
     * Maps the changed switch to its preference key by identity and stores the new state as the
     * string "true" or "false".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String switchString = null;
        if (playSwitch == buttonView) {
            switchString = "PlaySwitch";
        }
        if (downSwitch == buttonView) {
            switchString = "DownSwitch";
        }


        if (isChecked) {

            PreferenceUtil.putSharedPreference(switchString, "true");
        } else {
            PreferenceUtil.putSharedPreference(switchString, "false");

        }

    }
}
