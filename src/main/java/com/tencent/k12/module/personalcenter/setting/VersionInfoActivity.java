/*
 * Shows the app's version name and code, channel id and signature, each read from VersionUtils and
 * written with a label prefix into its own TextView after the layout and action bar are set up.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

public class VersionInfoActivity extends CommonActionBarActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityViews(this);
    }

    /**
     * 初始化页面
     */
    private void initActivityViews(Context context){
        // The layout has to be set first, because findViewById in the show methods returns null
        // before setContentView.
        setContentView(R.layout.activity_versioninfo);
        CommonActionBar commonActionBar = new CommonActionBar(this);
        commonActionBar.setTitle("App信息");
        commonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(commonActionBar);

        showVersionInfo();
        showChannelNumber();
        showApkSign();
    }

    private void showApkSign() {
        TextView apkSign = (TextView)findViewById(R.id.apk_sign);
        apkSign.setText("ApkSign:" + VersionUtils.getSignature());
    }

    private void showVersionInfo() {
        TextView versionInfo = (TextView)findViewById(R.id.version_info);
        versionInfo.setText("VersionName:" + VersionUtils.getVersionName()
                +" VersionCode:" + VersionUtils.getVersionCode()  );
    }

    private void showChannelNumber() {
        TextView channelNumber = (TextView)findViewById(R.id.channel_number);
        // The channel id is read using the application context rather than the activity.
        channelNumber.setText("ChannelNumber:"
                +VersionUtils.getChannelIdFromIni(getApplication().getApplicationContext()));
    }


}
