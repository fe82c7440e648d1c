/*
 * Developer page that reads the current debug settings from KernelConfig.DebugConfig, SettingUtil,
 * TdeEnvUtil, EduLiveManager and IK12Log, shows them in switches and radio groups, and attaches a
 * listener to each control. initViews looks up every view first, and the init methods then set the
 * initial states. The listener classes are given this activity, which offers them package-level
 * members such as switchTestEnvironment and extractToken. The app id, tiny control and tiny env
 * groups get their listener before the initial check, so that check also reaches the listener; the
 * HTTP DNS and log groups are checked first and only then listened to.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.log.IK12Log;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择测试环境页面，方便测试相关功能
 */
public class TestEnvironmentActivity extends CommonActionBarActivity {
    private Switch wnsEnvSwitch;
    private Switch pushReportEnvSwitch; // 打点上报的域名
    private Switch websocketEnvSwitch; // websocket ip
    private Switch serverlessEnvSwitch;
    private RadioButton testAppIdRadio; // appid 测试
    private RadioButton formalAppIdRadio;// appid 正式
    private RadioButton test2AppIdRadio;// appid avserver正式
    private RadioGroup liveAppIdGroup;
    private Switch tdeEnvSwitch;
    EditText tdeCodeEdit;
    private EditText tinyGuidEdit;
    Button tdeStateButton;
    Button testTdeButton;
    private RadioGroup tinyControlTypeGroup;
    private RadioButton tinyControlType0Radio;
    private RadioButton tinyControlType1Radio;
    private RadioButton tinyControlType2Radio;
    private RadioButton tinyEnvType0Radio;
    private RadioButton tinyEnvType1Radio;
    private RadioButton tinyEnvType2Radio;
    private RadioButton onlyTinyLogRadio;
    private RadioButton onlyWnsLogRadio;
    private RadioButton doubleLogRadio;
    private RadioGroup httpDnsGroup;
    private RadioButton httpDnsNormalRadio;
    private RadioButton httpDnsErrorRadio;
    private RadioButton httpDnsNullRadio;
    private RadioGroup tinyEnvTypeGroup;
    private RadioGroup logRadioGroup;

    /**
     * Values that IK12Log.getLogMode is compared against to pick a log radio; any other value
     * leaves all three unchecked.
     */
    private static final int LOG_MODE_ONLY_WNS = 0;
    private static final int LOG_MODE_ONLY_TINY = 1;
    private static final int LOG_MODE_BOTH = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_test_environment);
        CommonActionBar commonActionBar = new CommonActionBar(this);
        commonActionBar.setTitle("选择测试环境");
        commonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(commonActionBar);

        wnsEnvSwitch = (Switch) findViewById(R.id.switch_wns_environment);
        pushReportEnvSwitch = (Switch) findViewById(R.id.switch_pushreport_environment);
        websocketEnvSwitch = (Switch) findViewById(R.id.switch_websocket_environment);
        serverlessEnvSwitch = (Switch) findViewById(R.id.switch_serverless_environment);
        liveAppIdGroup = (RadioGroup) findViewById(R.id.rg_qcloud_appid_live);
        formalAppIdRadio = (RadioButton) findViewById(R.id.rb_qcloud_appid_live_formal);
        testAppIdRadio = (RadioButton) findViewById(R.id.rb_qcloud_appid_live_test);
        test2AppIdRadio = (RadioButton)findViewById(R.id.rb_qcloud_appid_live_test2);
        tdeEnvSwitch = (Switch) findViewById(R.id.switch_tde_environment);
        tdeCodeEdit = (EditText) findViewById(R.id.et_tde_code);
        tdeStateButton = (Button) findViewById(R.id.btn_tde_state);
        testTdeButton = (Button)findViewById(R.id.tv_test_tde);
        tinyGuidEdit = (EditText) findViewById(R.id.et_tiny_guid);
        httpDnsNormalRadio = (RadioButton)findViewById(R.id.tiny_httpdns_normal);
        httpDnsErrorRadio = (RadioButton)findViewById(R.id.tiny_httpdns_error) ;
        httpDnsNullRadio = (RadioButton)findViewById(R.id.tiny_httpdns_null);
        httpDnsGroup = (RadioGroup)findViewById(R.id.tiny_httpdns) ;
        onlyTinyLogRadio = findViewById(R.id.only_tiny_log_view);
        onlyWnsLogRadio = findViewById(R.id.only_wns_log_view);
        doubleLogRadio = findViewById(R.id.double_wns_tiny_log_view);
        logRadioGroup = findViewById(R.id.log_radio_group_view);


        // Each init reads the view fields, so all lookups above must happen first.
        initDebugSwitches();
        initAppIdRadios();
        initTinyControl();
        initTdeViews();
        initHttpDnsViews();
        initLogViews();

    }


    private void initDebugSwitches() {
        // Each switch shows on only when its config value is 1; any other value shows it off.
        wnsEnvSwitch.setChecked(KernelConfig.DebugConfig.wnsEnvType == 1);
        wnsEnvSwitch.setOnCheckedChangeListener(new TestEnvSwitchListener(this));
        pushReportEnvSwitch.setChecked(KernelConfig.DebugConfig.pushReportDomainType == 1);
        pushReportEnvSwitch.setOnCheckedChangeListener(new NoHostEnvironmentListener(this));
        websocketEnvSwitch.setChecked(KernelConfig.DebugConfig.websocketServerType == 1);
        websocketEnvSwitch.setOnCheckedChangeListener(new WebSocketEnvironmentListener(this));
        serverlessEnvSwitch.setChecked(KernelConfig.DebugConfig.serverlessEnvType == 1);
        serverlessEnvSwitch.setOnCheckedChangeListener(new ServerlessEnvironmentListener(this));
    }

    /**
     * 点击测试环境
     *
     * @param open 是否进入测试环境
     */
    final void switchTestEnvironment(boolean open) {
        // Entering or leaving the WNS test environment also moves the VOD SDK app id and test
        // flag, the live app id radio and the tiny env, so all of them change together.
        SettingUtil.enterWnsTestEnvironment(open);

        if (open) {
            EduVodSDKMgr.getInstance().setQCloudAppId(1253959300);// 测试appid
            EduVodSDKMgr.getInstance().setTestEnvironment(true);// 测试环境
            // Checking a radio in liveAppIdGroup fires that group's listener, just as a user tap
            // would.
            selectTestRadio();// 勾上
            KernelConfig.DebugConfig.audioVideoEnv = 500002;
            // audioVideoEnv changes only after the process is killed and restarted, as the toast
            // says.
            MiscUtils.showToast("音视频测试环境的更改需要杀掉进程然后重新启动app才能生效");
        }
        else {
            EduVodSDKMgr.getInstance().setQCloudAppId(1256304549);// 正式appid
            EduVodSDKMgr.getInstance().setTestEnvironment(false);// 正式环境
            selectFormalRadio();// 取消勾上
            KernelConfig.DebugConfig.audioVideoEnv = 600002;
            MiscUtils.showToast("音视频测试环境的更改需要杀掉进程然后重新启动app才能生效");
        }

        // Open maps to tiny env 1 and closed maps to 0; the stored value and its radio are set
        // together.
        SettingUtil.setTinyEnv(open ? 1 : 0);
        setTinyEnvChecked(open ? 1 : 0);

    }

    private void initAppIdRadios() {
        // The listener is attached before the initial selection, so that selection reaches it too;
        // an app id matching none of the three leaves all radios unchecked.
        liveAppIdGroup.setOnCheckedChangeListener(new QCloudAppIdListener(this));

        formalAppIdRadio.setText("fileId: 1400078915");
        testAppIdRadio.setText("测试环境fileId: 1400152126");
        test2AppIdRadio.setText("wns环境AV正式环境appid:1400170334");

        if (EduLiveManager.getInstance().getQCloudAppId() == 1400078915 ) {
            selectFormalRadio();
        }
        else if(EduLiveManager.getInstance().getQCloudAppId() == 1400152126){
            selectTestRadio();
        }else if(EduLiveManager.getInstance().getQCloudAppId() == 1400170334){
            selectWnsAvRadio();
        }

    }

    private void selectWnsAvRadio() {
        test2AppIdRadio.setChecked(true);
    }

    private void selectFormalRadio() {
        formalAppIdRadio.setChecked(true);
    }

    private void selectTestRadio() {
        testAppIdRadio.setChecked(true);
    }


    private void initTinyControl() {
        tinyControlTypeGroup = findViewById(R.id.tiny_control_type);
        tinyControlType0Radio = findViewById(R.id.tiny_control_type_0);
        tinyControlType1Radio = findViewById(R.id.tiny_control_type_1);
        tinyControlType2Radio = findViewById(R.id.tiny_control_type_2);
        tinyControlTypeGroup.setOnCheckedChangeListener(new TinyChannelStrategyListener(this));
        // setTinyControlChecked always shows its toast, so this restore shows the switch toast
        // when the page opens.
        setTinyControlChecked(SettingUtil.getTinyChannelStrategy());


        tinyEnvType0Radio = findViewById(R.id.tiny_env_type_0);
        tinyEnvType1Radio = findViewById(R.id.tiny_env_type_1);
        tinyEnvType2Radio = findViewById(R.id.tiny_env_type_2);
        tinyEnvTypeGroup = findViewById(R.id.tiny_env_type);
        tinyEnvTypeGroup.setOnCheckedChangeListener(new TinyEnvTypeListener(this));
        setTinyEnvChecked(SettingUtil.getTinyEnv());

    }

    /**
     * Types 0, 1 and 2 each check one radio and other values check none, but the toast is shown on
     * every call.
     */
    private void setTinyControlChecked(int type) {
        if (type == 0) {
            tinyControlType0Radio.setChecked(true);
        } else if (type == 1) {
            tinyControlType1Radio.setChecked(true);
        } else if (type == 2) {
            tinyControlType2Radio.setChecked(true);
        }
        ToastUtil.showShortToast(TestEnvironmentActivity.this, "切换上行策略成功,该策略需要重启app生效");
    }

    /**
     * Works like setTinyControlChecked for the tiny env: types 0 to 2 each log and check one
     * radio, and the toast is shown for any type.
     */
    private void setTinyEnvChecked(int type) {
        if (type == 0) {
            LogUtils.d("sss", "setTinyEnvChecked"+"TINY_ENV_NORMAL ");
            tinyEnvType0Radio.setChecked(true);
        } else if (type == 1) {
            LogUtils.d("sss", "setTinyEnvChecked"+"TINY_ENV_TEST ");
            tinyEnvType1Radio.setChecked(true);
        } else if (type == 2) {
            LogUtils.d("sss", "setTinyEnvChecked"+"TINY_ENV_PRO ");
            tinyEnvType2Radio.setChecked(true);
        }
        ToastUtil.showShortToast(TestEnvironmentActivity.this, "切换Tiny环境成功！");
    }

    private void initTdeViews() {
        tdeEnvSwitch.setChecked(TdeEnvUtil.isTdeOpen());
        // The code field and the state button are shown only while TDE is on.
        tdeStateButton.setVisibility(tdeEnvSwitch.isChecked() ? View.VISIBLE : View.GONE);
        tdeCodeEdit.setVisibility(tdeEnvSwitch.isChecked() ? View.VISIBLE : View.GONE);
        tdeEnvSwitch.setOnCheckedChangeListener(new TdeEnvSwitchListener(this));
        tdeCodeEdit.setText(TdeEnvUtil.getTdeEnvCode());
        // If the code field is clickable, the button offers parse-and-save. Otherwise it offers
        // editing and shows the token taken from the stored env code: a stored {"token":"abc"}
        // gives 编辑环境码 with abc on the next line.
        tdeStateButton.setText(tdeCodeEdit.isClickable() ? "解析保存环境码" : String.format("编辑环境码\n%s", extractToken(TdeEnvUtil.getTdeEnvCode())));
        tdeStateButton.setOnClickListener(new TdeEnvCodeClickListener(this));
        testTdeButton.setOnClickListener(new TdeCourseFetchClickListener(this));

        // String.format writes a null GUID as the text null.
        tinyGuidEdit.setText(String.format("%s", TinyChannelMgr.getInstance().getGUID()));
    }

    /**
     * Returns the token field of a JSON env code; empty input, invalid JSON or a missing token
     * returns the input unchanged. For example, {"token":"abc"} gives abc, while plain abc stays
     * abc.
     */
    final String extractToken(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }

        String token = null;
        try {
            JSONObject obj = new JSONObject(src);
            token = obj.getString("token");
        } catch (JSONException e) {
            return src;
        }

        return token;
    }


    /**
     * Joins groupName and envName with no separator: g and e give ge. A missing envName gives just
     * g, and empty, invalid or group-less input is returned unchanged.
     */
    public String getTokenEnvName(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        JSONObject obj;
        String groupName;
        try {
            obj = new JSONObject(src);
            groupName = obj.getString("groupName");
        }catch (JSONException e) {
            return src;
        }
        try {
            return groupName + obj.getString("envName");
        }catch (JSONException e) {
            return groupName;
        }
    }

    private void initHttpDnsViews(){
        int mode = SettingUtil.getTinyHttpDnsMode();
        // Modes 0, 1 and 2 each check one radio and other modes check none; the listener is
        // attached afterwards, so this initial check does not reach it.
        if(mode == 0){
            httpDnsNormalRadio.setChecked(true);
        }
        if(mode == 1){
            httpDnsErrorRadio.setChecked(true);
        }
        if(mode == 2){
            httpDnsNullRadio.setChecked(true);
        }
        LogUtils.d("initTinyHttpDns", "mode %s", mode);
        httpDnsGroup.setOnCheckedChangeListener(new HttpDnsModeListener(this));
    }
    /**
     * 初始化log
     */
    private void initLogViews() {
        // As with HTTP DNS, the listener is set after the initial check, so restoring the mode
        // does not trigger it.
        int mode = IK12Log.getLogMode();
        switch (mode) {
            case LOG_MODE_ONLY_WNS:
                onlyWnsLogRadio.setChecked(true);
                break;
            case LOG_MODE_ONLY_TINY:
                onlyTinyLogRadio.setChecked(true);
                break;
            case LOG_MODE_BOTH:
                doubleLogRadio.setChecked(true);
                break;
        }
        logRadioGroup.setOnCheckedChangeListener(new LogModeListener(this));
    }

}
