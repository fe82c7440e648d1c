/*
 * Developer page for the TDE environment that binds the TDE switch, the web proxy switch, the
 * current GUID and the cloud-live app id row, and embeds a WebView that lists environments.
 * Environment data arrives either as a scanned QR code through onActivityResult or from the page's
 * JavaScript through exec. Both paths end in handleScanResult, which parses the JSON, stores its
 * fields through TdeEnvUtil and updates the current-environment label. The env-list page is loaded
 * at startup only while the stored expiry time has not passed, and the stored stoken is set as a
 * cookie first. appIdList and appIdNames run in parallel and are indexed by appIdIndex.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.listselector.ListSelectorMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.audiovideo.qwebrtc.QLebRTCManager;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TDESettingActivity extends CommonActionBarActivity{

    /**
     * Request code that onActivityResult checks before handing the intent to the ZXing parser;
     * results with any other code go only to super.
     */
    private static final int REQUEST_SCAN_CODE = 0xC0DE;

    private static final String TAG = "TDESettingActivity";
    private static final String OK_RESPONSE = "{retcode:0}";
    private TextView currentTdeEnvTv;

    TextView currentAppidTv;
    ToggleButton webviewAgentSwitch;
    RelativeLayout scanTdeQrCodeItem;
    WebView selectTdeEnvWeb;
    RelativeLayout webviewAgentItem;

    /**
     * Base address of the environment list page; the stoken cookie is set for this address, while
     * the loaded URL also appends the TDE id as a query.
     */
    private String envListUrl ="https://tde.tutoring.example/_tdeInner_envList_hybrid_/list.html";

    /**
     * Most recent task posted by exec, kept so onDestroy can remove it from the UI handler if it
     * has not run yet; only the latest task is tracked.
     */
    private ExecJsTask execTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAppIds must run before initViews because initControls reads appIdIndex to label the
        // app id row; initWebView comes last because selectTdeEnvWeb is only looked up inside
        // initControls.
        initAppIds();
        initViews();
        initWebView();
    }
    ArrayList<Integer> appIdList;

    /**
     * One label per entry of appIdList, in the same order, so a single appIdIndex selects both the
     * id and its label.
     */
    final String[] appIdNames = {"正式/预发布：1400078915", "测试：1400152126", "wns环境AV正式环境: 1400170334"};
    int appIdIndex;
    private void initAppIds() {
        appIdList = new ArrayList<>();
        appIdList.add(1400078915);
        appIdList.add(1400152126);
        appIdList.add(1400170334);
        // Finds which of the listed ids the live manager is using, so the app id row can show the
        // matching label.
        appIdIndex = appIdList.indexOf(EduLiveManager.getInstance().getQCloudAppId());
    }

    private void initViews(){
        setContentView(R.layout.activity_tde_setting);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle("TDE选项");
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
        initControls();
    }

    private void initControls() {
        ToggleButton openTdeSwitch = (ToggleButton)findViewById(R.id.open_tde_switch);
        boolean tdeOpen = TdeEnvUtil.isTdeOpen();
        openTdeSwitch.setChecked(tdeOpen);
        openTdeSwitch.setOnCheckedChangeListener(new TdeProxyCheckedListener(this));
        scanTdeQrCodeItem = (RelativeLayout) findViewById(R.id.scan_tde_qr_code);
        // The scan row, the web proxy row and the env web view are shown only if TDE is on when
        // the page opens.
        scanTdeQrCodeItem.setVisibility(openTdeSwitch.isChecked() ? View.VISIBLE : View.GONE);

        scanTdeQrCodeItem.setOnClickListener(new TdeScanClickListener(this));
        currentTdeEnvTv = (TextView) findViewById(R.id.current_tde_env_tv);
        String tdeEnvName = TdeEnvUtil.getTdeEnvName();
        if (null != tdeEnvName) {
            currentTdeEnvTv.setText(tdeEnvName);
        }
        TextView currentGuidTv = (TextView) findViewById(R.id.current_guid_tv);
        currentGuidTv.setText(TinyChannelMgr.getInstance().getGUID());

        RelativeLayout currentAppidItem = (RelativeLayout) findViewById(R.id.current_apid_item);
        currentAppidItem.setOnClickListener(new TdeAppIdClickListener(this));

        currentAppidTv = (TextView) findViewById(R.id.current_appid_tv);
        currentAppidTv.setText(appIdNames[appIdIndex]);
        webviewAgentItem = (RelativeLayout) findViewById(R.id.webview_agent_item);
        webviewAgentItem.setVisibility(openTdeSwitch.isChecked() ? View.VISIBLE : View.GONE);

        webviewAgentSwitch = (ToggleButton) findViewById(R.id.webview_agent_switch);
        webviewAgentSwitch.setChecked(TdeEnvUtil.isWebProxyOpen());
        webviewAgentSwitch.setOnCheckedChangeListener(new WebProxySwitchListener(this));
        selectTdeEnvWeb = (WebView) findViewById(R.id.select_tde_env_web);
        // 判断下过期时间
        String expires = TdeEnvUtil.getExpiresTime();
        // The expiry is stored as a millisecond epoch string, and the env page loads only while
        // the current time is still before it: with expires 2000, a current time of 1500 loads it
        // and 2500 does not. If no expiry is stored, nothing loads.
        if (expires != null) {
            Timestamp timestamp = new Timestamp(Long.parseLong(expires));
            Timestamp curTimeStamp = new Timestamp(KernelUtil.currentTimeMillis());
            if (curTimeStamp.before(timestamp)) {
                loadEnvPage(TdeEnvUtil.getTdeId(), TdeEnvUtil.getTdeStoken());
            }
        }
        selectTdeEnvWeb.setVisibility(openTdeSwitch.isChecked() ?View.VISIBLE : View.GONE);
    }

    /**
     * 加载环境列表页，stoken 以 cookie 形式带上
     */
    private void loadEnvPage(String id, String stoken){
        String url = null;

        if(id != null){
            url = envListUrl + "/?_tde_id=" + id;
        }

        // createInstance has to come before CookieSyncManager.getInstance().sync() on older
        // platforms; removeSessionCookie clears cookies that have no expiry before the new stoken
        // cookie is written.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        String stokenKey = "_tde_stoken";
        cookieManager.setCookie(envListUrl, stokenKey+"="+stoken);

        // Before Lollipop, cookies reach storage through CookieSyncManager.sync; from Lollipop on,
        // CookieManager.flush does this, so the cookie is stored before the page is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

        selectTdeEnvWeb.loadUrl(url);

    }


    private void initWebView() {
        WebSettings webSettings = selectTdeEnvWeb.getSettings();
        // The env-list page needs JavaScript and DOM storage, and it reaches this activity as
        // tdeAndroid so it can call exec.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //注册
        selectTdeEnvWeb.addJavascriptInterface(this,"tdeAndroid");
    }


    /**
     * WebView calls JavaScript interface methods on a background thread, so the work is posted to
     * the UI thread, where handleScanResult changes views and the WebView.
     */
    @JavascriptInterface
    public void exec( String stoken, String token, String callback){
        execTask = new ExecJsTask(stoken, token, callback, this);
        ThreadMgr.postToUIThread(execTask);
    }


    /**
     * Static, and holds the activity only through a weak reference, so a queued task does not keep
     * a finished activity alive; if the activity is gone, run does nothing.
     */
    static class ExecJsTask implements Runnable {

        private String token;
        private String stoken;
        private String callbackName;
        private WeakReference<TDESettingActivity> activityRef;

        public ExecJsTask(String stoken, String token, String callbackName, TDESettingActivity activity){
            this.stoken = stoken;
            this.token = token;
            this.callbackName = callbackName;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if(null != activityRef.get()){
                // Handles the page's token as env JSON with isFromJs true, so no stoken is read
                // from it, then calls the page's named callback with {retcode:0}. handleScanResult
                // returns nothing, so the callback is sent even if parsing failed.
                // evaluateJavascript needs KitKat, and below it no callback is sent.
                activityRef.get().handleScanResult(token, true);
                String js = "javascript:" + this.callbackName + "({retcode:0})";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activityRef.get().selectTdeEnvWeb.evaluateJavascript(js, new NoOpValueCallback(this));
                }
            }
        }
    }

    /**
     * Turns TDE on or off through TdeEnvUtil and moves the live app id with it: on selects
     * appIdList[1] and off selects appIdList[0]. appIdIndex and the label are set to the same
     * position.
     */
    final void switchTdeEnv(boolean use) {
        TdeEnvUtil.setTdeEnv(use);
        if (use){
            setAppId2(1400152126);
            appIdIndex = 1;
        } else {
            setAppId2(1400078915);
            appIdIndex = 0;
        }
        currentAppidTv.setText(appIdNames[appIdIndex]);
    }
    private void showCurrentEnv(String show) {
        // For example, the name g/e is shown as 当前环境:g/e.
        show = "当前环境:" + show;
        currentTdeEnvTv.setText(show);

    }

    final void showAppIdSelector() {
        // Reads the active id again so the selector opens with the current choice marked, even if
        // it changed after the page opened.
        appIdIndex = appIdList.indexOf(EduLiveManager.getInstance().getQCloudAppId());
        ListSelectorMgr.getInstance().showSelector("云直播APPPID", appIdNames, null, appIdIndex, new ServerSelectListener(this));
    }

    /**
     * Writes the same id to both the live manager and the RTC manager so the two agree.
     */
    final void setAppId2(int appId) {
        EduLiveManager.getInstance().setQCloudAppId(appId);
        QLebRTCManager.getInstance().setAppId(appId);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_SCAN_CODE) {
            // ZXing returns null when the intent is not a scan result of its own; null contents
            // means the scan produced nothing, for example when the user backs out.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();
                if (contents == null) {
                    ToastUtils.showCenterToast("扫描结果为空");
                    Log.d(TAG, "未获取扫描结果");
                } else {
                    // 扫描结果里带有token/stoken，不写入日志
                    Log.d(TAG, "扫描结果已获取");
                    handleScanResult(contents, false);
                }
            }
        }
        // super is called for every request code, after any scan result has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a task still queued on the UI handler so it cannot run against a destroyed
        // activity.
        if(null != execTask){
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(execTask);
        }
    }

    // 处理扫描结果
    private void handleScanResult(String token, boolean isFromJs) {
        // Empty input is rejected with a toast before any decoding.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showCenterToast("不能为空");
            return;
        }

        try {
            // The text may be URL-encoded, and decoding also turns + into a space; if UTF-8 is
            // unsupported, the raw text is used as it is.
            token = URLDecoder.decode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject tdeEnv = parseEnvJson(token);
        if (tdeEnv == null) {
            ToastUtil.showToast(this, "二维码解析失败，请重新扫描");
            return;
        }
        // All five fields are required, and a missing one aborts with a toast before anything is
        // stored, so a partial environment is never saved. The name joins group and env: groupName
        // g and envName e give g/e.
        String code, name, tokenId, expiresTime;
        try {
            code = tdeEnv.getString("token");
            name = tdeEnv.getString("groupName") + "/" + tdeEnv.getString("envName");
            tokenId = tdeEnv.getString("id");
            expiresTime = tdeEnv.getString("expires");
        } catch (JSONException e) {
            ToastUtil.showToast(this, "二维码解析失败，请重新扫描");
            e.printStackTrace();
            return;
        }
        // 不是来自于js的交互的扫码 这个stoken获取失败可以不挂
        if(!isFromJs){
            try {
                String stoken = tdeEnv.getString("stoken");
                TdeEnvUtil.setTdeStoken(stoken);
            } catch (JSONException e) {
                ToastUtil.showToast(this, "stoken解析失败，无法打开环境选择列表");
                e.printStackTrace();
            }
        }


        // The token field is stored as the code token, while the whole decoded JSON text is stored
        // as the env code, which TestEnvironmentActivity reads back and parses for its token.
        TdeEnvUtil.setTdeEnvCodeToken(code);
        TdeEnvUtil.setTdeEnvCode(token);
        TdeEnvUtil.setTdeEnvName(name);
        TdeEnvUtil.setTdeId(tokenId);
        TdeEnvUtil.setExpiresTime(expiresTime);


        // onTdeIpSaved ignores the IP passed to it, so saving is fire-and-forget here.
        TdeEnvUtil.saveTdeIp(TDESettingActivity::onTdeIpSaved);

        // The new environment only takes effect after the app restarts, as the toast tells the
        // user.
        ToastUtil.showToast(this, "切换环境成功，需要重启app生效");
        showCurrentEnv(name);

    }
    // 保存TDE IP后无需额外处理
    private static void onTdeIpSaved(String ip){
    }

    /**
     * Returns null for empty or non-JSON text, and handleScanResult reports that as a failed scan.
     */
    private JSONObject parseEnvJson(String contents) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        JSONObject result = null;
        try {
            result = new JSONObject(contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
