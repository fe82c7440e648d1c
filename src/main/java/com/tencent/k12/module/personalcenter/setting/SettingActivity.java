/*
 * Builds and runs the settings screen. onCreate inflates the layout and decides once whether the
 * new-feature highlight window has passed. It then runs a fixed sequence of init steps, each of
 * which looks up a row, shows its stored value and attaches a click or toggle listener. The plain
 * toggles write straight to SettingUtil. Rows that open pickers or pages use listener classes
 * built with this activity, which can reach the package-private methods here such as
 * showDownloadPathSelector, showResolutionSelector and uploadLog. onResume refreshes values that
 * can change while the screen is hidden, and onDestroy removes the observers that init registered.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.IEduDownloadManager;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.TimeCountUtil;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.listselector.ListSelectorMgr;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.csc.config.PlaybackSignalCscMgr;
import com.tencent.k12.kernel.login.activity.LoginLoading;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.appupdate.AppUpdateMgr;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.k12.module.mobile.helper.MobileRedPointManager;
import com.tencent.k12.module.personalcenter.rate.RateDialog;
import com.tencent.k12.module.personalcenter.setting.eyeremind.EyesProtectController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SettingActivity extends CommonActionBarActivity {

    private static final String TAG = "SettingActivity";

    private CommonActionBar actionBar;
    private RelativeLayout loginLayout;
    private TextView loginText;
    private RelativeLayout rateLayout;
    private RelativeLayout downloadPathLayout;
    private RelativeLayout feedbackLayout;
    private TextView resolutionText;
    private TextView downloadResolutionText;

    /**
     * Package-private and null-checked in onResume. It is assigned in initDevelop during onCreate,
     * so by the first onResume it normally already holds the row.
     */
    RelativeLayout developLayout;

    private RelativeLayout bigCardLayout;

    private RelativeLayout privacySettingLayout;
    private RelativeLayout privacyInfoLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout cancelAccountLayout;
    private RelativeLayout deviceCheckLayout;
    private RelativeLayout reportBadInfoLayout;
    private ObjectAnimator highlightAnimator;
    /**
     * Computed once in onCreate before any view is built, then read by every
     * startHighlightAnimation call, so all highlighted rows agree for the life of this activity.
     */
    private boolean isHighlightExpired;

    boolean isInitialized = false;

    private MobileRedPointManager.IObserver accountRedPointObserver;
    /**
     * Set by initCancelAccount. It is false when the user identity check for
     * "account_cancellation" passes and true otherwise.
     */
    boolean showCancelAccount = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every init step finds its views by id in this layout.
        setContentView(R.layout.activity_setting);
        // 初始化一些参数
        initHighlightState();


        // init view
        initView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only forwards to super. No view is rebuilt or re-read here on a configuration change.
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        initActionBar();
        initAccount();
        initLogin();
        initDownloadPath();
        initRate();
        initFeedback();
        initResolution();
        initDownloadResolution();
        initDevelop();
        initAbout();
        initOnlyWifiDownload();
        initDownloadPip();
        initFullscreenCompatMode();
        initPlaybackSignal();
      initUploadLog();
      initBigCard();
        initPrivacySetting();
        initPrivacyInfo();
        initUpdate();
        initCancelAccount();
        initDeviceCheck();
        initEyeProtect();
        initParentSupervise();
        // Must stay after initParentSupervise and initEyeProtect. Those calls read the still-unset
        // flag and animate on the first visit. Setting it here makes later visits skip the
        // highlight.
        markNewFunctionHighlightShown();
        initReportBadInformation();
    }

    private void initHighlightState() {
        // Asks TimeCountUtil whether the time tracked under "highlight_item" exceeds 60000. A true
        // result suppresses the highlight even if the flag was never set.
        if (TimeCountUtil.isElapsedTimeLargeThanGiveTime("highlight_item", 60000)) {
            isHighlightExpired = true;
        } else {
            isHighlightExpired = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, because the storage device can be changed from the picker
        // opened by this screen.
        IEduDownloadManager downloadManager = EduDownloadFactory.getDownloadManager();
        TextView downloadPathText = (TextView) downloadPathLayout.findViewById(R.id.download_text);
        StorageDevice currentStorage = downloadManager.getCurrentStorageDevice();
        // A null current device leaves whatever text the row already had.
        if (currentStorage != null) {
            downloadPathText.setText(currentStorage.getName());
        }

        String videoResolution = SettingUtil.getVideoResolution();
        // Maps the stored code to a label. An unrecognised code leaves the text unchanged, but
        // initResolution has already rewritten any unknown value to "hd".
        if (videoResolution.equals("sd")) {
            resolutionText.setText("标清");
        } else if (videoResolution.equals("shd")) {
            resolutionText.setText("超清");
        } else if (videoResolution.equals("hd")) {
            resolutionText.setText("高清");
        }

        String downloadResolution = SettingUtil.getVideoDownloadResolution();
        if (downloadResolution.equals("sd")) {
            downloadResolutionText.setText("标清");
        } else if (downloadResolution.equals("shd")) {
            downloadResolutionText.setText("超清");
        } else if (downloadResolution.equals("hd")) {
            downloadResolutionText.setText("高清");
        }

        // 是否展示开发者模式
        if (developLayout != null) {
            // The developer row is shown for debug builds or when KernelConfig.buildVersion equals
            // 1002, and hidden otherwise. This is re-evaluated on each resume.
            if (BuildDef.debug || KernelConfig.buildVersion == 1002) {
                developLayout.setVisibility(View.VISIBLE);
            } else {
                developLayout.setVisibility(View.GONE);
            }
        }

        // Sends an exposure report on every resume, not only on first creation.
        Report.reportk12("setting_index", "setting", Report.Action.EXPOSURE, -1, "all",
                null, null, 0);
    }

    private void markNewFunctionHighlightShown() {

        // 用于标记设置页面中的新功能是否显示过高亮提示
        if(!SettingUtil.hasShowNewFunctionHighlight()) {
            SettingUtil.setHasShowNewFunctionHighlight(true);
        }
    }
    private void initParentSupervise() {

        RelativeLayout parentSupervise = findViewById(R.id.setting_parent_supervise);
        parentSupervise.setOnClickListener(new ParentSupervisionClickListener(this));

        startHighlightAnimation(parentSupervise);
    }
    /**
     * Compares Build.MANUFACTURER exactly and case-sensitively against four known strings and
     * returns a lowercase tag, or "other" for anything else. Objects.equals also turns a null
     * manufacturer into "other".
     */
    final String getManufacturerName(){
        String phone;
        String phoneName = Build.MANUFACTURER;
        if (Objects.equals(phoneName, "HUAWEI")) {
            phone = "huawei";
        } else if (Objects.equals(phoneName, "Xiaomi")) {
            phone = "xiaomi";
        } else if (Objects.equals(phoneName, "OPPO")) {
            phone = "oppo";
        } else if (Objects.equals(phoneName, "vivo")) {
            phone = "vivo";
        } else {
            phone = "other";
        }
        return phone;
    }
    private void initEyeProtect() {

            ToggleButton toggleButton = findViewById(R.id.protect_eye_switch);
            // Only the initial checked state is read here. Changes are handled by
            // EyeProtectCheckedListener.
            boolean isOpenEyeProtect = EyesProtectController.getIsOpenEyeProtect();
            toggleButton.setChecked(isOpenEyeProtect);
            toggleButton.setOnCheckedChangeListener(new EyeProtectCheckedListener(this));
            // Despite the variable name, this is the R.id.setting_protect_eye row, and it is the
            // row that gets highlighted.
            RelativeLayout parentSupervise = findViewById(R.id.setting_protect_eye);

        startHighlightAnimation(parentSupervise);
    }

    /**
     * Plays the background pulse only when both hold: the new-feature flag is still unset and
     * isHighlightExpired is false. Otherwise the row keeps its layout background.
     */
    private void startHighlightAnimation(RelativeLayout relativeLayout) {
        // 新功能尚未高亮过，且未超过间隔时间时，播放背景高亮动画
        if(!SettingUtil.hasShowNewFunctionHighlight() && !isHighlightExpired) {

            // Animates through the view's setBackgroundColor setter. Each call overwrites
            // highlightAnimator, so after initView the field holds only the eye-protect row's
            // animator.
            highlightAnimator = ObjectAnimator.ofInt(relativeLayout, "backgroundColor",
                    Color.WHITE, getResources().getColor(R.color.setting_highlight));
            highlightAnimator.setInterpolator(new DecelerateInterpolator());
            highlightAnimator.setDuration(800);
            // One reversed repeat gives 800 ms from white to the highlight colour and 800 ms back,
            // 1600 ms in total, ending on white.
            highlightAnimator.setRepeatCount(1);
            highlightAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // ArgbEvaluator blends each colour channel separately. Plain int interpolation would
            // step through unrelated colours between the two packed values.
            highlightAnimator.setEvaluator(new ArgbEvaluator());
            highlightAnimator.start();
        }
    }

    private void initDeviceCheck() {
        deviceCheckLayout = findViewById(R.id.setting_device_check);
        // Sends a page-view report each time the activity is created, before any click.
        DeviceCheckReport.pageReport("setting", "pageview", "", "");
        deviceCheckLayout.setOnClickListener(new DeviceCheckClickListener(this));

    }


   private void initCancelAccount() {
        // A passing identity check sets showCancelAccount to false. The row's click listener is
        // attached either way.
        if (UserIdentityMgr.getInstance().checkUserIdentityOfKey("account_cancellation")) {
            showCancelAccount = false;
        } else {
            showCancelAccount = true;
        }
        cancelAccountLayout = findViewById(R.id.setting_cancel_account);
        cancelAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUri.openPage("account_safe_cancel");
            }
        });
    }

    /**
     * The row only forwards to uploadLog, which enforces the login check.
     */
    private void initUploadLog() {
        RelativeLayout uploadLog = findViewById(R.id.upload_log);
        uploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLog();
            }
        });
    }
    final void uploadLog(){
        // A logged-out user is sent to the login page with pre=setting, and nothing is uploaded.
        if (!K12LoginMgr.getInstance().isLogin()) {
            LocalUri.openPage("login?pre=setting");
            return;
        }
        // The waiting dialog is shown before the upload starts and is handed to UploadLogCallback
        // together with this activity.
        EduCustomizedDialog waitingDialog = LoginLoading.createWaitingDialog(SettingActivity.this);
        TextView content = waitingDialog.findViewById(R.id.tv_wording);
        content.setText("上传中， 请稍候");
        waitingDialog.show();

        // Resets the package-visible isLogUploading field before the upload request begins.
        isLogUploading = false;
        LogMgr.getInstance().uploadLogNow(new UploadLogCallback(this, waitingDialog));
    }

    private void initAccount() {
        findViewById(R.id.layout_account).setOnClickListener(clickListener);

        View accountImgRedPoint = findViewById(R.id.img_account_red_point);
        // The observer holds the red-dot view. It stays registered with the manager until
        // onDestroy unregisters the same instance.
        accountRedPointObserver = new RedPointObserver(this, accountImgRedPoint);
        MobileRedPointManager.getInstance().registerObserver(accountRedPointObserver);
    }

    private void initOnlyWifiDownload() {
        ToggleButton toggleButton = findViewById(R.id.download_only_wifi_switch);
        boolean isWifiOnly = SettingUtil.getIsOnlyDownloadInWifi();
        toggleButton.setChecked(isWifiOnly);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists on every toggle. There is no other side effect here.
                SettingUtil.saveIsOnlyDownloadInWifi(isChecked);
            }
        });

    }


    private void initFullscreenCompatMode() {
        ToggleButton toggleButton = findViewById(R.id.enable_fullscreen_compat_mode);
        boolean isCompatModeEnable = SettingUtil.getIsEnableFullscreenCompatMode();
        toggleButton.setChecked(isCompatModeEnable);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists on every toggle through SettingUtil.enableFullscreenCompatMode.
                SettingUtil.enableFullscreenCompatMode(isChecked);
            }
        });

    }

    private void initPlaybackSignal() {
        PlaybackSignalCscMgr cscMgr = PlaybackSignalCscMgr.getInstance();
        // When the remote config says not to show the switch, the whole row is hidden and no
        // listener is attached.
        if (!cscMgr.showSwitchButton()) {
            findViewById(R.id.rl_playback_signal_root).setVisibility(View.GONE);
            return;
        }
        ToggleButton toggleButton = findViewById(R.id.enable_playback_signal);
        boolean isDisable = SettingUtil.isDisablePlaybackSignal();
        // The stored flag means "disabled", so the switch shows its inverse. Checked means the
        // signal is enabled, and toggling writes !isChecked back.
        toggleButton.setChecked(!isDisable);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.disablePlaybackSignal(!isChecked);
            }
        });
    }

    private void initDownloadPip() {
        ToggleButton toggleButton = findViewById(R.id.download_pip_switch);
        // The local named isWifiOnly actually holds the picture-in-picture download setting.
        boolean isWifiOnly = SettingUtil.getIsDownloadPip();
        toggleButton.setChecked(isWifiOnly);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.saveIsDownloadPip(isChecked);
                IEduDownloadManager downloadManager = EduDownloadFactory.getDownloadManager();
                // Besides persisting the value, it pushes the change to the download manager at
                // once.
                downloadManager.setInPictureInPictureMode(isChecked);
            }
        });
    }
    private void initActionBar() {
        // show actionbar
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("设置");
        // The bar is built and installed here, and later steps do not touch it.
        setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);

    }

    private void initResolution() {
        RelativeLayout resolution = findViewById(R.id.setting_resolution);

        resolution.setOnClickListener(clickListener);

        resolutionText = findViewById(R.id.resolution_sel);
        // Normalises the stored resolution. A known code is written back unchanged, and anything
        // else, for example "abc", falls to the else branch and is saved as "hd" with the label
        // 高清.
        if (SettingUtil.getVideoResolution().equals("sd")) {
            SettingUtil.saveVideoResolution("sd");
            resolutionText.setText("标清");
        } else if (SettingUtil.getVideoResolution().equals("shd")) {
            SettingUtil.saveVideoResolution("shd");
            resolutionText.setText("超清");
        } else if (SettingUtil.getVideoResolution().equals("hd")) {
            SettingUtil.saveVideoResolution("hd");
            resolutionText.setText("高清");
        } else {
            SettingUtil.saveVideoResolution("hd");
            resolutionText.setText("高清");
        }

        // Runs after normalisation, so the VOD SDK default definition is always built from one of
        // sd, hd or shd.
        VideoDefinitionInfo videoDefinitionInfo = VideoDefinitionInfo.getVideoDefinitionFrom(
                SettingUtil.getVideoResolution());
        EduVodSDKMgr.getInstance().setDefaultVideoDefinition(videoDefinitionInfo);

    }

    private void initDownloadResolution() {
        RelativeLayout resolution = findViewById(R.id.setting_download_resolution);
        resolution.setOnClickListener(clickListener);

        downloadResolutionText = findViewById(R.id.download_resolution_sel);
        // Same normalisation as initResolution but for the download resolution. No SDK default is
        // set here.
        if (SettingUtil.getVideoDownloadResolution().equals("sd")) {
            SettingUtil.saveVideoDownloadResolution("sd");
            downloadResolutionText.setText("标清");
        } else if (SettingUtil.getVideoDownloadResolution()
                .equals("shd")) {
            SettingUtil.saveVideoDownloadResolution("shd");
            downloadResolutionText.setText("超清");
        } else if (SettingUtil.getVideoDownloadResolution().equals(
                "hd")) {
            SettingUtil.saveVideoDownloadResolution("hd");
            downloadResolutionText.setText("高清");
        } else {
            SettingUtil.saveVideoDownloadResolution("hd");
            downloadResolutionText.setText("高清");
        }
    }

    private void initFeedback() {
        // The shared clickListener handles this row.
        feedbackLayout = findViewById(R.id.setting_feedback);
        feedbackLayout.setOnClickListener(clickListener);
    }

    private void initDownloadPath() {
        // The row's current device name is filled in by onResume, not here.
        downloadPathLayout = findViewById(R.id.setting_downloadpath);
        downloadPathLayout.setOnClickListener(clickListener);

    }

    private void initRate() {
        // The shared clickListener handles this row.
        rateLayout = findViewById(R.id.setting_rate);
        rateLayout.setOnClickListener(clickListener);
    }

    private void initLogin() {
        loginLayout = findViewById(R.id.setting_login);

        loginLayout.setOnClickListener(clickListener);
        // Shows the current login state before any event arrives.
        updateLoginText();
        // The three login events share one observer. The debug status event has its own. All four
        // are removed in onDestroy.
        EventMgr.getInstance().addEventObserver("ev_Login", loginEventObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", loginEventObserver);
        EventMgr.getInstance().addEventObserver("ev_Start_Login", loginEventObserver);
        EventMgr.getInstance().addEventObserver("ev_debug_status", debugStatusObserver);
    }

    private void initReportBadInformation() {
        // The shared clickListener handles this row.
        reportBadInfoLayout = findViewById(R.id.setting_report_bad_information);
        reportBadInfoLayout.setOnClickListener(clickListener);
    }

    /**
     * Package-private, so other classes in this package can refresh the label. It looks the view
     * up lazily on first call and then reuses it.
     */
    final void updateLoginText() {
        if (loginText == null) {
            loginText = findViewById(R.id.setting_login_text);
        }

        if (K12LoginMgr.getInstance().isLogin()) {
            loginText.setText(getString(R.string.setting_quit_login));
        } else {
            loginText.setText(getString(R.string.login));
        }

    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations in initLogin, using the same observer instances, so the
        // EventMgr singleton does not keep this activity.
        EventMgr.getInstance().delEventObserver("ev_Login", loginEventObserver);
        EventMgr.getInstance().delEventObserver("ev_Loginout", loginEventObserver);
        EventMgr.getInstance().delEventObserver("ev_Start_Login", loginEventObserver);
        EventMgr.getInstance().delEventObserver("ev_debug_status", debugStatusObserver);
        // Lets RateDialog drop any dialog it holds before the activity goes away.
        RateDialog.rateDialogCancel();
        MobileRedPointManager.getInstance().unregisterObserver(accountRedPointObserver);
        // Only the animator in highlightAnimator, the last one started, is cancelled, and only
        // while it is still running.
        if (highlightAnimator != null && highlightAnimator.isRunning()) {
            highlightAnimator.cancel();
            highlightAnimator = null;
        }
        // Called last, after all cleanup that uses this activity's fields.
        super.onDestroy();
    }

    private void initDevelop() {
        developLayout = findViewById(R.id.setting_develop);
        // The row's visibility is set in onResume, not here.
        developLayout.setOnClickListener(new OpenDeveloperSettingsClickListener(this));
    }

    private void initAbout() {
        RelativeLayout aboutLayout = findViewById(R.id.setting_about);
        // The about row has its own listener rather than the shared clickListener.
        aboutLayout.setOnClickListener(new OpenAboutClickListener(this));
    }

    /**
     * Field initializers run during construction, before onCreate. This observer is therefore
     * non-null by the time initLogin registers it, even though it is declared below the init
     * methods.
     */
    private EventObserver loginEventObserver = new SettingEventObserver(this, null);

    /**
     * A single instance shared by the account, login, download path, rate, feedback, both
     * resolution rows and the report row.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);


    /**
     * Lists every storage device for the picker. It uses each device's name as the label and its
     * data path as a description. The data path is kept only where two or more devices share the
     * same label.
     */
    final void showDownloadPathSelector(){
        final IEduDownloadManager downloadManager = EduDownloadFactory.getDownloadManager();
        List<StorageDevice> storageDevices = downloadManager.getStorageDevices();
        StorageDevice currentStorageDevice = downloadManager.getCurrentStorageDevice();

        String[] keys = new String[storageDevices.size()];
        String[] descriptions = new String[storageDevices.size()];
        Map<String, Integer> nameCountMap = new HashMap<String, Integer>(storageDevices.size());
        int currentIndex = -1;
        for (int i = 0; i < storageDevices.size(); i++) {
            StorageDevice storage = storageDevices.get(i);
            // A null entry gets a fixed label and an empty description. It can never match the
            // current device.
            if (storage == null) {
                keys[i] = "神秘的流星";
                descriptions[i] = "";
            } else {
                keys[i] = storage.getName();
                descriptions[i] = storage.getDataPath();
                // currentIndex stays -1 when the current device is null or not in the list.
                if (storage.equals(currentStorageDevice)) {
                    currentIndex = i;
                }
            }

            // Counts how often each label occurs. Example: devices named A, A, B give A=2 and B=1.
            Integer nameCount = nameCountMap.get(keys[i]);
            nameCount = nameCount == null ? 0 : nameCount;
            nameCountMap.put(keys[i], nameCount + 1);
        }

        // 如果同名只有一个，没必要描述说明
        for (int i = 0; i < keys.length; i++) {
            Integer nameCount = nameCountMap.get(keys[i]);
            // With A=2 and B=1, both A rows keep their data paths and B's description is blanked.
            if (nameCount <= 1) {
                descriptions[i] = "";
            }
        }

        // The picker shows the labels and descriptions and starts at currentIndex. The choice goes
        // to OfflineStorageSelectListener.
        ListSelectorMgr.getInstance().showSelector("下载路径", keys, descriptions, currentIndex, new OfflineStorageSelectListener(this));
    }
    /**
     * Opens a single-choice picker over the three resolution codes. It preselects the entry
     * matching the given resolution code and forwards the choice to the caller's SelectCallback.
     */
    final void showResolutionSelector(String title, String resolution, final SelectCallback callback){
        String[] keys = new String[] { "sd", "hd",
                "shd" };
        String[] descriptions = new String[] { "标清", "高清", "超清" };
        String[] addination = new String[] { "360", "480", "720", "1080" };
        // Fallback when no code matches. Index 2 is "shd", so for example a null or unknown
        // resolution preselects 超清. "hd" would give index 1.
        int currentIndex = 2;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(resolution)) {
                currentIndex = i;
                break;
            }
        }

        // Only the Chinese labels are shown, with no secondary text. keys, descriptions and
        // addination go to OptionSelectListener, which receives the picked index.
        ListSelectorMgr.getInstance().showSelector(title, descriptions, null, currentIndex, new OptionSelectListener(this,
                callback, keys, descriptions, addination));

    }
    /**
     * Receives the chosen code, its label and an extra string from OptionSelectListener.
     */
    interface SelectCallback{
        void onSelect(String key, String value, String additional);

    }

	/**
	 * Package-visible upload flag. uploadLog resets it to false before each upload.
	 */
	boolean isLogUploading = false;
  private void initBigCard() {
    bigCardLayout = findViewById(R.id.setting_bigcard);

    final View bigcardImg = findViewById(R.id.bigcard_img);
    // The red dot's initial visibility comes from SettingUtil. BigCardClickListener gets the same
    // view so it can change it.
    if (SettingUtil.needShowBigCardRed()) {
      bigcardImg.setVisibility(View.VISIBLE);
    } else {
      bigcardImg.setVisibility(View.GONE);
    }
    bigCardLayout.setOnClickListener(new BigCardClickListener(this, bigcardImg));
  }

    private void initPrivacySetting() {
        privacySettingLayout = findViewById(R.id.privacy_setting);
        privacySettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the routed privacy page by its local URI.
                LocalUri.openPage("privacy_cus");
            }
        });
    }

    private void initPrivacyInfo() {
        // The click is handled by PrivacyLinkClickListener instead of a LocalUri route.
        privacyInfoLayout = findViewById(R.id.privacy_info);
        // 个人信息收集清单是网页，没有 privacy 路由页
        privacyInfoLayout.setOnClickListener(new PrivacyLinkClickListener(this));
    }

    private void initUpdate() {
        updateLayout = findViewById(R.id.setting_update);
        final TextView updateMsg = findViewById(R.id.updateMsg);
        final ImageView updateImg = findViewById(R.id.updateImg);
        // Both update-available results show the image and hide the message.
        if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Can_Update_later
                || AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Force_Udpate) {
            LogUtils.d(TAG, "update later or force update, %s", AppUpdateMgr.getInstance().getUpdateResult());
            updateMsg.setVisibility(View.GONE);
            updateImg.setVisibility(View.VISIBLE);
        } else if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Need_Requset_Info) {
            LogUtils.d(TAG, "need request info, %s", AppUpdateMgr.getInstance().getUpdateResult());
            // When the result is still unknown, it asks the server first and leaves both views as
            // they are until the callback.
            checkUpdate2(updateMsg, updateImg);
        } else {
            LogUtils.d(TAG, "newest version, %s", AppUpdateMgr.getInstance().getUpdateResult());
            // Any other result counts as up to date, so the message shows and the image is hidden.
            updateMsg.setVisibility(View.VISIBLE);
            updateImg.setVisibility(View.GONE);
        }

        // The same two views go to the listener, so a later check can update them.
        updateLayout.setOnClickListener(new UpdateCheckClickListener(this, updateMsg, updateImg));
    }

    final void checkUpdate2(final TextView updateMsg, final ImageView updateImg) {
        // Passes false as the first argument. CheckUpdateCallback gets both views to update when
        // the result arrives.
        AppUpdateMgr.getInstance().checkUpdate(false, new CheckUpdateCallback(this, updateImg, updateMsg));
    }

    /**
     * Like loginEventObserver, this is created during construction, so it is ready when initLogin
     * registers it.
     */
    private EventObserver debugStatusObserver = new DebugEventObserver(this, null);
}
