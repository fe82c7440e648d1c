/*
 * Provides a developer screen with two radio groups, one for the uplink channel strategy (0, 1 or
 * 2) and one for the tiny environment (0, 1 or 2), each preset from SettingUtil. onCreate inflates
 * the layout through initActionBar, which then calls initViews. initViews looks up the buttons,
 * attaches TinyChannelStrategyRadioListener and TinyEnvRadioListener, and checks the stored
 * choices. CSChannelStrategy reads the strategy setting only in its init, so a change made here
 * takes effect when that singleton is next created.
 */
package com.tencent.k12.module.push.tinypush;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class TinyControlActivity extends CommonActionBarActivity {
    private RadioGroup strategyGroup;
    private RadioButton strategyButton0;
    private RadioButton strategyButton1;
    private RadioButton strategyButton2;

    private RadioGroup envGroup;
    private RadioButton envButton0;
    private RadioButton envButton1;
    private RadioButton envButton2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    private void initActionBar() {
        // setContentView must run before initViews, because its findViewById calls search this
        // layout.
        setContentView(R.layout.activity_tiny_control);
        CommonActionBar mActionBar = new CommonActionBar(this);
        mActionBar.setTitle("选择上行通道策略");
        mActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(mActionBar);
        initViews();
    }

    private void initViews() {
        strategyGroup = (RadioGroup) findViewById(R.id.tiny_control_type);
        strategyButton0 = (RadioButton) findViewById(R.id.tiny_control_type_0);
        strategyButton1 = (RadioButton) findViewById(R.id.tiny_control_type_1);
        strategyButton2 = (RadioButton) findViewById(R.id.tiny_control_type_2);

        // The listener is attached before the stored value is checked, so the RadioGroup change
        // listener can fire for that initial selection.
        strategyGroup.setOnCheckedChangeListener(new TinyChannelStrategyRadioListener(this));
        selectStrategyType(SettingUtil.getTinyChannelStrategy());

        envButton0 = (RadioButton) findViewById(R.id.tiny_env_type_0);
        envButton1 = (RadioButton) findViewById(R.id.tiny_env_type_1);
        envButton2 = (RadioButton) findViewById(R.id.tiny_env_type_2);

        envGroup = (RadioGroup) findViewById(R.id.tiny_env_type);
        envGroup.setOnCheckedChangeListener(new TinyEnvRadioListener(this));
        selectEnv(SettingUtil.getTinyEnv());
    }

    /**
     * Values other than 0, 1 or 2 leave every button unchecked, and the toast is still shown.
     */
    private void selectStrategyType(int type) {
        if (type == 0) {
            strategyButton0.setChecked(true);
        } else if (type == 1) {
            strategyButton1.setChecked(true);
        } else if (type == 2) {
            strategyButton2.setChecked(true);
        }
        ToastUtil.showShortToast(this, "切换上行策略成功,该策略需要重启app生效");
    }

    /**
     * Uses the same 0, 1 and 2 mapping for the environment buttons, and it also shows its toast on
     * each call, including when the screen opens.
     */
    private void selectEnv(int env) {
        if (env == 0) {
            envButton0.setChecked(true);
        } else if (env == 1) {
            envButton1.setChecked(true);
        } else if (env == 2) {
            envButton2.setChecked(true);
        }
        ToastUtil.showShortToast(this, "切换环境成功！");
    }
}
