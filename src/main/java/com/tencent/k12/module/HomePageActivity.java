/*
 * Hosts the app's main tabbed screen: a pager of up to four fragments with a custom tab strip,
 * plus the timed dialogs, checks and observers that start with it. onCreate builds the tabs
 * through initViews, which also posts the delayed update, welfare, popup and cleanup tasks and
 * registers event observers that onDestroy removes. The selected tab comes from the intent's
 * tabindex extra. A later intent can switch tabs and, after login, rerun the dialogs. On
 * low-memory devices the pager is emptied while a ClassroomActivity is in front and rebuilt on
 * resume.
 */
package com.tencent.k12.module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.cutout.AndroidPDisplayCutout;
import com.tencent.k12.common.cutout.VivoDisplayCutout;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.CustomViewPager;
import com.tencent.k12.commonview.widget.CustomizeTabPageIndicator;
import com.tencent.k12.flutter.K12FlutterFragment;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.login.observer.DataNetworkChangeFetcher;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.report.SoReport;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.appupdate.AppUpdateMgr;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.configcheck.ConfigCheckMgr;
import com.tencent.k12.module.devicecheck.Utils.DeviceCheckCommonUtils;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.download.upgrade.DownloadDbUpgradeMgr;
import com.tencent.k12.module.gotoclass.GotoClassTabFragment;
import com.tencent.k12.module.homepage.CustomFragmentActivity;
import com.tencent.k12.module.homepage.ExternalTencentUrlInvokeHelper;
import com.tencent.k12.module.homepage.FrameworkTabStateMgr;
import com.tencent.k12.module.homepage.HomeFragment;
import com.tencent.k12.module.homepage.HomePageActivityGetter;
import com.tencent.k12.module.homepage.IHostCtrl;
import com.tencent.k12.module.homepage.MyFragment;
import com.tencent.k12.module.homepage.TabItemView;
import com.tencent.k12.module.homepage.TabRedPointMgr;
import com.tencent.k12.module.mobile.helper.MobileBindingStatusRequester;
import com.tencent.k12.module.mobile.helper.MobileRedPointManager;
import com.tencent.k12.module.mobile.presenter.MobileSupportPresenter;
import com.tencent.k12.module.popup.PopupPresenter;
import com.tencent.k12.module.popup.PopupUtil;
import com.tencent.k12.module.wechatindex.AddWechatCenter;
import com.tencent.k12.module.welfare.WelfareCenter;
import com.tencent.k12.plato.HybridOnEduPolicy;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends CustomFragmentActivity implements IHostCtrl
{
    private static final String TAG = "HomePageActivity";

    /**
     * Tab order when all four tabs exist; each ordinal indexes tabIconResIds, and a pager position
     * plus the adapter's tabInfoOffset gives the entry for that position's title.
     */
    public enum HomePageTabInfo
    {
        HomePage_Tab_ChooseCourse(R.string.choose_course_tab),
        HomePage_Tab_PlayTime(R.string.playtime_tab),
        HomePage_Tab_CourseTable(R.string.course_table_tab),
        HomePage_Tab_PersonalCenter(R.string.personal_center_tab);
        HomePageTabInfo(int titleResId) {
            mTitleResId = titleResId;
        }
        int mTitleResId;
    }

    /**
     * Icon selectors in the same order as HomePageTabInfo, so index i is the icon for the tab with
     * ordinal i.
     */
    private static int[] tabIconResIds = {
            R.drawable.tab_course_choose_selector,
            R.drawable.tab_playtime_selector,
            R.drawable.tab_coursetable_selectorr,
            R.drawable.tab_personal_selector
    };

    /**
     * Pages shown by the pager, filled once in the adapter constructor: four entries when the
     * Flutter page is created, two otherwise.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CustomizeTabPageIndicator tabIndicator;
    private FrameLayout contentLayout;
    private FrameLayout indicatorRoot;
    TabPagerAdapter tabAdapter;
    private CustomViewPager viewPager;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Cached tab views indexed by tab position, filled lazily by getCustomizeView and cleared when
     * a new indicator is created.
     */
    private List<TabItemView> tabItems = new ArrayList<>();
    private EventObserverHost eventObserverHost = new EventObserverHost();
    /**
     * Added for the user identity event in initViews and removed in onDestroy; the login observer
     * is added in registerObservers.
     */
    private EventObserver userIdentityObserver = new UserIdentityObserver(this, null);
    private EventObserver loginObserver = new HomePageLoginObserver(this, eventObserverHost);

    /**
     * Pager position to show; set from the tabindex extra, with anything outside 0 to 3 falling
     * back to 0.
     */
    public int currentTabIndex = 0;
    private boolean tabsInitialized = false;
    /**
     * Intent kept from onCreate so its external URL jump runs once, on the first onResume, after
     * which it is dropped.
     */
    private Intent pendingIntent = null;
    /**
     * True while the pager is emptied for a classroom on a low-memory device; getCount reports 0
     * until onResume resets it.
     */
    private boolean fragmentsCleared = false;
    PopupPresenter popupPresenter;

    // 福利中心对象
    public WelfareCenter welfareCenter;

    MyFragment myFragment;

    // 网络变化观察
    private DataNetworkChangeFetcher networkFetcher;

    private MobileSupportPresenter mobileSupportPresenter;

    private AddWechatCenter wechatCenter;

    // 页面是否处于已创建状态
    private static boolean created = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        created = true;
        tabsInitialized = false;
        setContentView(R.layout.main);
        WindowCompat.setStatusBarTranslucent(this);
        WindowCompat.setStatusBarDarkMode(this, true);
        // setupTabs, called from initViews, parses the same extra again and overwrites this value.
        parseTabIndex(getIntent());
        initViews();

        lastBackPressTime = 0;

        HomePageActivityGetter.set(this);

        Log.i("scopeuri", "onCreate");
        // Saved here and consumed in onResume, once the views and observers exist.
        pendingIntent = getIntent();

        ConfigCheckMgr.getInstance().init();
        IsNewReliablePush.getInstance().addReliablePushUpdateCscListener();

        showTdeEnvToast();

        SoReport.setUp();
    }

    /**
     * Switches pages without animation; the call is ignored until setupTabs has created the pager.
     */
    public void setCurrentViewItem(int index)
    {
        if (viewPager != null)
        {
            LogUtils.d("zyh", "setCurrentViewItem:" + index);
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent, or an intent that arrives before the pager exists, changes nothing;
        // otherwise the tab named by the new intent is shown at once.
        if (intent == null) {
            return;
        }
        parseTabIndex(intent);
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(currentTabIndex, false);
        String preActivity = IntentUtils.safeGetStringFromIntent("pre_path", intent);

        checkMobileBinding();

        // Returning from login reruns the mobile dialog, the welfare popup and the pending popups.
        // Passing false marks popup slot 2 as finished first, the same slot AppUpdateCheckTask
        // closes.
        if ("login".equals(preActivity)) {
            showMobileSupportDialog();
            showWelfare();
            showPendingPopups(false);
        }
        // The first intent waits for onResume, but a new intent's URL jump runs immediately.
        ExternalTencentUrlInvokeHelper.getInstance().jumpUrl(intent, this);
    }

    /**
     * Example: tabindex "2" selects index 2, while "7" or "-1" gives 0; missing or unparsable text
     * relies on parseInt's default of 0, and an exception also gives 0.
     */
    private void parseTabIndex(Intent intent) {
        try {
            int value = Utils.parseInt(IntentUtils.safeGetStringFromIntent("tabindex", intent), 0);
            currentTabIndex = value >= 0 && value < HomePageTabInfo.values().length ? value : 0;
        } catch (Exception e) {
            e.printStackTrace();
            currentTabIndex = 0;
        }
    }

    /**
     * Order matters: setupTabs creates the pager that onNewIntent and setCurrentViewItem use, and
     * networkFetcher must exist before its listener is added and before onDestroy removes it.
     */
    private void initViews()
    {
        indicatorRoot = (FrameLayout) findViewById(R.id.indicator_root);
        contentLayout = (FrameLayout)findViewById(R.id.homepage_content_layout);

        setupTabs();
        checkAppUpdate();
        registerObservers();

        networkFetcher = new DataNetworkChangeFetcher();
        checkMobileBinding();
        showMobileSupportDialog();
        showWelfare();
        // The dialog tasks are spaced by post delays: the update check runs at 200 ms, and the
        // welfare and pending popups run at 1000 ms.
        showPendingPopups(true);
        // 监听网络变化
        networkFetcher.addNetworkStateListener();

        // Cleanup is posted to a worker thread with a 60 s delay instead of running during
        // creation.
        ThreadMgr.postToSubThread(new ClearDataTask(this), 60 * 1000);

        initWechatCenter();
        initDeviceCheck();

        // 注册身份变更回调
        EventMgr.getInstance().addEventObserver("event_user_identity", userIdentityObserver);
    }

    private void initWechatCenter() {
        wechatCenter = new AddWechatCenter(this);
    }

    private void initDeviceCheck() {
        DeviceCheckCommonUtils.initCheckedByDB();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // AndroidP 刘海屏屏幕适配
        AndroidPDisplayCutout.preJudgeCutout(getWindow());
        // vivo 刘海屏屏幕适配
        if (Build.VERSION.SDK_INT >= 27) {
            VivoDisplayCutout.preJudgeDisplaySize(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kernel initialization is requested on every resume, not just the first.
        AppRunTime.getInstance().getK12Application().getKernelSetup().initKernelsInHome();
        if(pendingIntent != null){
            ExternalTencentUrlInvokeHelper.getInstance().jumpUrl(pendingIntent, this);
            pendingIntent = null;
        }
        // The download database upgrade runs only when all startup tasks report finished;
        // otherwise it is attempted again on a later resume.
        if(StartupInitialController.isAllTaskFinished()) {
            DownloadDbUpgradeMgr.upgrade();
        }
        MobileRedPointManager.getInstance().checkDisplayStatus();


        checkShareReward();

        if (wechatCenter != null) {
            wechatCenter.getWechatState();
            wechatCenter.getWechatState1();
        }

        // Undoes the clearing done in onStop: once the flag is reset, getCount returns the full
        // list again, and notifyDataSetChanged makes the pager re-query its pages.
        if (fragmentsCleared)
        {
            fragmentsCleared = false;
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查是否分享有奖励
     */
    private void checkShareReward()
    {
        // When isDoubleRun(3000) reports a repeat run, the check is skipped, so resumes in quick
        // succession do not queue several reward tasks.
        if (ClickUtil.isDoubleRun(3000))
        {
            LogUtils.d(TAG, "checkShareReward double run, interval = 3000");
            return;
        }

        // A share type of zero or more means a share reward is pending; ShareRewardTask shows it
        // 1.5 s later and resets the type to -1.
        if(IntroduceShareUtil.lastShareType >= 0) {
            ThreadMgr.postToUIThread(new ShareRewardTask(this), 1500);
        }
    }

    /**
     *  给新用户展示弹窗
     */
    private void showWelfare()
    {
        ThreadMgr.postToUIThread(new WelfareTask(this), 1000);
    }

    private void checkAppUpdate() {
        ThreadMgr.postToUIThread(new AppUpdateCheckTask(this), 200);
    }

    private void showMobileSupportDialog() {
        // The presenter is created once and reused by later calls from onNewIntent.
        if (mobileSupportPresenter == null) {
            mobileSupportPresenter = new MobileSupportPresenter(this);
        }
        mobileSupportPresenter.showDialogIfNeedAfterWelfare();
    }

    // 检查手机绑定状态
    private MobileBindingStatusRequester mobileBindingRequester;
    private void checkMobileBinding() {
        // The binding check is skipped in debug builds, for build type 1002, in environment 1, and
        // for users who logged in by mobile number. Otherwise a status request goes out and
        // MobileBindingResponseListener handles the reply.
        if (BuildDef.debug ||
                KernelConfig.buildType == 1002) {
            LogUtils.d(TAG, "debug模式下不强绑手机号");
            return;
        }

        // Side effect: copies the stored environment into KernelConfig.DebugConfig.env before
        // testing it.
        KernelConfig.DebugConfig.env = AppSharedPreferences.get().getEnv();
        if (KernelConfig.DebugConfig.env == 1) { // 调试环境下，不校验
            LogUtils.d(TAG, "测试环境下暂时不校验绑定手机号");
            return;
        }

        if (KernelUtil.isMobileLogin()) {
            LogUtils.d(TAG, "手机号登陆，无需校验强绑手机");
            return;
        }

        // The requester is reused across checks from initViews and onNewIntent.
        if (mobileBindingRequester == null) {
            mobileBindingRequester = new MobileBindingStatusRequester();
        }
        mobileBindingRequester.request(new MobileBindingResponseListener(this));
    }

    private void showPendingPopups(boolean showATop) {

        // Only the after-login path passes false.
        if (!showATop) {
            PopupUtil.setDlgFinished(2, true);
        }
        ThreadMgr.postToUIThread(new HomePagePopupRunnable(this), 1000);
    }

    private void setupTabs()
    {
        tabsInitialized = true;
        if (indicatorRoot != null)
        {
            // Clears any earlier indicator so that repeated calls do not stack tab strips.
            indicatorRoot.removeAllViews();
        }

        // The indicator is created once; creating it clears the cached tab views so they are
        // rebuilt for the new indicator.
        if (tabIndicator == null)
        {
            tabIndicator = new CustomizeTabPageIndicator(this);
            if (tabItems != null)
            {
                tabItems.clear();
            }
        }

        FrameLayout.LayoutParams params;
        // Tablets get a centered strip 400 dp wide and 54 dp tall; phones get a full-width 54 dp
        // strip.
        if (Utils.isTabletDevice(this)) {
            params = new FrameLayout.LayoutParams(Utils.dp2px(400), Utils.dp2px(54));
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(54));
        }
        params.gravity = Gravity.CENTER;
        // #e6ffffff is white with alpha 0xe6, about 90 percent opaque.
        tabIndicator.setBackgroundColor(Color.parseColor("#e6ffffff"));
        indicatorRoot.addView(tabIndicator, params);

        viewPager = (CustomViewPager) findViewById(R.id.course_tab_pager);
        viewPager.setScrollable(false);
        viewPager.setSmoothScroll(false);
        // With at most four pages, an offscreen limit of 3 keeps every page attached once it has
        // been created.
        viewPager.setOffscreenPageLimit(3);
        Intent intent = getIntent();
        // A nonzero policy value wins; only a zero value lets the intent's forbidType extra
        // replace it. The final value is reported and decides the adapter's boolean argument.
        int type = HybridOnEduPolicy.getForbidNativeType();
        EduLog.i(TAG, "HybridOnEduPolicy.getForbidNativeType:" + type);
        if (intent != null && type == 0) {
            type = IntentUtils.safeGetIntFromIntent("forbidType", type, intent);
            EduLog.i(TAG, "intent forbidType:" + type);
        }
        HybridOnEduPolicy.reportHomePageOpen(type);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), type == 0);
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new HomePageTabChangeListener(this));

        try
        {
            // Uses the same range rule as parseTabIndex, but Integer.valueOf throws on non-numeric
            // text; the catch then leaves index 0 and skips selecting a page.
            currentTabIndex = HomePageTabInfo.HomePage_Tab_ChooseCourse.ordinal();
            String indexStr = IntentUtils.safeGetStringFromIntent("tabindex", getIntent());
            if (!TextUtils.isEmpty(indexStr))
            {
                int value = Integer.valueOf(indexStr);
                if (value >= 0 && value < HomePageTabInfo.values().length)
                {
                    currentTabIndex = value;
                }
            }
            viewPager.setCurrentItem(currentTabIndex, false);
            // 这里需要触发设置的初始位置首次onLayoutViewSelected
            Fragment fragment = tabAdapter.getFragment(currentTabIndex);
            HomeFragment homeFragment = null;
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            }
            // Only a HomeFragment gets this call; other fragment types at that position are left
            // as they are.
            if (homeFragment != null) {
                homeFragment.onLayoutViewSelected();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public List<TabItemView> getTabItems()
    {
        return tabItems;
    }

    public int getCurTabIndex()
    {
        return currentTabIndex;
    }

    class TabPagerAdapter extends  FragmentPagerAdapter implements CustomizeTabPageIndicator.CustomizeTabViewAdapter
    {
        private final int tabInfoOffset;

        public TabPagerAdapter(FragmentManager fm, boolean isHomeFragment)
        {
            super(fm);
            // If the Flutter fragment cannot be created, both of its pages are left out, leaving
            // only the class page and the personal page.
            K12FlutterFragment flutterFragment = K12FlutterFragment.createFlutterFragment(HomePageActivity.this);
            if (flutterFragment == null) {
                LogUtils.d(TAG, "flutter engine init failed, switch to RN");
            } else {
                fragments.add(flutterFragment);
                // A plain Fragment fills the second slot next to the Flutter page.
                fragments.add(new Fragment());
            }
            fragments.add(new GotoClassTabFragment());

            myFragment = new MyFragment();
            // Users who lack the invite-button identity get the share entry hidden;
            // UserIdentityObserver applies the same rule on later identity events.
            if (!UserIdentityMgr.getInstance().checkUserIdentityOfKey("display_invite_courteous_btn")) {
                myFragment.setHideShareAppState(true);
            }
            fragments.add(myFragment);
            // Maps pager positions to tab info. With Flutter there are 4 pages and offset 0, so
            // position 1 is PlayTime. Without it there are 2 pages and offset 2, so position 0 is
            // CourseTable and position 1 is PersonalCenter.
            tabInfoOffset = flutterFragment == null ? HomePageTabInfo.HomePage_Tab_CourseTable.ordinal() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions give null, and so does every position while fragmentsCleared
            // is set.
            return (0 <= position && position < getCount())
                    ? fragments.get(position)
                    : null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes each notifyDataSetChanged treat every page as changed, which the
            // clearing in onStop and the rebuild in onResume depend on.
            return POSITION_NONE;
        }
        @Override
        public int getCount()
        {
            return fragmentsCleared ? 0 : fragments.size();
        }

        /**
         * Used by setupTabs to reach the initially selected page; returns null when the position
         * is out of range or the pages are cleared.
         */
        public Fragment getFragment(int position)
        {
            if (0<=position && position < getCount()) {
               return getItem(position);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Throws for positions beyond the last HomePageTabInfo entry.
            return getString(HomePageTabInfo.values()[position + tabInfoOffset].mTitleResId);
        }

        @Override
        public int getDefAttr()
        {
            return R.attr.homepageTabIndicatorStyle;
        }

        @Override
        public View getCustomizeView(int index, CharSequence title, int defAttr)
        {
            // Tab views are cached per index for the indicator. The icon lookup uses the same
            // offset as the title, so without Flutter index 0 uses tabIconResIds[2].
            TabItemView tabItem = null;
            if (tabItems.size() <= index)
            {
                tabItem = new TabItemView(HomePageActivity.this);
                tabItem.setTabText(getPageTitle(index).toString());
                tabItem.setTabLogo(tabIconResIds[index + tabInfoOffset]);
                tabItems.add(index, tabItem);
            }
            else
            {
                tabItem = tabItems.get(index);
                if (tabItem == null)
                {
                    tabItem = new TabItemView(HomePageActivity.this);
                    tabItem.setTabText(getPageTitle(index).toString());
                    tabItem.setTabLogo(tabIconResIds[index + tabInfoOffset]);
                    tabItems.add(index, tabItem);
                }
            }
            return tabItem;
        }
    }

    /**
     * Adds a view on top of the tab content; contentLayout is set only once initViews has run.
     */
    public void addView(View view)
    {
        contentLayout.addView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Leaving takes two presses within 2000 ms: presses at t
        // and t+1500 ms leave, while presses at t and t+2500 ms just show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each back press first tells the update manager that its dialog was dismissed.
            AppUpdateMgr.getInstance().onDialogDismissed();
            // 两次返回间隔不超过2秒
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                MiscUtils.showShortToast(R.string.exit_app_confirm_tips);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // If any download is still running, only this activity finishes instead of the
                // whole process exiting.
                if (DownloadWrapper.getInstance().isAnyDownloading()) {
                    finish();
                } else {
                    MiscUtils.exitAppProcress();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        // Undoes what onCreate and initViews set up: both event observers, the red point and tab
        // state managers, the network listener, and the welfare and wechat helpers.
        created = false;
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("event_user_identity", userIdentityObserver);

        // 取消红点处理
        TabRedPointMgr.getInstance().uninit();

        FrameworkTabStateMgr.getInstance().uninit();
        // networkFetcher is created in initViews, so this line relies on onCreate having
        // completed.
        networkFetcher.delNetworkStateListener();
        if (welfareCenter != null) {
            welfareCenter.unInit();
        }
        IsNewReliablePush.getInstance().removeReliablePushUpdateCscListener();


        if (wechatCenter != null) {
            wechatCenter.destory();
        }

        super.onDestroy();
    }

    /**
     * Reports the static flag, which onCreate sets and onDestroy clears.
     */
    public static boolean isCreated()
    {
        return created;
    }

    /**
     * Each registration here is undone in onDestroy.
     */
    private void registerObservers()
    {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);

        // 初始化红点逻辑
        TabRedPointMgr.getInstance().init();

        // 初始化状态管理器
        FrameworkTabStateMgr.getInstance().init();
    }

    @Override
    protected void onStop()
    {
        // Runs on every stop, before super.onStop, and not only when the activity is finishing.
        if (myFragment != null) {
            myFragment.onDestroy();
        }

        super.onStop();
        // Applies only when the current activity is a ClassroomActivity and the low-memory check
        // against 3072 passes. Setting the flag makes getCount return 0 so the pager drops its
        // pages, and onResume restores them.
        if (AppRunTime.getInstance().getCurrentActivity() instanceof ClassroomActivity && PhoneModel.isLowMemory(this, 3072.f)) {
            fragmentsCleared = true;
            tabAdapter.notifyDataSetChanged();
            LogUtils.i(TAG, "3G低内存设备在进入直播间后清除首页的Fragment显示");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 展示当前的 TDE 测试环境
     */
    private void showTdeEnvToast() {
        // Shows a toast only while a TDE environment is open, naming that environment.
        if (TdeEnvUtil.isTdeOpen()) {
            ToastUtils.showCenterToast("已开启 TDE 测试环境："+TdeEnvUtil.getTdeEnvName());
        }
    }

    private void emptyHook() {}
}
