package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.wns.client.WnsClientLog;

import java.util.Calendar;
import java.util.Locale;

public class AboutAppActivity extends CommonActionBarActivity {

    private CommonActionBar actionBar;
    /**
     * Counts taps that each came within 400 ms of the one before, and lastTapTime holds the
     * previous tap's wall-clock time.
     */
    private int debugTapCount = 0;
    private long lastTapTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        initActionBar();
        initViews();
    }

    private void initActionBar() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("关于");
        setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
    }

    private void initViews() {
        TextView versionText = (TextView)findViewById(R.id.app_version_text);
        versionText.setText("V " + SettingUtil.getAppVersion(this));
        TextView copyRightView = (TextView)findViewById(R.id.copyright_info);
        if (copyRightView != null) {
            String copyRightFormat = getResources().getString(R.string.copyright_info);
            Calendar calendar = Calendar.getInstance();
            // The year comes from KernelUtil's clock rather than straight from the system clock.
            calendar.setTimeInMillis(KernelUtil.currentTimeMillis());
            int mYear = calendar.get(Calendar.YEAR);
            copyRightView.setText(String.format(Locale.CHINESE, copyRightFormat, mYear));
        }

        // 设置服务政策 隐私政策 的点击事件
        initPolicyLinks();

        // 设置调试模式点击事件
        findViewById(R.id.debug_settingview).setOnClickListener(new AboutAppClickListener(this));
        findViewById(R.id.app_icon_view).setOnClickListener(new AboutAppRefreshClickListener(this));
    }


    private void initPolicyLinks() {
        TextView serverPolicyView = (TextView) findViewById(R.id.service_policy);
        TextView privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);
        TextView childPrivacyPolicyView = (TextView) findViewById(R.id.child_privacy_policy);

        serverPolicyView.setOnClickListener(new PrivacyPolicyClickListener(this));
        childPrivacyPolicyView.setOnClickListener(new ChildrenPrivacyClickListener(this));
        privacyPolicyView.setOnClickListener(new AboutAppPrivacyPolicyClickListener(this));
    }

    // Six fast taps switch the app into debug mode
    final void handleDebugClick() {
        long now = System.currentTimeMillis();
        // The first tap after a pause resets the count to 0 and each later tap under 400 ms adds
        // one. So seven taps in a row, each within 400 ms of the last, reach 6, and any slower gap
        // starts the count over.
        if (now - lastTapTime < 400) {
            ++debugTapCount;
        } else {
            debugTapCount = 0;
        }
        lastTapTime = now;
        if (debugTapCount == 6) {
            KernelConfig.platform = 1002;
            KernelConfig.DebugConfig.environment = 1;
            // Resetting the count means a further full run of fast taps is needed before this
            // block runs again.
            debugTapCount = 0;
            EduFramework.setDeveloperDebugging(true);

            WnsClientLog.getInstance().setLogcatTracerEnabled(true);

            // The settings change first and only then do the status check and the ev_debug_status
            // event run, so both see the new values.
            KernelConfig.checkDebugStatus(AboutAppActivity.this);
            EventMgr.getInstance().notify("ev_debug_status", null);
        }
    }
}
