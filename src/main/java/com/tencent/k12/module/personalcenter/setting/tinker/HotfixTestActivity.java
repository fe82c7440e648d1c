/*
 * A debug screen for exercising hot patching, opened through start(). onCreate inflates the
 * layout, and initViews then wires each button to the single onClick dispatcher, fills a status
 * text and binds two switches to persisted settings. The status text combines getCurrentVersion
 * with patch identifiers, read from the loaded patch when one is active and from the manifest
 * otherwise. Button presses forward to the patch library to apply a local or downloaded patch,
 * check for an upgrade, clean or download a patch, or end the app's own process. The load-patch
 * button re-reads the saved local-patch setting that the second switch writes, on every press.
 */
package com.tencent.k12.module.personalcenter.setting.tinker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.tencent.edu.utils.EduLog;
import com.tencent.feedback.eup.RqdHotfix;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

public class HotfixTestActivity extends CommonActionBarActivity implements View.OnClickListener {
    private static final String TAG = "HotfixTest";

    /**
     * The buttons are assigned in initViews, and their only use is to register this activity as
     * their click listener.
     */
    private Button showToastButton;
    private Button killSelfButton;
    private Button cleanPatchButton;

    private Button applyDownloadedButton;
    private Button checkUpgradeButton;
    private Button loadPatchButton;
    private Button downloadPatchButton;
    private Button loadLibraryButton;

    private Switch allowDevelopSwitch;
    private Switch useLocalSwitch;

    private TextView currentVersionView;



    /**
     * Expects an Activity context, because the intent carries no new-task flag.
     */
    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, HotfixTestActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotfix_test);
        // Must run after setContentView, since every findViewById lookup reads from the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        initReserved();
        currentVersionView = (TextView) findViewById(R.id.tvCurrentVersion);

        showToastButton = (Button) findViewById(R.id.btnShowToast);
        showToastButton.setOnClickListener(this);

        killSelfButton = (Button) findViewById(R.id.btnKillSelf);
        killSelfButton.setOnClickListener(this);

        loadPatchButton = (Button) findViewById(R.id.btnLoadPatch);
        loadPatchButton.setOnClickListener(this);

        loadLibraryButton = (Button) findViewById(R.id.btnLoadLibrary);
        loadLibraryButton.setOnClickListener(this);

        downloadPatchButton = (Button) findViewById(R.id.btnDownloadPatch);
        downloadPatchButton.setOnClickListener(this);

        applyDownloadedButton = (Button) findViewById(R.id.btnPatchDownloaded);
        applyDownloadedButton.setOnClickListener(this);

        checkUpgradeButton = (Button) findViewById(R.id.btnCheckUpgrade);
        checkUpgradeButton.setOnClickListener(this);

        cleanPatchButton = (Button) findViewById(R.id.btnCleanPatch);
        cleanPatchButton.setOnClickListener(this);

        // With a patch loaded, both IDs come from the loaded patch's package config. Otherwise the
        // ID is read from the manifest, and the version string appears again under a second label.
        StringBuilder sb = new StringBuilder();
        sb.append("当前版本：").append(getCurrentVersion(this)).append("\n");
        Tinker tinker = Tinker.with(this);
        if (tinker.isTinkerLoaded()) {
            TinkerLoadResult tinkerLoadResult = tinker.getTinkerLoadResultIfPresent();
            sb.append("TinkerVersion:").append("1.9.14.5").append("\n");
            sb.append("TinkerId:").append(tinkerLoadResult.getPackageConfigByName("TINKER_ID")).append("\n");
            sb.append("NewTinkerId:").append(tinkerLoadResult.getPackageConfigByName("NEW_TINKER_ID")).append("\n");
        } else {
            sb.append("TinkerVersion:").append("1.9.14.5").append("\n");
            sb.append("Version:").append(getCurrentVersion(this)).append("\n");
            sb.append("TinkerId:").append(ShareTinkerInternals.getManifestTinkerID(this));
        }
        currentVersionView.setText(sb.toString());

        // Starts from the saved setting. Each toggle saves the new state and passes it to
        // RqdHotfix as both the development-device flag and the restart-notification flag.
        allowDevelopSwitch = (Switch) findViewById(R.id.allow_open_develop);
        allowDevelopSwitch.setChecked(SettingUtil.getIsDevelopmentDeviceSetting());
        allowDevelopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.saveIsDevelopmentDeviceSetting(allowDevelopSwitch.isChecked());
                RqdHotfix.setIsDevelopmentDevice(AppRunTime.getInstance().getApplication(), allowDevelopSwitch.isChecked());
                RqdHotfix.setCanNotifyUserRestart(allowDevelopSwitch.isChecked());
            }
        });

        // Starts from the saved local-patch setting, which the load-patch button checks. Each
        // toggle also sets automatic download and automatic patching to the inverse of the
        // development switch's current state. For example, with development on, both are turned
        // off.
        useLocalSwitch = (Switch) findViewById(R.id.allow_use_local);
        useLocalSwitch.setChecked(SettingUtil.getUseLocalTinkerPatch());
        useLocalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.saveUseLocalTinkerPatch(useLocalSwitch.isChecked());
                RqdHotfix.setCanAutoDownloadPatch(!allowDevelopSwitch.isChecked());
                RqdHotfix.setCanAutoPatch(!allowDevelopSwitch.isChecked());

            }
        });
    }

    private void initReserved() {
    }


    public void testToast() {
        String testThing = "The bug has fixed with tinker, version 111111111111111111111111";
        testThing.length();
        Toast.makeText(this, testThing, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // IDs without a case fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btnShowToast:
                testToast();
                break;
            case R.id.btnKillSelf:
                // Ends this process at once without finishing activities, so the next launch
                // starts a fresh process.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.btnLoadPatch:
                // Applying a local patch needs two things: the saved local-patch setting, and a
                // patch_signed_7zip.apk at the root of external storage. If either check fails, a
                // toast is shown and nothing is applied.
                if (SettingUtil.getUseLocalTinkerPatch()) {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk";
                    File file = new File(filePath);
                    if (file.exists()) {
                        MiscUtils.showShortToast("开始应用补丁");
                        Beta.applyTinkerPatch(getApplicationContext(), filePath);
                    } else {
                        MiscUtils.showShortToast("请检查SD卡根目录下面有没有patch_signed_7zip这个文件");
                    }
                } else {
                    MiscUtils.showShortToast("请打开使用本地补丁包开关");
                }

                break;
            case R.id.btnPatchDownloaded:
                Beta.applyDownloadedPatch();
                break;
            case R.id.btnCheckUpgrade:
                Beta.checkUpgrade();
                break;
            case R.id.btnCleanPatch:
                Beta.cleanTinkerPatch(true);
                break;
            case R.id.btnDownloadPatch:
                Beta.downloadPatch();
                break;
            default:
                break;

        }
    }

    public String getCurrentVersion(Context context) {
        String pkName = getPackageName();
        String versionCode = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
            versionCode = pinfo.versionCode + "";
            String versionName = pinfo.versionName;
            versionCode = versionName + "." + versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default back handling has finished the activity.
        EduLog.e(TAG, "onBackPressed");
    }
}
