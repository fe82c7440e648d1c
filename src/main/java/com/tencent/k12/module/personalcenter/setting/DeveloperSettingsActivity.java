/*
 * Builds a developer-options screen in code rather than from a fixed list in the layout. onCreate
 * sets the layout and action bar, then appends buttons and switches one by one into the
 * item_parent LinearLayout, in the order shown. Each row is wired to a listener object that is
 * given this activity. Each switch starts from a stored flag: a user DB value, a SharedPreferences
 * entry, a SettingUtil getter or a static field on another class. Switch callbacks pass through
 * CheckChangeListener before reaching the caller's OnSwitchChangeListener.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.R;
import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.push.OEDPush;
import com.tencent.k12.kernel.push.PushLogUtils;
import com.tencent.k12.kernel.push.TinyPush;
import com.tencent.k12.kernel.push.WnsPush;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.studygroup.group.presenter.GroupUtil;

/**
 * 功能：提供内部工程师系列测试入口
 */
public class DeveloperSettingsActivity extends CommonActionBarActivity {
    private static final String TAG = "DeveloperSettingsActivity";
    /**
     * Container for every generated row; it is assigned in onCreate and must be set before any
     * add*Item call, or addView hits a null field.
     */
    private LinearLayout mItemParentLayout;

    // 是否已经缓存
    static boolean enterAnyTaskCached = false;

    // http转发开关
    public static boolean httpForward = true;

    /**
     * Uses whatever activity AppRunTime reports as current both as the Intent context and to start
     * the screen, so there must be a current activity when this is called.
     */
    public static void startActivity() {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), DeveloperSettingsActivity.class);
        AppRunTime.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * 是否允许进入未开始或已结束的任务，一旦为真则保持缓存
     */
    public static boolean canUserEnterAnyTask() {
        // The short-circuit OR stops reading the setting once the cache is true. For example, if
        // the first call reads true, a later call returns true even after the stored setting is
        // switched off; while the cache is false, every call reads the setting again.
        enterAnyTaskCached = enterAnyTaskCached || SettingUtil.getIsEnterAnyTask();
        return enterAnyTaskCached;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_developer_setting);
        CommonActionBar cab = new CommonActionBar(this);
        cab.setTitle("开发者选项");
        cab.setLeftImageView(R.drawable.commonactionbar_back);

        setActionBar(cab);

        // Must run before the first addButtonItem below, since every add method appends to this
        // layout.
        mItemParentLayout = (LinearLayout) findViewById(R.id.item_parent);

        // Copies the stored environment into the static debug config each time this screen is
        // created.
        KernelConfig.DebugConfig.env = AppSharedPreferences.get().getEnv();
        // 一键接入测试环境
        addButtonItem("Wns/Tiny测试环境+音视频测试环境", new OpenTestEnvironmentClickListener(this));
        // TDE
        addButtonItem("TDE选项", new OpenTdeSettingClickListener(this));
        addButtonItem("TinyLogin", new TinyLoginClickListener(this));
        // 打开Tiny登录
        addSwitchItem("使用 tiny 登录", UserDB.readIntValue("k12_channel_test", 0) == 1, new ChannelTestListener(this));
        addSwitchItem("tiny 登录过期票据", UserDB.readIntValue("k12_login_time", 0) == 1, new LoginTimeListener(this));
        // getPreference returns "0" when the key is missing, so an unset flag parses to 0 and the
        // switch starts off.
        addSwitchItem("内存泄漏调试", Integer.parseInt(getPreference("debugleak", "debugleak")) == 1, new MemoryLeakSwitchListener(this));
        // 关闭上课提醒的频率限制
        addSwitchItem("关闭上课提醒频率限制", false, new CourseRemindSwitchListener(this));
        addSwitchItem("允许进入未开始或已结束的任务", SettingUtil.getIsEnterAnyTask(), new EnterAnyTaskSwitchListener(this));
        addSwitchItem("允许下课后打开摄像头", SettingUtil.getIsClassOverOpenCamera(), new ClassOverCameraSwitchListener(this));
        addSwitchItem("是否默认为小组课", GroupUtil.getIsGroupDefault(), new GroupDefaultChangeListener(this));
        // This row is added only in debug builds; release builds skip it.
        if (BuildDef.debug) {
            addSwitchItem("日历初始化时选择上次选择的日期", SettingUtil.getIsEnterMyLastSelectDate(), new LastSelectDateListener(this));
        }
        addSwitchItem("屏蔽离线包", EduWebView.isForbiddenOffline(), new ForbiddenOfflineListener(this));
        addSwitchItem("http转发", httpForward, new HttpWnsForwardListener(this));
        // 视频监控按钮
        addSwitchItem("开启视频监控按钮", false, new VideoMonitorListener(this));
        addSwitchItem("禁用协议缓存", SettingUtil.getIsDisableListDataCache(), new DisableListCacheListener(this));
        // 练习入口可点击的开关
        addSwitchItem("练习入口灰显可点", SettingUtil.getHomeworkClickable(), new HomeworkClickableListener(this));
        addSwitchItem("打开音视频质量数据上报", SettingUtil.getAVQualityReportFlag(), new AvQualityReportListener(this));
        addSwitchItem("打开音视频测试环境", SettingUtil.isAvEnvTest(), new AvTestEnvListener(this));
        addSwitchItem("下载/播放回放显示视频类型", SettingUtil.getShowVodType(), new ShowVodTypeListener(this));
        addSwitchItem("显示HttpDNS Info", SettingUtil.getShowHttpDNSInfo(), new ShowHttpDnsInfoListener(this));
        addSwitchItem("显示回放画中画展示时间", SettingUtil.getShowPipTimeSliceInfo(), new ShowPipTimeSliceInfoListener(this));
        addSwitchItem("显示是否回放信令化", SettingUtil.getShowPipTimeSliceInfo(), new PipInfoChangeListener(this));
        addSwitchItem("只播秒出视频", SettingUtil.isPlaySecVod(), new SecVodSettingListener(this));
        addSwitchItem("显示直播调试信息", SettingUtil.isShowLiveDebugMsg(), new LiveDebugMsgListener(this));
        addSwitchItem("开启wns push通道", WnsPush.wnsPushEnabled, new WnsPushChannelListener(this));
        addSwitchItem("开启websocket push通道", OEDPush.enabled, new WebSocketChannelListener(this));
        addSwitchItem("tiny push通道", TinyPush.tinyPushEnabled, new TinyChannelListener(this));
        addSwitchItem("tiny和上层可靠push切换开关", IsNewReliablePush.getInstance().getIsTinyReliablePush(), new TinyReliablePushListener(this));
        addSwitchItem("tiny push 屏蔽拉取", TinyPush.forbidPull, new ForbidPullListener(this));
        addSwitchItem("tiny push 屏蔽推送", TinyPush.forbidPush, new ForbidPushListener(this));
        addSwitchItem("随机丢弃wns push", WnsPush.sampleDropEnabled, new RandomDropWnsListener(this));
        addSwitchItem("随机丢弃websocket push", OEDPush.samplingEnabled, new RandomDropOedListener(this));
        addSwitchItem("随机丢弃tiny push", TinyPush.sampleDropEnabled, new RandomDropTinyListener(this));
        addSwitchItem("开启灯塔实时上报", SettingUtil.getOpenRealTimeLog(), new RealTimeLogListener(this));
        // The label shows the current Report.qimei value; the switch always starts unchecked.
        addSwitchItem("新版灯塔设备id：" + Report.qimei, false, new ClipboardListener(this));
        addSwitchItem("开启push日志", PushLogUtils.logEnabled, new PushLogSwitchListener(this));
        addSwitchItem("允许上行双通道：tiny, wns", SettingUtil.getEnableTinyDoubleChannel(), new TinyDoubleChannelListener(this));
        addSwitchItem("开启tiny上行命令字toast", SettingUtil.getTinyDebugToast(), new TinyDebugToastListener(this));
        addSwitchItem("开启直播间人脸识别数据预览", SettingUtil.getDebugFacePreview(), new FacePreviewListener(this));
        addSwitchItem("开启DescribeRecVideo接口", SettingUtil.getDescribeRecVideoState(), new DescribeRecVideoListener(this));
        addButtonItem("打开人脸识别Demo", new FaceDemoClickListener(this));
        addButtonItem("打开CocosTestActivity", new CocosClickListener(this));
        addButtonItem("收取用户日志", new LogToolClickListener(this));
        addButtonItem("页面打开小助手", new TencentTestClickListener(this));
        addButtonItem("删除所有下载任务", new ClearDownloadsClickListener(this));
        addButtonItem("查看App版本信息", new VersionInfoClickListener(this));
        addButtonItem("查看LocalVersion", new LocalH5VersionClickListener(this));
        addButtonItem("清除app数据库(可清除标记等存储)", new ClearKvDbClickListener(this));
        // 清除协议缓存
        addButtonItem("清除协议缓存", new ClearPbCacheClickListener(this));
        addButtonItem("获取sd卡/CSC文件", new DocumentClickListener(this));
        addButtonItem("进入自定义相机", new CameraClickListener(this));
        addButtonItem("查看学习时长数据", new QQLevelClickListener(this));
        // CSC
        addButtonItem("查看CSC配置文件或查看口语评测", new CscClickListener(this));
        // 增加清除手机登录所有引导相关缓存的功能
        addButtonItem("清除手机登录所有引导相关缓存", new ClearMobileLoginClickListener(this));
        addButtonItem("CourseWebView调试", new WebTestClickListener(this));
        // 打开X5调试页面
        addButtonItem("打开X5调试页面", new DebugX5ClickListener(this));
        // 打开QWebRTC测试页面
        addButtonItem("QWebRTC测试页面", new WebRtcDemoClickListener(this));
        addButtonItem("切换流模式测试页面", new StreamTypeClickListener(this));
        // 上行通道
        addButtonItem("控制上行通道", new TinyControlClickListener(this));
        addButtonItem("上传 app 内 DB 文件", new DbUploadClickListener(this));
        // 清除sp文件，调试时使用
        addButtonItem("清除通用sp", new ClearSpClickListener(this));
    }


    /**
     * 添加一个button按钮
     *
     * @param buttonName     button的名字
     * @param onClickListner button点击事件
     */
    private void addButtonItem(String buttonName, View.OnClickListener onClickListner) {
        // Rows are a fixed 45dp tall with 15dp side margins. The 1dp top margin leaves a thin gap
        // between stacked buttons, so adjacent gray backgrounds read as separate rows.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(45));
        int margin = Utils.dp2px(15);
        buttonLayoutParams.setMargins(margin, Utils.dp2px(1), margin, 0);

        Button buttonItem = new Button(this);
        buttonItem.setText(buttonName);
        buttonItem.setTextSize(16);
        buttonItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Opaque light gray, unlike the white switch rows, which sets buttons apart from switches.
        buttonItem.setBackground(new ColorDrawable(0xFFEEEEEE));
        buttonItem.setOnClickListener(onClickListner);
        buttonItem.setLayoutParams(buttonLayoutParams);

        mItemParentLayout.addView(buttonItem);
    }

    /**
     * 添加一个switch开关
     *
     * @param switchName         开关示意名
     * @param defaultValue       开关初始状态
     * @param onChangeListener   switch状态改变事件
     * @return 返回创建的switch实例对象
     */
    private Switch addSwitchItem(String switchName, boolean defaultValue, final OnSwitchChangeListener onChangeListener) {
        // Same 45dp height and 15dp side margins as buttons, but no top margin, so consecutive
        // switches sit flush.
        LinearLayout.LayoutParams swichLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(45));
        int margin = Utils.dp2px(15);
        swichLayoutParams.setMargins(margin, 0, margin, 0);

        Switch switchItem = new Switch(this);
        switchItem.setText(switchName);
        switchItem.setTextSize(16);
        switchItem.setTextOff("关闭");
        switchItem.setTextOn("开启");
        switchItem.setBackground(new ColorDrawable(0xFFFFFFFF));
        switchItem.setGravity( Gravity.CENTER_VERTICAL| Gravity.LEFT);
        // The listener is attached before setChecked. On Android a new Switch starts unchecked, so
        // a defaultValue of true fires a checked-change event into the wrapper while the row is
        // still being built; false causes no event.
        switchItem.setOnCheckedChangeListener(new CheckChangeListener(this, onChangeListener));
        switchItem.setChecked(defaultValue);
        switchItem.setLayoutParams(swichLayoutParams);

        mItemParentLayout.addView(switchItem);
        // The Switch is returned so a caller could keep a handle on it.
        return switchItem;
    }


    /**
     * 添加分隔线
     */
    public void AddDividerLineItem() {
        // Draws a 1dp black line with 15dp margins on the left, top and right, so it also adds
        // vertical space above itself.
        LinearLayout.LayoutParams dividerLineLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(1));
        int margin = Utils.dp2px(15);
        dividerLineLayout.setMargins(margin, margin, margin, 0);

        View dividerLineItem = new View(this);
        dividerLineItem.setBackground(new ColorDrawable(0xFF000000));
        dividerLineItem.setLayoutParams(dividerLineLayout);
        mItemParentLayout.addView(dividerLineItem);
    }

    /**
     * 存储一个往SharedPreferences中存key值;
     *
     * @param preferenceName 种类名
     * @param key            要存储的key
     * @param value          要写入的value
     */
    void putPreference(String preferenceName, String key, String value) {
        // Each preferenceName selects its own private preferences file.
        SharedPreferences settings = getSharedPreferences(preferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a getPreference right after sees the new value; its
        // boolean result is not checked.
        editor.commit();
    }

    /**
     * 获取SharedPreferences中存key值;
     *
     * @param preferenceName 种类名
     * @param key            要读的key
     */
    String getPreference(String preferenceName, String key) {
        SharedPreferences settings = getSharedPreferences(preferenceName, MODE_PRIVATE);
        // A missing key yields the string "0"; callers that parse the result as an int therefore
        // get 0 by default.
        return settings.getString(key, "0");
    }

    /**
     * 自定义的对switch值改变的回调接口
     */
    interface OnSwitchChangeListener {
        /**
         * Receives the switch's new checked state after CheckChangeListener hands it on.
         */
        void onChange(boolean checked);
    }
}
