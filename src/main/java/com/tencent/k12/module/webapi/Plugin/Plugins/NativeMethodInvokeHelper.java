/*
 * Bridges named calls from web or React pages to native Android actions. call() fills
 * methodClassMap on first use, looks up the handler class for the method name, builds a new
 * instance of it by reflection, and passes it the calling activity, the raw JSON parameter string
 * and a CallBack; an unknown name yields false. Each nested handler parses its own JSON and then
 * acts on the activity, its action bar, web view cookies, sharing, local storage, timers or
 * recording. Replies go through the CallBack, often as the shared status objects from sendSuccess
 * and sendFailure. Several handlers post work to the UI thread or finish later through listener
 * objects that are handed the same CallBack.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.beacon.event.UserAction;
import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhoneUtil;
import com.tencent.k12.common.utils.PhotoSaveTool;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.FloatWindow.TopMaskView;
import com.tencent.k12.commonview.FloatWindow.TopToast;
import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.actionbar.ShareCommonBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.widget.TimerTextView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.httptransfer.HttpTransferMgr;
import com.tencent.k12.kernel.login.action.FastLogin;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.album.AlbumActivity;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.camera.CameraActivity;
import com.tencent.k12.module.camera.CameraLog;
import com.tencent.k12.module.camera.GalleryActivity;
import com.tencent.k12.module.camera.PhotoUploadHelper;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.courselesson.TaskExaminationMemoryCache;
import com.tencent.k12.module.homework.HomeworkProgressUpdatedList;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.introduce.BindCashAccountMgr;
import com.tencent.k12.module.personalcenter.rate.RateHelper;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.k12.module.popup.PopRewardDialog;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.share.Share2QQ;
import com.tencent.k12.module.signal.LiveSignalController;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalController;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.k12.module.webapi.BindTelWebActivity;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase.CallBack;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;
import com.tencent.k12.module.wechatindex.AddWechatCenter;
import com.tencent.k12.wxapi.WXOpenApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeMethodInvokeHelper {
    private static final String LOG_TAG = "NativeMethodInvokeHelper";

    /**
     * Entry point for every bridged call. Registration is checked on each call, so the map is
     * filled once and then left alone while it stays non-empty. The returned boolean is the
     * handler's own result; false is also returned when no handler exists for the name.
     */
    public static boolean call(Activity activity, String method, String jsonParam, IReactAndWebPluginBase.CallBack callBack) {
        if (methodClassMap == null || methodClassMap.isEmpty()) {
            registerMethods();
        }
        // A new handler object is built for every call, so handlers keep no state between calls;
        // anything that must outlive the call is held by listeners, the activity or singletons.
        INativeMethod methodObject = createMethod(method);
        if (methodObject != null) {
            LogUtils.verboseLocal(LOG_TAG, "call, method=%s, jsonParam=%s", method, jsonParam);
            return methodObject.call(activity, method, jsonParam, callBack);
        } else {
            LogUtils.i(LOG_TAG, "not found methodObject");
            return false;
        }
    }

    /**
     * Registry from method name to handler class, shared by all callers. It starts empty, so the
     * first call() fills it through registerMethods(). Two names can share one class:
     * shareQQPayByOthers and share2QQ both map to ShareQqPayHandler, and the two WeChat names both
     * map to ShareWeChatPayHandler.
     */
    public static HashMap<String, Class> methodClassMap = new HashMap<>();

    /**
     * Fills the registry only when it is empty, so entries already present are never overwritten.
     * Keys are the exact, case-sensitive method strings the page sends. Each value must have a
     * no-argument constructor and implement INativeMethod, or createMethod returns null for it.
     */
    private static void registerMethods() {
        if (methodClassMap == null) {
            methodClassMap = new HashMap<>();
        }
        if (methodClassMap.isEmpty()) {
            methodClassMap.put("showTips", ShowTipsHandler.class);
            methodClassMap.put("getNetworkType", GetNetworkTypeHandler.class);
            methodClassMap.put("getAppInfo", GetAppInfoHandler.class);
            methodClassMap.put("showDialog", ShowDialogHandler.class);
            methodClassMap.put("refreshSkey", RefreshSkeyHandler.class);
            methodClassMap.put("showLoginView", ShowLoginViewHandler.class);
            methodClassMap.put("dispatchEvent", DispatchEventHandler.class);
            methodClassMap.put("closePage", ClosePageHandler.class);
            methodClassMap.put("backEventHandle", BackEventHandler.class);
            methodClassMap.put("interceptBackEvent", InterceptBackEventHandler.class);
            methodClassMap.put("setCenterTitle", SetCenterTitleHandler.class);
            methodClassMap.put("setLeftTitle", SetLeftTitleHandler.class);
            methodClassMap.put("setRightTitle", SetRightTitleHandler.class);
            methodClassMap.put("getAuthKey", GetAuthKeyHandler.class);
            methodClassMap.put("setScrollHeight", SetScrollHeightHandler.class);
            methodClassMap.put("showShareSelectDlg", ShowShareSelectDlgHandler.class);
            methodClassMap.put("shareQQPayByOthers", ShareQqPayHandler.class);
            methodClassMap.put("shareWeChatPayByOthers", ShareWeChatPayHandler.class);
            methodClassMap.put("setPageStatus", SetPageStatusHandler.class);
            methodClassMap.put("reportEvent", ReportEventHandler.class);
            methodClassMap.put("setLandscape", SetLandscapeHandler.class);
            methodClassMap.put("isQQWxInstalled", IsQqWxInstalledHandler.class);
            methodClassMap.put("openAppPage", OpenAppPageHandler.class);
            methodClassMap.put("showLayer", ShowLayerHandler.class);
            methodClassMap.put("updateExamProgress", UpdateExamProgressHandler.class);
            methodClassMap.put("addRightButton", AddRightButtonHandler.class);
            methodClassMap.put("leadGoodRate", LeadGoodRateHandler.class);
            methodClassMap.put("translucentTop", TranslucentTopHandler.class);
            methodClassMap.put("setCookie", SetCookieHandler.class);
            methodClassMap.put("getCookie", GetCookieHandler.class);
            methodClassMap.put("removeCookie", RemoveCookieHandler.class);
            methodClassMap.put("dialNumber", DialNumberHandler.class);
            methodClassMap.put("fetchTime", FetchTimeHandler.class);
            methodClassMap.put("appmarket", AppMarketHandler.class);
            methodClassMap.put("takePhoto", TakePhotoHandler.class);
            methodClassMap.put("reuploadPhoto", ReuploadPhotoHandler.class);
            methodClassMap.put("viewPhotos", ViewPhotosHandler.class);
            methodClassMap.put("startTimer", StartCenterTimerHandler.class);
            methodClassMap.put("stopTimer", StopCenterTimerHandler.class);
            methodClassMap.put("getExamInfo", GetExamInfoHandler.class);//获取考试信息
            methodClassMap.put("showTopBorder", ShowTopBorderHandler.class);
            methodClassMap.put("userGradeDidChanged", UserGradeChangedHandler.class);
            methodClassMap.put("showTopToast", ShowTopToastHandler.class);//text toast
            methodClassMap.put("showVoteResponseView", ShowVoteResponseViewHandler.class);//答题卡发鱼饼
            methodClassMap.put("showNavMask", ShowNavMaskHandler.class);// 显示导航蒙层
            methodClassMap.put("hideNavMask", HideNavMaskHandler.class);// 隐藏导航蒙层
            methodClassMap.put("getTopBarHeight", GetTopBarHeightHandler.class);// 获取顶部bar高度
            methodClassMap.put("setCenterTimerVisible", SetCenterTimerVisibleHandler.class);// 设置Webview 倒計時
            methodClassMap.put("writeLog", WriteLogHandler.class);//写日志
            methodClassMap.put("transferHttpRequest", TransferHttpRequestHandler.class);
            methodClassMap.put("skipSettingPsw", SkipSettingPswHandler.class);
            methodClassMap.put("takeAvatarPhoto", TakeAvatarPhotoHandler.class);
            methodClassMap.put("updateUserInfo", UpdateUserInfoHandler.class);
            methodClassMap.put("beginAudioRecording", BeginAudioRecordingHandler.class);//开启音频录制
            methodClassMap.put("finishAudioRecording", FinishAudioRecordingHandler.class);//关闭音频录制
            methodClassMap.put("startRightTimer", StartRightTimerHandler.class);// 开启右侧倒计时
            methodClassMap.put("stopRightTimer", StopRightTimerHandler.class);
            methodClassMap.put("setRightTimerVisible", SetRightTimerVisibleHandler.class);//设置右侧计时器是否可用
            methodClassMap.put("navBarTakeover", NavBarTakeoverHandler.class);//导航条接管
            methodClassMap.put("pptPageReady", PptPageReadyHandler.class);
            methodClassMap.put("jumpToWXMiniProgram",JumpToWxMiniProgramHandler.class);// 支持微信小程序
            methodClassMap.put("isWXSupportJumpToMP",IsWxSupportMiniProgramHandler.class);//判断当前微信是否支持小程序
            methodClassMap.put("imei",ImeiHandler.class);
            methodClassMap.put("bindPhoneSuccess",BindPhoneSuccessHandler.class);
            methodClassMap.put("bindCashAccount",BindCashAccountHandler.class);
            // Alias names: these reuse the share handlers already registered for
            // shareQQPayByOthers and shareWeChatPayByOthers, so both spellings read the same
            // title, summary, url and coverImageUrl fields.
            methodClassMap.put("share2QQ",ShareQqPayHandler.class);
            methodClassMap.put("share2WeChat",ShareWeChatPayHandler.class);
            methodClassMap.put("saveFile",SaveFileHandler.class);//保存图片
            methodClassMap.put("shareImage",ShareImageHandler.class);//分享图片
            methodClassMap.put("addWechat",AddWechatHandler.class);//添加微信好友
            methodClassMap.put("verifyCode",VerifyCodeHandler.class);//验证码校验
            methodClassMap.put("popViewControllerWithCount",PopViewControllerHandler.class);
        }
    }

    /**
     * Returns null when the key is absent, so callers can branch on presence without catching an
     * exception. The typed getters below follow the same pattern and use 0, 0L, false or null as
     * the absent value.
     */
    private static String getStringParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getString(paramName);
        }
        return null;
    }

    /**
     * An absent key gives 0, which callers cannot tell apart from an explicit 0.
     * GetExamInfoHandler relies on this and treats a missing courseId as invalid.
     */
    private static int getIntParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getInt(paramName);
        } else {
            return 0;
        }
    }

    /**
     * Null on absence lets SetRightTitleHandler fall back to the single-button path when no
     * configs array is sent.
     */
    private static JSONArray getJsonArrayParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getJSONArray(paramName);
        }
        return null;
    }

    /**
     * Uses the same absent-means-zero rule as getIntParam, but for 64-bit ids such as taskid and
     * taskId.
     */
    private static long getLongParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getLong(paramName);
        } else {
            return 0L;
        }
    }

    /**
     * An absent key means false, so ShowLayerHandler treats a missing forceShow as a normal
     * show-once request.
     */
    private static boolean getBooleanParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getBoolean(paramName);
        } else {
            return false;
        }
    }

    /**
     * Null on absence; TransferHttpRequestHandler turns a null headers object into its -101 error
     * reply.
     */
    private static JSONObject getJsonObjectParam(JSONObject jo, String paramName) throws JSONException {
        JSONObject subJson = jo;
        if (subJson.has(paramName)) {
            return subJson.getJSONObject(paramName);
        }
        return null;
    }

    /**
     * 根据方法名找到对应的处理对象
     *
     * @param method 方法名
     * @return 返回最终处理对象
     */
    private static INativeMethod createMethod(String method) {
        if (methodClassMap == null) {
            registerMethods();
        }

        // An unregistered name returns null here, and call() then logs it and returns false.
        Class<?> methodClass = methodClassMap.get(method);
        if (methodClass == null) {
            return null;
        }
        try {
            // newInstance uses the no-argument constructor, and each handler declares an empty
            // public one.
            Object obj = methodClass.newInstance();
            INativeMethod methodObj = null;
            // A registered class that does not implement INativeMethod yields null here instead of
            // a ClassCastException.
            if (obj instanceof INativeMethod) {
                methodObj = (INativeMethod) obj;
            }
            return methodObj;
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the text field as a toast. A missing text field or malformed JSON is swallowed and the
     * call still returns true. No reply is sent on any path.
     */
    private static class ShowTipsHandler implements INativeMethod {

        public ShowTipsHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);

                String text = jo.getString("text");
                MiscUtils.showToast(text);
            } catch (JSONException e) {
            }
            return true;
        }
    }

    /**
     * Ignores the parameters and replies with the integer network type from NetworkState, written
     * as a decimal string.
     */
    private static class GetNetworkTypeHandler implements INativeMethod {

        public GetNetworkTypeHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            int netState = NetworkState.getNetworkType();
            callBack.onResult(String.valueOf(netState));
            return true;
        }
    }

    /**
     * Builds one JSON object of app, OS, login and device details and replies with it once. Any
     * failed put returns false before the reply, so the page gets either the full object or no
     * reply at all.
     */
    private static class GetAppInfoHandler implements INativeMethod {

        public GetAppInfoHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            LogUtils.i("DeviceInfo", "getAppInfo");
            // Keys in order: app_version as the integer version code, os_version, uid_type,
            // userAgent (the device model), localVersionRN, app_version_name, then the three
            // device identifiers.
            JSONObject data = new JSONObject();
            try {
                data.put("app_version", VersionUtils.getVersionCode());// 取整型版本号
            } catch (JSONException e) {
                return false;
            }
            try {
                data.put("os_version", DeviceInfo.getVersionRelease());
            } catch (JSONException e) {
                return false;
            }
            try {
                String uIdType = "qq";
                // uid_type starts as qq and changes only for login type 2, which gives wechat, or
                // for a mobile login. Types 0 and 1003 keep qq explicitly, and any other
                // non-mobile type also ends as qq.
                if (KernelUtil.getLoginType() == 0
                        || KernelUtil.getLoginType() == 1003) {
                    uIdType = "qq";
                } else if (KernelUtil.getLoginType() == 2) {
                    uIdType = "wechat";
                } else if (KernelUtil.isMobileLogin()) {
                    uIdType = "mobile";
                }
                data.put("uid_type", uIdType);
            } catch (JSONException e) {
                return false;
            }
            try {
                data.put("userAgent", DeviceInfo.getModel());
            } catch (JSONException e) {
                return false;
            }
            try {
                // localVersionRN is sent as the constant 0.
                data.put("localVersionRN", 0);
            } catch (JSONException e) {
                return false;
            }

            try {
                data.put("app_version_name", VersionUtils.getVersionName());// 取字符型运营版本号
            } catch (JSONException e) {
                return false;
            }
            try {
                // The device identifiers are read with the application context rather than the
                // activity.
                String deviceId = DeviceInfo.getDeviceId(context.getApplicationContext());
                String deviceType = DeviceInfo.getModel();
                String androidId = DeviceInfo.getAndroidID(context.getApplicationContext());
                data.put("device_id", deviceId);
                data.put("device_type", deviceType);
                data.put("android_id", androidId);
                LogUtils.i("DeviceInfo", "deviceId = " + deviceId + ", deviceType = " + deviceType + ", androidId = " + androidId);
            } catch (JSONException e) {
                return false;
            }
            callBack.onResult(data.toString());
            return true;
        }
    }

    /**
     * Shows a confirmation dialog whose buttons come from needOkBtn and needCancelBtn; both are
     * false when absent. The click listeners receive the CallBack and produce the reply.
     */
    static class ShowDialogHandler implements INativeMethod {

        public ShowDialogHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                // title and text are read with getString, so a missing field throws; the handler
                // then returns false and no dialog is shown.
                JSONObject jo = new JSONObject(jsonStr);
                boolean showOkBtn = false;
                boolean showCancelBtn = false;
                if (jo.has("needOkBtn")) {
                    showOkBtn = jo.getBoolean("needOkBtn");
                }
                if (jo.has("needCancelBtn")) {
                    showCancelBtn = jo.getBoolean("needCancelBtn");
                }
                // With both flags true, a two-button dialog opens on the calling activity. With
                // only needOkBtn, a one-button dialog opens on the current foreground activity.
                // With only needCancelBtn, or neither flag, nothing is shown and the call still
                // returns true.
                if(showOkBtn && showCancelBtn) {
                    DialogUtil.createDialog(context,
                            jo.getString("title"), jo.getString("text"),
                            MiscUtils.getString(R.string.cancel), MiscUtils.getString(R.string.ok),
                            new DialogCancelClickListener(this, callBack),
                            new DialogOkClickListener(this, callBack)).show();
                }else if(showOkBtn){
                    DialogUtil.createOneBtnDialog(AppRunTime.getInstance().getCurrentActivity(),
                            jo.getString("title"), jo.getString("text"), MiscUtils.getString(R.string.ok),
                            new DialogConfirmClickListener(this, callBack)).show();
                }
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Refreshes login tickets only when the user is logged in and the page is a
     * WebOpenUrlActivity. Otherwise it returns true without refreshing or replying.
     */
    static class RefreshSkeyHandler implements INativeMethod {

        public RefreshSkeyHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            LogUtils.d(LOG_TAG, "RefreshSkey");
            if (K12LoginMgr.getInstance().isLogin() && context instanceof WebOpenUrlActivity) {
                final WebOpenUrlActivity activity = (WebOpenUrlActivity) context;
                // The account id read here is handed to CookieRefreshListener together with the
                // activity and the CallBack, and the listener handles the refresh result.
                final String thisUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                K12CookieMgr.getInstance().refreshTickets(new CookieRefreshListener(this, thisUin, activity, context, callBack));
            }
            return true;
        }
    }

    /**
     * Posts JsBackRespondRunnable to the UI thread so the runnable works on the activity there. It
     * neither reads the JSON nor replies.
     */
    static class BackEventHandler implements INativeMethod {

        public BackEventHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonText, CallBack reply) {
            ThreadMgr.postToUIThread(new JsBackRespondRunnable(this, context));
            return true;
        }
    }

    /**
     * Reads the required integer enable and hands it to InterceptCompleteRunnable on the UI
     * thread. A missing or non-integer enable returns false and posts nothing.
     */
    static class InterceptBackEventHandler implements INativeMethod {

        public InterceptBackEventHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonText, CallBack reply) {
            int enable;
            try {
                JSONObject data = new JSONObject(jsonText);
                enable = data.getInt("enable");
            } catch (JSONException e) {
                return false;
            }
            ThreadMgr.postToUIThread(new InterceptCompleteRunnable(this, context, enable));
            return true;
        }
    }

    /**
     * Updates the centre of a CommonActionBar from JSON. A non-null imageIcon takes priority: the
     * logo is shown and loaded from that URL, and no text fields are applied. Otherwise the title
     * is made visible and its text set, while color, enable, font, bold and status change only
     * when they are present.
     */
    private static class SetCenterTitleHandler implements INativeMethod {

        public SetCenterTitleHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            // Pages that are not a CommonActionBarActivity, and bars that are not a
            // CommonActionBar, return true with no change.
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        String imageIcon = getStringParam(jo, "imageIcon");
                        if (imageIcon != null) {
                            ImageView centerLogo = ((CommonActionBar) actionBar).getCenterLogo();
                            centerLogo.setVisibility(View.VISIBLE);
                            EduImageLoader.getInstance().load(imageIcon).display(centerLogo);
                            return true;
                        }
                        String titleText = getStringParam(jo, "centerTitle");
                        TextView title = ((CommonActionBar) actionBar).getCenterTitleView();
                        if (title == null) {
                            return false;
                        }
                        title.setVisibility(View.VISIBLE);
                        // centerTitle takes precedence. An empty or absent centerTitle falls back
                        // to the text field, which may itself be null and then leaves the title
                        // blank.
                        title.setText(TextUtils.isEmpty(titleText) ?
                                getStringParam(jo, "text") : titleText);
                        String color = getStringParam(jo, "color");
                        if (!TextUtils.isEmpty(color)) {
                            // The OR forces the alpha byte to 0xFF whatever number Utils.parseInt
                            // returns, so 0x336699 becomes 0xFF336699 and the text is opaque; the
                            // fallback 0 becomes opaque black.
                            int colorInt = Utils.parseInt(color, 0) | 0xff000000;
                            title.setTextColor(colorInt);
                        }
                        String enable = getStringParam(jo, "enable");
                        if (!TextUtils.isEmpty(enable)) {
                            // Only the exact string 0 disables the title. Any other non-empty
                            // value, such as 1 or false, enables it.
                            title.setEnabled(!TextUtils.equals(enable, "0"));
                        }
                        String font = getStringParam(jo, "font");
                        if (!TextUtils.isEmpty(font)) {
                            // setTextSize(float) takes scaled pixels, so font is a size in sp; 18
                            // is the fallback handed to Utils.parseInt.
                            title.setTextSize(Utils.parseInt(font, 18));
                        }
                        String bold = getStringParam(jo, "bold");
                        if (!TextUtils.isEmpty(bold)) {
                            title.getPaint().setFakeBoldText(!TextUtils.equals(bold, "0"));
                        }
                        // status picks the trailing arrow: 1 shows the up icon and tags the view
                        // 1, 2 shows the down icon with tag 2, and 0 clears both. Any other value
                        // leaves the current arrow and tag. An absent status clears them the same
                        // way as 0.
                        if (jo.has("status")) {
                            int status = getIntParam(jo, "status");
                            if (status == 1) {
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_actionbar_up);
                                // setCompoundDrawables draws nothing for a drawable without
                                // bounds, so the drawable's intrinsic size is set first.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                title.setCompoundDrawables(null, null, drawable, null);
                                // The arrow state is stored as a string tag on the title view, so
                                // it can be read back from that view.
                                title.setTag("1");
                            } else if (status == 2) {
                                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_actionbar_down);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                title.setCompoundDrawables(null, null, drawable, null);
                                title.setTag("2");
                            } else if (status == 0) {
                                title.setCompoundDrawables(null, null, null, null);
                                title.setTag("0");
                            }
                        } else {
                            title.setCompoundDrawables(null, null, null, null);
                            title.setTag("0");
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            return true;
        }
    }

    /**
     * Applies the centre-title logic to the left slot, with fewer fields: no font, bold or status.
     * Here image and text are mutually exclusive, and showing one hides the other.
     */
    private static class SetLeftTitleHandler implements INativeMethod {

        public SetLeftTitleHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof CommonActionBar){
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        // The image URL is handed to the bar even when it is null, before the
                        // branch below decides between image and text.
                        String imageIcon = getStringParam(jo, "imageIcon");
                        ((CommonActionBar)actionBar).setLeftImageUrl(imageIcon);
                        if (imageIcon != null) {
                            ImageView leftImage = ((CommonActionBar) actionBar).getLeftImageView();
                            leftImage.setVisibility(View.VISIBLE);
                            ((CommonActionBar) actionBar).getLeftTitleView().setVisibility(View.GONE);
                            EduImageLoader.getInstance().load(imageIcon).display(leftImage);
                            return true;
                        }
                        String titleText = getStringParam(jo, "leftTitle");
                        TextView title = ((CommonActionBar) actionBar).getLeftTitleView();
                        if (title == null) {
                            return false;
                        }
                        title.setVisibility(View.VISIBLE);
                        ((CommonActionBar) actionBar).getLeftImageView().setVisibility(View.GONE);
                        // As in the centre title, leftTitle takes precedence over text, and the
                        // text view replaces the left image.
                        title.setText(TextUtils.isEmpty(titleText)?
                                getStringParam(jo, "text") : titleText);
                        String color = getStringParam(jo, "color");
                        if (!TextUtils.isEmpty(color)) {
                            int colorInt = Utils.parseInt(color, 0) | 0xff000000;
                            title.setTextColor(colorInt);
                        }
                        String enable = getStringParam(jo, "enable");
                        if (!TextUtils.isEmpty(enable)) {
                            title.setEnabled(!TextUtils.equals(enable, "0"));
                        }

                    } catch (JSONException e) {
                        return false;
                    }
                    return true;
                }

                return true;
            }

            return true;
        }
    }

    private static class SetRightTitleHandler implements INativeMethod {

        public SetRightTitleHandler() {
        }

        /**
         * Handles a single right-slot update when no configs array is sent. imageIconDefault
         * decides between image and text. When it is present, that default image is shown and the
         * text view hidden; imageIcon is only stored on the bar as the highlight URL. Without it,
         * the text path applies rightTitle or text, then color, enable, fontSize and border.
         */
        private boolean applyRightTitle(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        String imageUrlDefault = getStringParam(jo, "imageIconDefault");
                        String imageUrlHighlight = getStringParam(jo, "imageIcon");
                        ((CommonActionBar) actionBar).setRightDefaultImageUrl(imageUrlDefault);
                        ((CommonActionBar) actionBar).setRightImageUrl(imageUrlHighlight);
                        if (imageUrlDefault != null) {
                            ImageView rightImage = ((CommonActionBar) actionBar).getRightImageView();
                            rightImage.setVisibility(View.VISIBLE);
                            ((CommonActionBar) actionBar).getRightTitleView().setVisibility(View.GONE);
                            EduImageLoader.getInstance().load(imageUrlDefault).display(rightImage);
                            return true;
                        }
                        String titleText = getStringParam(jo, "rightTitle");
                        TextView title = ((CommonActionBar) actionBar).getRightTitleView();
                        if (title == null) {
                            return false;
                        }
                        title.setVisibility(View.VISIBLE);
                        ((CommonActionBar) actionBar).getRightImageView().setVisibility(View.GONE);
                        title.setText(TextUtils.isEmpty(titleText) ?
                                getStringParam(jo, "text") : titleText);
                        String color = getStringParam(jo, "color");
                        if (!TextUtils.isEmpty(color)) {
                            int colorInt = Utils.parseInt(color, 0) | 0xff000000;
                            title.setTextColor(colorInt);
                        }
                        String enable = getStringParam(jo, "enable");
                        if (!TextUtils.isEmpty(enable)) {
                            title.setEnabled(!TextUtils.equals(enable, "0"));
                        }
                        // A fontSize that is absent or not positive resets the size to 16sp. A
                        // positive value is applied in dp, so 14 means 14dp rather than 14sp and
                        // does not follow the user's font scale.
                        int font = getIntParam(jo, "fontSize");
                        if (font <= 0) {
                            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        } else {
                            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font);
                        }
                        // Only border equal to 1 draws the bordered background. Any other value,
                        // or no value, removes the background.
                        boolean border = getIntParam(jo, "border") == 1;
                        if (border) {
                            title.setBackgroundResource(R.drawable.actionbar_text_border);
                        } else {
                            title.setBackground(null);
                        }

                    } catch (JSONException e) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Routes to applyRightTitle when configs is absent. With configs, only a CommonActionBar
         * inside a WebOpenUrlActivity is updated, and each config entry registers one button with
         * the activity by its index.
         */
        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    // The JSON is parsed here only to choose the path; it is parsed again below
                    // for the configs loop.
                    JSONArray configs = getJsonArrayParam(jo, "configs");
                    if (configs == null) {
                        return applyRightTitle(context, action, jsonStr, callBack);
                    }
                } catch (JSONException e) {
                    return false;
                }
                if (actionBar instanceof CommonActionBar && context instanceof WebOpenUrlActivity) {
                    WebOpenUrlActivity webActivity = (WebOpenUrlActivity) context;
                    // 更新右侧多个按钮
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        JSONArray configs = getJsonArrayParam(jo, "configs");
                        if (configs == null) {
                            return applyRightTitle(context, action, jsonStr, callBack);
                        }
                        // Each config carries an index and either an image object or a text
                        // object. image wins when both are present, and an entry with neither is
                        // skipped.
                        for (int i = 0; i < configs.length(); i++) {
                            JSONObject config = configs.getJSONObject(i);
                            // A non-object entry makes getJSONObject throw, which ends the loop
                            // and returns false; entries applied before it stay applied.
                            if (config == null) {
                                continue;
                            }
                            int index = getIntParam(config, "index");
                            JSONObject image = getJsonObjectParam(config, "image");
                            JSONObject text = getJsonObjectParam(config, "text");
                            if (image != null) {
                                String normal = getStringParam(image, "normal");
                                String highlight = getStringParam(image, "highlight");
                                String pressed = getStringParam(image, "pressed");
                                // Index 0 reuses the bar's own right image view and hides its text
                                // view. A higher index gets a new ImageView, handed to the
                                // activity with the same three URLs.
                                if (index == 0) {
                                    ImageView rightImage = ((CommonActionBar) actionBar).getRightImageView();
                                    if (rightImage != null) {
                                        rightImage.setVisibility(View.VISIBLE);
                                        ((CommonActionBar) actionBar).getRightTitleView().setVisibility(View.GONE);
                                        webActivity.addRightContainerActionBarItemConfig(index, normal, highlight, pressed, rightImage);
                                    }
                                } else {
                                    webActivity.addRightContainerActionBarItemConfig(index, normal, highlight, pressed, new ImageView(activity));
                                }
                            } else if (text != null) {
                                // Text colours arrive as integers and are passed on as decimal
                                // strings, so a missing colour becomes "0", and a normal of
                                // 16777215 is passed as "16777215".
                                int normal = getIntParam(text, "normal");
                                int highlight = getIntParam(text, "highlight");
                                int pressed = getIntParam(text, "pressed");
                                String title = getStringParam(text, "title");
                                if (index == 0) {
                                    TextView rightTitle = ((CommonActionBar) actionBar).getRightTitleView();
                                    if (rightTitle != null) {
                                        rightTitle.setVisibility(View.VISIBLE);
                                        rightTitle.setText(title);
                                        ((CommonActionBar) actionBar).getRightImageView().setVisibility(View.GONE);
                                        webActivity.addRightContainerActionBarItemConfig(index, Integer.toString(normal), Integer.toString(highlight), Integer.toString(pressed), rightTitle);
                                    }
                                } else {
                                    TextView realRightTitle = new TextView(activity);
                                    realRightTitle.setText(title);
                                    webActivity.addRightContainerActionBarItemConfig(index, Integer.toString(normal), Integer.toString(highlight), Integer.toString(pressed), realRightTitle);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
    }

    private static class GetAuthKeyHandler implements INativeMethod {

        public GetAuthKeyHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            JSONObject data = new JSONObject();
            try {
                data.put("", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Passes the required integer height to the CommonActionBar, and for a WebOpenUrlActivity also
     * runs doActionBarAnim(false). A missing height returns false.
     */
    private static class SetScrollHeightHandler implements INativeMethod {

        public SetScrollHeightHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        int height = jo.getInt("height");
                        ((CommonActionBar) actionBar).setScrollHeight(height);
                        if (context instanceof WebOpenUrlActivity) {
                            ((WebOpenUrlActivity) context).doActionBarAnim(false);
                        }
                        if (callBack != null) {
                            // The reply is the fixed string 48, whatever height was sent.
                            callBack.onResult(String.valueOf(48));
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Opens the share panel of a ShareCommonBar. title, summary, url and coverImageUrl are
     * required. If one is missing, parsing stops there and the fields not yet read are left as a
     * new ShareInfo has them; showShare still runs with the partly filled ShareInfo.
     */
    private static class ShowShareSelectDlgHandler implements INativeMethod {

        public ShowShareSelectDlgHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof ShareCommonBar) {
                    CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        shareInfo.title = jo.getString("title");
                        shareInfo.summary = jo.getString("summary");
                        shareInfo.url = jo.getString("url").trim();
                        shareInfo.imageUrl = jo.getString("coverImageUrl").trim();
                        String weiboTitle = "";
                        String weiboSummary = "";
                        String weiboUrl = "";
                        String weiboImgUrl = "";
                        // Each weibo_ field is optional. An absent or empty one falls back to the
                        // matching general field, so a page can override only what differs, for
                        // example just weibo_title.
                        if(jo.has("weibo_title")){
                            weiboTitle = jo.getString("weibo_title");
                        }
                        if(jo.has("weibo_summary")){
                            weiboSummary = jo.getString("weibo_summary");
                        }
                        if(jo.has("weibo_url")){
                            weiboUrl = jo.getString("weibo_url").trim();
                        }
                        if(jo.has("weibo_coverImageurl")){
                            weiboImgUrl = jo.getString("weibo_coverImageurl").trim();
                        }
                        if(TextUtils.isEmpty(weiboTitle)){
                            weiboTitle = shareInfo.title;
                        }
                        if(TextUtils.isEmpty(weiboSummary)){
                            weiboSummary = shareInfo.summary;
                        }
                        if(TextUtils.isEmpty(weiboUrl)){
                            weiboUrl = shareInfo.url;
                        }
                        if(TextUtils.isEmpty(weiboImgUrl)){
                            weiboImgUrl = shareInfo.imageUrl;
                        }
                        LogUtils.i(LOG_TAG,"weibo extra info, title:" + weiboTitle + " summary:" + weiboSummary + " url:" + weiboUrl + " cover:" + weiboImgUrl);
                        shareInfo.weiboTitle = weiboTitle;
                        shareInfo.weiboSummary = weiboSummary;
                        shareInfo.weiboImageUrl = weiboImgUrl;
                        shareInfo.weiboUrl = weiboUrl;

                        String weChatDes = shareInfo.summary;
                        String weiboDes = shareInfo.summary;

                        // 空间分享有4个type，分别为 课程官网页，讲座页，老师页，其他
                        if (shareInfo.url.contains("course.html")) {
                            weiboDes = "《" + shareInfo.title + "》,我在星光课堂发现的这门课还不错，跟我一起来报个名吧！";
                            weChatDes = weiboDes;
                        } else if (shareInfo.url.contains("activities")) {
                            weiboDes = shareInfo.summary;
                            weChatDes = shareInfo.summary;
                        } else if (shareInfo.url.contains("teacher.html")) {
                            weiboDes = shareInfo.title + "-" + shareInfo.summary;
                            weChatDes = weiboDes;
                        }
                        // The weibo text is built from the resolved weibo title, summary and url
                        // plus the download_link string resource, in that order.
                        shareInfo.weiboContent = String.format("#%s# %s%s下载星光课堂查看更多%s @星光课堂，让学习变得简单！", shareInfo.weiboTitle, shareInfo.weiboSummary, shareInfo.weiboUrl, activity.getString(R.string.download_link));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ShareCommonBar) actionBar).showShare(shareInfo);
                    return true;
                }

                return true;
            }
            return true;
        }
    }

    /**
     * Shares a link card to WeChat. Parse errors are only printed, so the share goes ahead with
     * whatever fields were read. The cover image is loaded first, and the success and failure
     * listeners each receive the WX API and the ShareInfo to continue.
     */
    static class ShareWeChatPayHandler implements INativeMethod {

        public ShareWeChatPayHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();
            try {
                JSONObject jo = new JSONObject(jsonStr);
                shareInfo.title = jo.getString("title");
                shareInfo.summary = jo.getString("summary");
                shareInfo.url = jo.getString("url").trim();
                shareInfo.imageUrl = jo.getString("coverImageUrl").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            WXOpenApi wxOpenApi = new WXOpenApi();
            // The WX API is initialised with the current foreground activity, not the calling one.
            wxOpenApi.initWXApi(AppRunTime.getInstance().getCurrentActivity());
            EduImageLoader.getInstance().load(shareInfo.imageUrl).apply(buildImageOption())
                    .loadingFailed(new WxShareImageFailListener(this, wxOpenApi, shareInfo))
                    .loadingComplete(new WxShareImageSuccessListener(this, wxOpenApi, shareInfo))
                    .getImage();
            return true;
        }
    }
    /**
     * Image options for share covers: a default picture for empty or failed URLs, memory and disk
     * caching, and RGB_565, which stores 2 bytes per pixel instead of ARGB_8888's 4 and keeps no
     * alpha.
     */
    private static LoaderOption buildImageOption() {
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic).showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    /**
     * Reads the same four fields as the WeChat share and sends them straight to Share2QQ with the
     * current foreground activity. ShareResultToastListener receives the result; the CallBack is
     * not passed on.
     */
    static class ShareQqPayHandler implements INativeMethod {

        public ShareQqPayHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();
            try {
                JSONObject jo = new JSONObject(jsonStr);
                shareInfo.title = jo.getString("title");
                shareInfo.summary = jo.getString("summary");
                shareInfo.url = jo.getString("url").trim();
                shareInfo.imageUrl = jo.getString("coverImageUrl").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Share2QQ.share2QQ(AppRunTime.getInstance().getCurrentActivity(), shareInfo.title, shareInfo.summary, shareInfo.url, shareInfo.imageUrl, new ShareResultToastListener(this));

            return true;
        }

    }

    /**
     * Saves an image to the photo album. Only type image with dest photo does anything. fileType
     * base64 saves at once and replies; fileType url loads the image and leaves saving and
     * replying to the callbacks. Any other combination returns true with no reply.
     */
    static class SaveFileHandler implements INativeMethod {

        public SaveFileHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if(context != null){
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    // optString returns an empty string for an absent key, so dest.equals below
                    // cannot throw on a missing dest.
                    String type = jo.optString("type");
                    String dest = jo.optString("dest");
                    String file = jo.optString("file");
                    String fileType = jo.optString("fileType");
                   if("image".equals(type)){
                       if(dest.equals("photo")){
                           if("base64".equals(fileType)){
                               byte [] bitmapArray;
                               // file is expected in data-URL form, such as
                               // data:image/png;base64,<payload>. The second comma-separated piece
                               // is decoded. Without a comma, index 1 throws, and the catch below
                               // sends a failure.
                               bitmapArray = Base64.decode(file.split(",")[1], Base64.DEFAULT);
                               // decodeByteArray returns null when the bytes are not a decodable
                               // image.
                               Bitmap bt = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                               String uri = PhotoSaveTool.save2PhotoAlbumsPath(context, bt);
                               // An empty returned path is reported as a failed save, with a toast
                               // and status 1. A non-empty path gives a success toast and status
                               // 0.
                               if(TextUtils.isEmpty(uri)){
                                   ToastUtil.showShortToast(context, "相册权限未开启，保存失败");
                                   sendFailure(callBack);
                               }else{
                                   ToastUtil.showShortToast(context, "保存成功");
                                   sendSuccess(callBack);
                               }
                           }else if("url".equals(fileType)){
                               // The URL branch replies later. The failed, complete and cancelled
                               // callbacks each hold the CallBack, and the complete one also gets
                               // the activity it needs to save.
                               EduImageLoader.getInstance().load(file).loadingFailed(new ImageLoadingFailedCallback(this, callBack))
                                       .loadingComplete(new ImageSaveCompleteCallback(this, context, callBack))
                                       .loadingCancelled(new ImageLoadingCancelledCallback(this, callBack)).getImage();
                           }

                       }
                   }
                } catch (Exception e) {
                    LogUtils.d(LOG_TAG, "SaveFile fail, msg = " + e.getMessage());
                    sendFailure(callBack);
                }
            }else{
                sendFailure(callBack);
                return false;
            }
            return true;
        }
    }


    /**
     * Saves a Base64 image from data to the album, then shares it to the target chosen by type.
     * The save runs first because three of the four targets take the saved file path; target 0
     * shares the decoded Bitmap instead. A successful share sends no reply; only the failure paths
     * call sendFailure.
     */
    private static class ShareImageHandler implements INativeMethod {

        public ShareImageHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr,final CallBack callBack) {
            if(context != null){
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    String file = jo.optString("data");
                    String image_scene = jo.optString("type");
                    int scene = 0;
                    byte [] bitmapArray;
                    // Uses the same data-URL split as SaveFileHandler; a missing comma throws and
                    // becomes a failure reply.
                    bitmapArray = Base64.decode(file.split(",")[1], Base64.DEFAULT);
                    Bitmap bt = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    String imagePath = PhotoSaveTool.save2PhotoAlbumsPath(context, bt);
                    if(TextUtils.isEmpty(imagePath)){
                        ToastUtil.showShortToast(context, "相册权限未开启，分享失败");
                        sendFailure(callBack);
                    }else{
                        // type maps to a scene index: "1" to 0, "2" to 1, "3" to 2 and "4" to 3.
                        // Anything else maps to -1, which shares nothing but keeps the saved copy
                        // and returns true. For example, type "3" gives scene 2, so webSharePic2QQ
                        // runs with the saved path.
                        switch (image_scene){
                            case "1":
                                break;
                            case "2":
                                scene = 1;
                                break;
                            case "3":
                                scene = 2;//QQ 好友
                                break;
                            case "4":
                                scene = 3;//QQ空间
                                break;
                            default:
                                scene = -1;
                                break;
                        }
                        switch (scene){
                            case 0://微信好友
                                IntroduceShareUtil.webShareImg2WeChat(bt, context);
                                break;
                            case 1://微信朋友圈
                                IntroduceShareUtil.webShareImg2WeChatMoment(imagePath, context);
                                break;
                            case 2://qq
                                IntroduceShareUtil.webSharePic2QQ(imagePath, context);
                                break;
                            case 3://qq空间
                                IntroduceShareUtil.webSharePic2Qzone(imagePath, context);
                                break;
                            default:
                                break;
                        }

                    }
                } catch (Exception e) {
                    LogUtils.d(LOG_TAG, "SaveFile fail, msg = " + e.getMessage());
                    sendFailure(callBack);

                }

            }else{
                sendFailure(callBack);
                return false;
            }

            return true;
        }
    }

    /**
     * Hands the raw JSON string to AddWechatCenter and shows it. Exceptions during setup become a
     * failure reply. A null activity replies failure and returns false.
     */
    private static class AddWechatHandler implements INativeMethod {

        public AddWechatHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null) {
                try {
                    AddWechatCenter addWechatCenter = new AddWechatCenter(context);
                    addWechatCenter.setData(jsonStr);
                    addWechatCenter.show();
                } catch (Exception e) {
                    LogUtils.d(LOG_TAG, "AddWechatByNative fail, msg = " + e.getMessage());
                    sendFailure(callBack);
                }
                return true;
            }
            sendFailure(callBack);
            return false;
        }
    }


    /**
     * Passes nickName and avatarUrl to AccountMgr, trimming the URL first. Either value may be
     * null when absent. Any exception returns false.
     */
    private static class UpdateUserInfoHandler implements INativeMethod {

        public UpdateUserInfoHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                String nickName = getStringParam(jo, "nickName");
                String avatarUrl = getStringParam(jo, "avatarUrl");
                if (avatarUrl != null) {
                    avatarUrl = avatarUrl.trim();
                }
                AccountMgr.getInstance().updateAccountInfo(nickName, avatarUrl);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    /**
     * key and value are required; if either is missing, the call returns false before anything is
     * stored. No reply is sent.
     */
    private static class SetCookieHandler implements INativeMethod {

        public SetCookieHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                String key = "";

                if (jo.has("key")) {
                    key = jo.getString("key");
                } else {
                    return false;
                }

                String value = "";
                if (jo.has("value")) {
                    value = jo.getString("value");
                } else {
                    return false;
                }
                // Default expiry used when expiresTime is absent; a value that is sent replaces it
                // as is.
                int expiresTime = 216000000;
                if (jo.has("expiresTime")) {
                    expiresTime = jo.getInt("expiresTime");
                }

                // The cookie is set only when K12Channel.isEnableWns() is true. Otherwise the call
                // still returns true with nothing stored.
                if (K12Channel.isEnableWns()) {
                    EduWebView.CookieInfo cookieInfo = new EduWebView.CookieInfo(key, value, expiresTime);
                    EduWebView.setExtraCookie(cookieInfo);

                }
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Replies with key, value and expiresTime for a required key. The web view layer is
     * initialised first if needed, using the application context and the common plugin list, so
     * getCookie can run before any web view is set up.
     */
    private static class GetCookieHandler implements INativeMethod {

        public GetCookieHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            JSONObject data = new JSONObject();

            try {
                JSONObject jo = new JSONObject(jsonStr);
                String key = "";
                if (jo.has("key")) {
                    key = jo.getString("key");
                } else {
                    return false;
                }

                if (!EduWebView.isWebViewInited()) {
                    LogUtils.d(LOG_TAG, "GetCookieMethod, webView not init");
                    EduWebView.InitWebView(AppRunTime.getInstance().getApplication().getApplicationContext(),
                            CommonWebPluginList.plugins, FileUtils.isSDCardMounted(), false,
                            FileUtils.getStorageDirectory());
                }
                EduWebView.CookieInfo cookieInfo = EduWebView.getCookie(key);
                // key is echoed even when no cookie exists, so a missing cookie gives a reply
                // without value or expiresTime. value is also left out when the cookie holds a
                // null value.
                data.put("key",key);
                if (cookieInfo != null) {
                    if (cookieInfo.value != null) {
                        data.put("value", cookieInfo.value);
                    }
                    data.put("expiresTime", cookieInfo.expiresTime);
                }
                callBack.onResult(data.toString());
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Removes the cookie named by the required key. A missing key or bad JSON returns false. No
     * reply is sent.
     */
    private static class RemoveCookieHandler implements INativeMethod {

        public RemoveCookieHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            JSONObject data = new JSONObject();
            try {
                JSONObject jo = new JSONObject(jsonStr);
                String key = "";
                if (jo.has("key")) {
                    key = jo.getString("key");
                    EduWebView.removeCookie(key);
                } else {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Passes telephone to PhoneUtil.dialNumber; an absent telephone is passed as null. JSON errors
     * are printed and the call still returns true; only a null activity returns false.
     */
    private static class DialNumberHandler implements INativeMethod {

        public DialNumberHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if(context != null){
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    String telephone = getStringParam(jo, "telephone");
                    PhoneUtil.dialNumber(telephone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                return false;
            }

            return true;
        }
    }

    /**
     * Looks up key in UserDB and replies with key and time. A missing key field, or no stored
     * value, returns false with no reply at all, so the page must allow for no answer.
     */
    private static class FetchTimeHandler implements INativeMethod {

        public FetchTimeHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                if (!jo.has("key")) {
                    return false;
                }
                String key = jo.getString("key");
                String time = UserDB.readUserValue(key);
                if (time == null) {
                    return false;
                }
                JSONObject data = new JSONObject();
                data.put("key", key);
                data.put("time", time);
                callBack.onResult(data.toString());
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
    }

    /**
     * Replies with heights converted by Utils.px2dp: statusBarHeight on every successful call, and
     * navigationBarHeight only when the activity has a CommonActionBar.
     */
    private static class GetTopBarHeightHandler implements INativeMethod {

        public GetTopBarHeightHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            JSONObject data = new JSONObject();
            try {
                    data.put("statusBarHeight", Utils.px2dp(MiscUtils.getStatusBarHeight(context)));
                    BaseActionBar abar = context instanceof CommonActionBarActivity ? ((CommonActionBarActivity)context).getBaseActionBar() : null;
                    if(abar instanceof CommonActionBar){
                        data.put("navigationBarHeight", Utils.px2dp(((CommonActionBar)abar).getActionBarHeight()));
                    }
                    callBack.onResult(data.toString());

            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Opens the rating flow on the current foreground activity, not the calling one; with no
     * foreground activity it does nothing. It returns true either way.
     */
    private static class AppMarketHandler implements INativeMethod {

        public AppMarketHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            Activity currentActivity = AppRunTime.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                RateHelper.toRateApp(currentActivity);
            }
            return true;
        }
    }

    /**
     * status 0 calls setBarView(false); any other integer, such as 1 or 2, calls setBarView(true).
     * A missing status returns false. Other activities return true with no change.
     */
    private static class SetPageStatusHandler implements INativeMethod {

        public SetPageStatusHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof WebOpenUrlActivity) {
                WebOpenUrlActivity webActivity = (WebOpenUrlActivity) context;
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    int status = jo.getInt("status");
                    if (status == 0) {
                        webActivity.setBarView(false);
                    } else {
                        webActivity.setBarView(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * eventname, module and action are required and must be non-empty, or the call returns false
     * without reporting.
     */
    private static class ReportEventHandler implements INativeMethod {

        public ReportEventHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {

            try {
                JSONObject jo = new JSONObject(jsonStr);
                String eventname = getStringParam(jo, "eventname");
                String module = getStringParam(jo, "module");
                String actionName = getStringParam(jo, "action");
                if (TextUtils.isEmpty(eventname) || TextUtils.isEmpty(module) || TextUtils.isEmpty(actionName)) {
                    return false;
                }
                String pagelocation = getStringParam(jo, "pagelocation");
                String duration = getStringParam(jo, "duration");
                String explore = getStringParam(jo, "explore");
                String ext1 = getStringParam(jo, "ext1");
                String ext2 = getStringParam(jo, "ext2");
                // The optional fields are added even when absent, as null values. eventname is the
                // event id given to submit, not one of the parameters.
                Report.customDataBulider().addParam("module", module).addParam("action", actionName)
                        .addParam("pagelocation", pagelocation).addParam("duration", duration).addParam("explore", explore)
                        .addParam("ext1", ext1).addParam("ext2", ext2).submit(eventname);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }
    }

    /**
     * landscape 1 requests landscape and any other integer requests portrait; the switch is posted
     * to the UI thread. Only WebOpenUrlActivity pages are handled, and a missing landscape returns
     * false.
     */
    static class SetLandscapeHandler implements INativeMethod {

        public SetLandscapeHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof WebOpenUrlActivity) {
                WebOpenUrlActivity webActivity = (WebOpenUrlActivity) context;
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    int isLandscape = jo.getInt("landscape");
                    if (isLandscape == 1) {
                        ThreadMgr.postToUIThread(new LandscapeOrientationRunnable(this, webActivity));
                    } else {
                        ThreadMgr.postToUIThread(new PortraitOrientationRunnable(this, webActivity));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }
    }



    /**
     * Replies with isQQInstalled and isWXInstalled as the strings "1" or "0", not booleans, for
     * example {"isQQInstalled":"1","isWXInstalled":"0"}.
     */
    private static class IsQqWxInstalledHandler implements INativeMethod {

        public IsQqWxInstalledHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject();
                // The QQ check uses the current foreground activity, while the WX API is
                // initialised with the application context.
                boolean qqinstalled = FastLogin.CheckFastLogin(AppRunTime.getInstance().getCurrentActivity());
                jo.put("isQQInstalled", qqinstalled ? "1" : "0");

                WXOpenApi wxOpenApi = new WXOpenApi();
                wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication().getApplicationContext());
                boolean wxInstalled = wxOpenApi.isWXInstalled();
                jo.put("isWXInstalled", wxInstalled ? "1" : "0");
                callBack.onResult(jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Opens an in-app page by URL through LocalUri. optString makes an absent url the empty
     * string, so trim cannot throw, and an empty or blank url returns false.
     */
    private static class OpenAppPageHandler implements INativeMethod {

        public OpenAppPageHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                String url = jo.optString("url").trim();
                if(TextUtils.isEmpty(url)){
                    return false;
                }
                LocalUri.openPage(url);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Shows an image layer once per account and cmd. The UserDB key is cmd, an underscore and the
     * account id, so cmd guide for account 123 gives guide_123. The first show writes 1 under that
     * key, so later calls without forceShow find a value and skip.
     */
    private static class ShowLayerHandler implements INativeMethod {

        public ShowLayerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                String pageKey = getStringParam(jo, "cmd") + "_" +
                        AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                // imgUrl is required. When it is absent, getStringParam returns null and trim
                // throws, which the catch turns into false.
                String imgUrl = getStringParam(jo, "imgUrl").trim();
                boolean forceShow = getBooleanParam(jo, "forceShow");

                if (context != null && context instanceof WebOpenUrlActivity) {
                    WebOpenUrlActivity webActivity = (WebOpenUrlActivity) context;
                    String value = UserDB.readUserValue(pageKey);
                    // forceShow shows the layer and marks the key whatever is stored. Without it,
                    // the layer shows only when nothing is stored yet.
                    if (forceShow) {
                        webActivity.showLayer(true, imgUrl);
                        UserDB.writeUserValueAsync(null, pageKey, "1");
                    } else if (value == null) {
                        webActivity.showLayer(true, imgUrl);
                        UserDB.writeUserValueAsync(null, pageKey, "1");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Records progress for a course and task in HomeworkProgressUpdatedList; absent fields become
     * 0. The handler returns false on every path and sends no reply.
     */
    private static class UpdateExamProgressHandler implements INativeMethod {

        public UpdateExamProgressHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                int courseId = getIntParam(jo, "courseid");
                long taskId = getLongParam(jo, "taskid");
                int progress = getIntParam(jo, "progress");
                HomeworkProgressUpdatedList.getInstance().putProgress(courseId, taskId, progress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 添加右侧按钮
     */
    static class AddRightButtonHandler implements INativeMethod{

        public AddRightButtonHandler() {
        }

        /**
         * Puts one extra button in the bar's extra right container, replacing whatever was there.
         * imageIcon makes an image button; otherwise title makes a text button; with neither,
         * nothing changes. Both kinds of button get a click listener bound to the activity.
         */
        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar actionBar = activity.getBaseActionBar();
                if(actionBar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        String imageUrlDefault = getStringParam(jo, "imageIcon");
                        String titleText = getStringParam(jo, "title");
                        if(imageUrlDefault != null){
                            ImageView rightButton = new ImageView(actionBar.getContext());
                            // The image button is a fixed 24dp square with 5dp margins on every
                            // side, centred vertically, and FIT_XY stretches the image to fill
                            // that square.
                            LinearLayout.LayoutParams rightButtonParams = new LinearLayout.LayoutParams(Utils.dp2px(24.0f), Utils.dp2px(24.0f));
                            rightButtonParams.gravity = Gravity.CENTER_VERTICAL;
                            int padding = Utils.dp2px(5.0f);
                            rightButtonParams.setMargins(padding, padding, padding, padding);
                            rightButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout rightTitleContainer = ((CommonActionBar) actionBar).getExtraRightViewContainer();
                            EduImageLoader.getInstance().load(imageUrlDefault).display(rightButton);
                            // removeAllViews makes a repeated call replace the button rather than
                            // add another.
                            rightTitleContainer.removeAllViews();
                            rightTitleContainer.addView(rightButton, 0, rightButtonParams);

                            rightButton.setOnClickListener(new RightButtonClickListener(this, context));
                        }else{
                            if(titleText != null){
                                // 处理按钮右按钮为title
                                TextView rightButton = new TextView(actionBar.getContext());
                                LinearLayout.LayoutParams rightButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                rightButtonParams.gravity = Gravity.CENTER_VERTICAL;
                                int padding = Utils.dp2px(5.0f);
                                rightButtonParams.setMargins(padding, padding, padding, padding);
                                rightButton.setTextSize(16);
                                LinearLayout rightTitleContainer = ((CommonActionBar) actionBar).getExtraRightViewContainer();
                                rightTitleContainer.removeAllViews();
                                rightTitleContainer.addView(rightButton, 0, rightButtonParams);
                                String title = getStringParam(jo, "title");
                                String color = getStringParam(jo, "color");
                                // Defaults for the text button: black when color is absent and
                                // enabled when enable is absent.
                                if (color == null) {
                                    color = "#000000";
                                }
                                String enable = getStringParam(jo, "enable");
                                if (enable == null) {
                                    enable = "1";
                                }
                                rightButton.setText(title);
                                int colorInt;
                                try {
                                    // Color.parseColor accepts forms such as #FF0000 or a colour
                                    // name. A plain number such as 255 throws
                                    // IllegalArgumentException, falls back to Utils.parseInt and
                                    // has its alpha forced to 0xFF; a result of 255 becomes
                                    // 0xFF0000FF, opaque blue.
                                    colorInt = Color.parseColor(color);
                                } catch (IllegalArgumentException e) {
                                    colorInt = Utils.parseInt(color, 0) | 0xff000000;
                                }
                                rightButton.setTextColor(colorInt);
                                // Only the exact string 0 disables the button.
                                rightButton.setEnabled(!TextUtils.equals(enable, "0"));
                                rightButton.setOnClickListener(new WebRightButtonClickListener(this, context));
                            }
                        }
                    } catch (JSONException e) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Schedules ShowCommentGuideRunnable on the UI handler 500 ms later. A null activity returns
     * false and schedules nothing.
     */
    static class LeadGoodRateHandler implements INativeMethod{

        public LeadGoodRateHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if(context != null){
                Handler uiHandler = ThreadMgr.getInstance().getUIThreadHandler();
                Runnable r = new ShowCommentGuideRunnable(this);
                uiHandler.postDelayed(r, 500);
            }else{
                return false;
            }
            return true;
        }
    }

    /**
     * Only a WebOpenUrlActivity is made translucent at the top; any other or null activity returns
     * false.
     */
    private static class TranslucentTopHandler implements INativeMethod{

        public TranslucentTopHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if(context != null && context instanceof WebOpenUrlActivity){
                WebOpenUrlActivity webOpenUrlActivity = (WebOpenUrlActivity) context;
                if (webOpenUrlActivity != null) {
                    webOpenUrlActivity.makeWebTranslucentTop();
                }
            }else{
                return false;
            }
            return true;
        }
    }


    /**
     * Reads retcode from the nested info string. retcode 0 with a non-empty codeType posts
     * VoiceVerifyStateNotifier to the UI thread; any other retcode shows a toast that includes the
     * code. Neither path replies through the CallBack. Only exceptions and a null activity send
     * failure.
     */
    static class VerifyCodeHandler implements INativeMethod{

        public VerifyCodeHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if(context != null){
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    // info is itself a JSON string and is parsed a second time. optString gives an
                    // empty string for an absent info, and parsing that throws, which lands in the
                    // failure branch.
                    JSONObject responseJo = new JSONObject(jo.optString("info"));
                    String codeType = jo.getString("codeType");
                    LogUtils.i(LOG_TAG,"VerifyCode %s", codeType);

                    int retcode = responseJo.getInt("retcode");
                    if (retcode == 0 && !TextUtils.isEmpty(codeType)) {
                        ThreadMgr.postToUIThread(new VoiceVerifyStateNotifier(this, codeType));
                    } else {
                        ToastUtil.showToast(context, "校验失败，请重新校验" + ", 错误码:" + retcode);
                    }
                } catch (Exception e) {
                    LogUtils.d(LOG_TAG, "VerifyCode fail, msg = " + e.getMessage());
                    ToastUtil.showToast(context, "校验失败，请重新校验");
                    sendFailure(callBack);
                }
            }else{
                sendFailure(callBack);
                return false;
            }
            return true;
        }
    }

    /**
     * Finishes popCount activities through the app lifecycle helper; optInt gives 0 when popCount
     * is absent or not a number. A null activity or null JSON replies failure and returns false.
     */
    private static class PopViewControllerHandler implements INativeMethod{

        public PopViewControllerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if(context != null && jsonStr != null){
                int popCount = 0;
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    popCount = jo.optInt("popCount");
                    AppRunTime.getInstance().getAppLife().finishSeveralActivities(popCount);
                } catch (Exception e) {
                    LogUtils.e("NativeMethodInvokeHelper", "PopViewControllerWithCount fail,json content = " + jsonStr + " error msg = " + e.getMessage());
                    sendFailure(callBack);

                }
            }else{
                sendFailure(callBack);
                return false;
            }
            return true;
        }
    }



    /**
     * Shared failure reply {"status":1}. A null CallBack is skipped, so handlers can call this
     * without checking first.
     */
    static void sendFailure(CallBack callBack){
        JSONObject data = new JSONObject();
        if(callBack != null){
            try {
                data.put("status", 1);
                callBack.onResult(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared success reply {"status":0}, the counterpart of sendFailure; a null CallBack is
     * skipped here too.
     */
    static void sendSuccess(CallBack callBack){
        JSONObject data = new JSONObject();
        if(callBack != null){
            try {
                data.put("status", 0);
                callBack.onResult(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows either a reward dialog or a top toast. The presence of isGood, not its value, selects
     * the dialog. Without it, a TopToast shows text, type and emoji icons for 5000 ms. The handler
     * returns false on every path and sends no reply.
     */
    private static class ShowTopToastHandler implements INativeMethod{

        public ShowTopToastHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, CallBack callBack) {
            try {
                LogUtils.i("ShowTopToast", jsonStr.toString());
                JSONObject jo = new JSONObject(jsonStr);
                String type = "";
                String text = "";
                JSONArray emojiJo = null;
                if(jo.has("type")) {
                    type = jo.getString("type");
                }
                if(jo.has("text")) {
                    text =jo.getString("text");
                }
                if(jo.has("emoji")) {
                    emojiJo = jo.getJSONArray("emoji");
                }
                long correctTime = 0;
                if(jo.has("correctTime")) {
                    correctTime =jo.getLong("correctTime");
                }
                boolean isGoodHomeWork = false;
                boolean hasGoodJob = false;
                if(jo.has("isGood")) {
                    isGoodHomeWork =jo.getBoolean("isGood");
                    hasGoodJob = true;
                }
                // Emoji names are mapped to drawable resource ids in order; an absent emoji array
                // gives an empty id array.
                int[] array = new int[emojiJo == null ? 0 : emojiJo.length()];
                for(int i = 0; i < array.length; i++){
                    array[i] = MiscUtils.getResourceDrawableId(emojiJo.getString(i));
                }

                if(hasGoodJob) {
                    PopRewardDialog topRewardDialog = new PopRewardDialog(context);
                    String extraRewardText = "";
                    if(isGoodHomeWork) {
                        topRewardDialog.setImageView("images/reward_apng/achievement.png");
                        // When the text contains both marker words, the two point amounts are
                        // taken from the text; if the pattern does not match, the defaults 50 and
                        // 200 are used.
                        if(text.contains("提交") && text.contains("成绩")) {
                            String submitText = "提交成功   +50\\$";
                            // The pattern finds the first two digit runs that each follow at least
                            // one non-digit. For text like "a 30 b 120", group 1 is 30 and feeds
                            // the submit line, and group 2 is 120 and feeds the extra line.
                            Pattern p = Pattern.compile("\\D+(\\d+)\\D+(\\d+)\\D*");
                            Matcher m = p.matcher(text);
                            try {
                                if(m.find()) {
                                    submitText = "提交成功   +" + m.group(1) + "\\$";
                                    extraRewardText = "成绩优异  +" + m.group(2) + "\\$";
                                } else {
                                    submitText = "提交成功   +50\\$";
                                    extraRewardText = "成绩优异  +200\\$";
                                }
                                text = submitText;
                            } catch (Exception e) {
                                e.printStackTrace();
                                text = submitText;
                                extraRewardText = "成绩优异  +200\\$";
                            }

                        }else if(correctTime != 0) {
                            // "已于1.22日发放";
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // correctTime is in seconds and is multiplied by 1000 because Date
                            // takes milliseconds. The result is formatted as year-month-day in the
                            // device's default time zone.
                            Date date = new Date(correctTime * 1000);
                            extraRewardText = "已于" + sdf.format(date) + "发放";
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)topRewardDialog.getTextReward1().getLayoutParams();
                            // Adds an 8 px top margin to the first reward text line; setMargins
                            // takes pixels, not dp.
                            params.setMargins(0, 8, 0 , 0);
                            topRewardDialog.getTextReward1().setLayoutParams(params);
                        }
                    }else{
                        topRewardDialog.setImageView("images/reward_apng/submit.png");
                        // For a result that is not good, the submit image is used and the marker
                        // substring is removed from the text before display.
                        text = text.replace("提交成功", "");
                    }
                    // The first line is added with true, and the extra line with false; the extra
                    // line is added only when it is non-empty.
                    topRewardDialog.setRewardText(text, array, true);
                    if(!extraRewardText.isEmpty()) {
                        topRewardDialog.setRewardText(extraRewardText, array, false);
                    }
                    topRewardDialog.show();
                }else {
                    TopToast topToast = new TopToast(context);
                    topToast.setToast(text, array);
                    topToast.setType(type);
                    topToast.show(5000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Forwards type and count, each 0 when absent, to VoteEventCenter with event code 514, in a
     * Bundle that also names the event. It acts only when the action string matches its registered
     * name, and it returns false.
     */
    private static class ShowVoteResponseViewHandler implements INativeMethod {

        public ShowVoteResponseViewHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if (TextUtils.equals(action, "showVoteResponseView")) {
                try {
                    LogUtils.i(LOG_TAG, "课中练习和答题卡鱼饼奖励info：" + jsonStr);
                    JSONObject jo = new JSONObject(jsonStr);
                    int type = getIntParam(jo, "type");
                    int count = getIntParam(jo, "count");
                    Bundle bundle = new Bundle();
                    bundle.putString("event", "showVoteResponseView");
                    bundle.putInt("type", type);
                    bundle.putInt("count", count);
                    VoteEventCenter.notify(514, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Replies with the grade held in MemoryDB, then sets the stored grade to the empty string; no
     * stored value means no reply. A stored value that is not a String throws ClassCastException
     * and returns false. The other paths also return false.
     */
    private static class UserGradeChangedHandler implements INativeMethod {

        public UserGradeChangedHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if(action.equals("userGradeDidChanged")){
                try{
                    Object data = MemoryDB.get(MiscUtils.KEY_USER_GRADE);
                    if(data != null){
                        String grade = (String)data;
                        JSONObject gradeJo = new JSONObject();
                        gradeJo.put("grade", grade);
                        callBack.onResult(gradeJo.toString());
                        MemoryDB.set(MiscUtils.KEY_USER_GRADE, "");
                    }

                }catch (Exception e){

                    return false;
                }
            }
            return false;
        }
    }



    /**
     * Replies with cached exam details for courseId and taskId, with status 0. Either id being 0,
     * which includes an absent id, a missing cache entry or bad JSON replies status 1 instead. It
     * returns true on every path.
     */
    private static class GetExamInfoHandler implements INativeMethod {

        public GetExamInfoHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null) {
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    int courseId = getIntParam(jo, "courseId");
                    long taskId = getLongParam(jo, "taskId");
                    if(courseId == 0 || taskId == 0) {
                        sendFailure(callBack);
                        return true;
                    }
                    CourseLessonListDataMgr.ExaminationNode et = TaskExaminationMemoryCache.get(courseId, taskId);
                    if(et != null) {
                        JSONObject data = new JSONObject();
                        data.put("status", 0);
                        data.put("exam_name", et.name);
                        data.put("exam_open_time", et.startTime);
                        data.put("exam_close_time", et.endTime);
                        data.put("exam_limit_time", et.duration);
                        data.put("exam_state", et.state);
                        data.put("exam_score", et.score);
                        data.put("user_start_time", et.userStartTime);
                        LogUtils.i(LOG_TAG, "GetExamInfo, result: " + data.toString());
                        callBack.onResult(data.toString());
                    }else {
                        sendFailure(callBack);
                    }
                } catch (JSONException e) {
                    sendFailure(callBack);
                }

            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }

    /**
     * state 0, which is also what an absent state reads as, hides the bar's bottom view; any other
     * value shows it. Success is replied after the change, and failure when the activity or bar
     * does not fit.
     */
    private static class ShowTopBorderHandler implements INativeMethod {

        public ShowTopBorderHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        JSONObject nbarInfo = new JSONObject(jsonStr);
                        int state = getIntParam(nbarInfo, "state");
                        if(state == 0) {
                            ((CommonActionBar) abar).getBottomView().setVisibility(View.GONE);
                        }else {
                            ((CommonActionBar) abar).getBottomView().setVisibility(View.VISIBLE);
                        }
                        sendSuccess(callBack);
                    } catch (JSONException e) {
                        sendFailure(callBack);
                    }
                }else {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }

    /**
     * Starts or restarts a timer above the centre title. The timer is found by its view id, so
     * only the first call creates it and later calls restart the same view with the new time.
     * isCountDown 1 passes true to startTimer, and any other value passes false.
     */
    private static class StartCenterTimerHandler implements INativeMethod {

        public StartCenterTimerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        JSONObject nbarInfo = new JSONObject(jsonStr);
                        int time = getIntParam(nbarInfo, "time");
                        int isCountDown = getIntParam(nbarInfo, "isCountDown");
                        FrameLayout container = ((CommonActionBar) abar).getCenterViewContainer();
                        View timer = container.findViewById(R.id.actionbar_center_timer);
                        if(timer == null) {
                            TimerTextView textTimer = new TimerTextView(abar.getContext());
                            textTimer.startTimer(time, isCountDown == 1);
                            textTimer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            textTimer.setTextColor(Color.BLACK);
                            textTimer.setId(R.id.actionbar_center_timer);

                            // The timer sits at the top centre with a 27dp top margin. Below, the
                            // title moves to the bottom with a 20dp bottom margin at 16sp.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            params.setMargins(0, Utils.dp2px(27.0f), 0, 0);
                            container.addView(textTimer, params);
                        }else if(timer instanceof TimerTextView) {
                            ((TimerTextView)timer).startTimer(time, isCountDown == 1);
                        }

                        TextView title = ((CommonActionBar) abar).getCenterTitleView();
                        // The cast requires the title's parent to be a FrameLayout.
                        // SetCenterTimerVisibleHandler and StopCenterTimerHandler later change
                        // this layout again.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)title.getLayoutParams();
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        int padding = Utils.dp2px(20.0f);
                        params.setMargins(0, 0, 0, padding);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        title.setLayoutParams(params);
                        sendSuccess(callBack);
                    } catch (JSONException e) {
                        sendFailure(callBack);
                    }
                }else {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }

    /**
     * Uses the same create-once, restart-later logic as the centre timer, in the right container,
     * with a 12dp timer icon on its left and 4dp padding. The bar's bottom view is hidden first,
     * even if the JSON then fails.
     */
    private static class StartRightTimerHandler implements INativeMethod {

        public StartRightTimerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                LogUtils.i(LOG_TAG, "StartRightTimer");
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    ((CommonActionBar) abar).getBottomView().setVisibility(View.GONE);
                    try {
                        JSONObject nbarInfo = new JSONObject(jsonStr);
                        int time = getIntParam(nbarInfo, "time");
                        int isCountDown = getIntParam(nbarInfo, "isCountDown");
                        LinearLayout container = ((CommonActionBar) abar).getRightViewContainer();
                        View timer = container.findViewById(R.id.actionbar_right_timer);
                        if(timer == null) {
                            TimerTextView textTimer = new TimerTextView(abar.getContext());
                            textTimer.startTimer(time, isCountDown == 1);
                            textTimer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            textTimer.setTextColor(Color.BLACK);
                            textTimer.setId(R.id.actionbar_right_timer);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER;
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_timer);
                            drawable.setBounds(0,0, Utils.dp2px(12), Utils.dp2px(12));
                            textTimer.setCompoundDrawables(drawable, null, null, null);
                            textTimer.setCompoundDrawablePadding(Utils.dp2px(4));
                            container.addView(textTimer, params);

                        }else if(timer instanceof TimerTextView) {
                            ((TimerTextView)timer).startTimer(time, isCountDown == 1);
                        }
                        sendSuccess(callBack);
                    } catch (JSONException e) {
                        sendFailure(callBack);
                    }
                }else {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }

    /**
     * Stops the right timer and replies with time set to the value returned by stopTimer. With no
     * timer view, it replies failure.
     */
    private static class StopRightTimerHandler implements INativeMethod {

        public StopRightTimerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        LinearLayout container = ((CommonActionBar) abar).getRightViewContainer();
                        TimerTextView timer = (TimerTextView) container.findViewById(R.id.actionbar_right_timer);
                        if(timer != null){
                            JSONObject data = new JSONObject();
                            data.put("time", timer.stopTimer());
                            callBack.onResult(data.toString());
                        } else {
                            sendFailure(callBack);
                        }

                    } catch (JSONException e) {
                        sendFailure(callBack);
                    }
                }else {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }

    /**
     * show 1 makes the right timer visible, and any other value hides it. The bottom view takes
     * the opposite state: GONE while the timer shows, VISIBLE while it is hidden. The handler
     * returns false and sends no reply.
     */
    private static class SetRightTimerVisibleHandler implements INativeMethod{

        public SetRightTimerVisibleHandler() {
        }

        /**
         * A null container or a missing timer is a no-op.
         */
        private void showRightTimer(LinearLayout container){
            if(container == null){
                return;
            }
            TimerTextView timerTextView = (TimerTextView)container.findViewById(R.id.actionbar_right_timer);
            if(timerTextView != null){
                timerTextView.setVisibility(View.VISIBLE);
            }
        }


        private void hideRightTimer(LinearLayout container){
            if(container == null){
                return;
            }

            TimerTextView timerTextView = (TimerTextView)container.findViewById(R.id.actionbar_right_timer);
            if(timerTextView != null){
                timerTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        int show = getIntParam(jo, "show");
                        boolean isVisible = (show == 1) ? true : false;
                        LinearLayout container = ((CommonActionBar) abar).getRightViewContainer();
                        if(isVisible){
                            showRightTimer(container);
                        }else {
                            hideRightTimer(container);
                        }
                        ((CommonActionBar) abar).setBottomView(isVisible ? View.GONE:View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * show 1 shows the centre timer, and any other value hides it; the helpers below move the
     * title to match. The handler returns false and sends no reply.
     */
    private static class SetCenterTimerVisibleHandler implements INativeMethod {

        public SetCenterTimerVisibleHandler() {
        }

        /**
         * Showing moves the title to the top with a 3dp margin at 16sp. The title is looked up by
         * action_bar_title and must exist, while the timer is shown only if present.
         */
        private void showCenterTimer(FrameLayout container){
            if(container == null){
                return;
            }

            TextView title = (TextView)container.findViewById(R.id.action_bar_title);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)title.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.setMargins(0, Utils.dp2px(3.0f), 0, 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setLayoutParams(params);

            TimerTextView timerTextView = (TimerTextView)container.findViewById(R.id.actionbar_center_timer);
            if(timerTextView != null){
                timerTextView.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Hiding puts the title back in the centre at 18sp with no margins, the same layout that
         * StopCenterTimerHandler restores.
         */
        private void hideCenterTimer(FrameLayout container){
            if(container == null){
                return;
            }

            TextView title = (TextView)container.findViewById(R.id.action_bar_title);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)title.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.setMargins(0, 0, 0, 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setLayoutParams(params);

            TimerTextView timerTextView = (TimerTextView)container.findViewById(R.id.actionbar_center_timer);
            if(timerTextView != null){
                timerTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        JSONObject jo = new JSONObject(jsonStr);
                        int show = getIntParam(jo, "show");
                        boolean isVisible = (show == 1) ? true : false;
                        FrameLayout container = ((CommonActionBar) abar).getCenterViewContainer();
                        if(isVisible){
                            showCenterTimer(container);
                        }else {
                            hideCenterTimer(container);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Replies with the stopped time, or with failure when there is no timer. In both cases the
     * title is reset to the centre at 18sp.
     */
    private static class StopCenterTimerHandler implements INativeMethod {

        public StopCenterTimerHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null && context instanceof CommonActionBarActivity) {
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    try {
                        FrameLayout container = ((CommonActionBar) abar).getCenterViewContainer();
                        TimerTextView timer = (TimerTextView) container.findViewById(R.id.actionbar_center_timer);
                        if(timer != null){
                            JSONObject data = new JSONObject();
                            data.put("time", timer.stopTimer());
                            callBack.onResult(data.toString());
                        } else {
                            sendFailure(callBack);
                        }

                        TextView title = ((CommonActionBar) abar).getCenterTitleView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)title.getLayoutParams();
                        params.gravity = Gravity.CENTER;
                        params.setMargins(0, 0, 0, 0);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        title.setLayoutParams(params);
                    } catch (JSONException e) {
                        sendFailure(callBack);
                    }
                }else {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }

            return true;
        }
    }


    /**
     * Opens GalleryActivity at index with the trimmed URLs from the required urls array. Any
     * error, such as a missing urls array, is only printed, and true is returned. index is not
     * checked against the list size here.
     */
    private static class ViewPhotosHandler implements INativeMethod {

        public ViewPhotosHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context != null) {
                ArrayList<String> urls = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    int index = getIntParam(jo, "index");
                    JSONArray urlArray = jo.getJSONArray("urls");
                    if (urlArray != null && urlArray.length() > 0) {
                        for (int i = 0; i < urlArray.length(); i++) {
                            urls.add(urlArray.getString(i).trim());
                        }
                    }
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra(GalleryActivity.EXTRA_INDEX, index);
                    intent.putStringArrayListExtra(GalleryActivity.EXTRA_URLS, urls);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Restarts a background upload by tag and replies with the tag and a status: 0 when
     * uploadPhotoInBackgroundByTag returns true, 1 otherwise. A missing tag, or an activity that
     * is not a WebOpenUrlActivity, gets the plain failure object instead.
     */
    private static class ReuploadPhotoHandler implements INativeMethod {

        public ReuploadPhotoHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context instanceof WebOpenUrlActivity) {
                try {
                    String tag = getStringParam(new JSONObject(jsonStr), "tag");
                    if (tag == null) {
                        sendFailure(callBack);
                    } else {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("tag", tag);
                            if (PhotoUploadHelper.uploadPhotoInBackgroundByTag(tag)) {
                                data.put("status", 0);
                            } else {
                                data.put("status", 1);
                            }
                            CameraLog.i(LOG_TAG, "ReuploadPhoto, result = %s", data.toString());
                            callBack.onResult(data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
            }
            return true;
        }
    }


    /**
     * Closes the top mask whatever the parameters or activity.
     */
    private static class HideNavMaskHandler implements INativeMethod{

        public HideNavMaskHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            TopMaskView.close();
            return true;
        }
    }

    /**
     * Covers the status bar plus the action bar with a TopMaskView as wide as the screen.
     */
    private static class ShowNavMaskHandler implements INativeMethod{

        public ShowNavMaskHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            try {
                JSONObject data = new JSONObject(jsonStr);
                // backgroundColor is [alpha, red, green, blue]: alpha as a fraction from 0 to 1,
                // the colour channels as values from 0 to 255. An array shorter than 4 keeps the
                // default half-transparent black. For [0.5, 255, 0, 0] the colour is argb(127,
                // 255, 0, 0), since 255 times 0.5 truncates to 127.
                float[] colorInfo = new float[]{(float) 0.5, 0, 0, 0};
                JSONArray colorValue = null;
                if (data.has("backgroundColor")) {
                    colorValue = data.getJSONArray("backgroundColor");
                }
                if (colorValue != null && colorValue.length() >= 4) {
                    for (int j = 0; j < 4; j++) {
                        colorInfo[j] = (float) colorValue.getDouble(j);
                    }
                }
                // The colour is parsed before the activity check, so bad JSON returns false for
                // any activity. An activity that is not a CommonActionBarActivity also returns
                // false.
                if (!(context instanceof CommonActionBarActivity)) {
                    return false;
                }
                CommonActionBarActivity activity = (CommonActionBarActivity) context;
                BaseActionBar abar = activity.getBaseActionBar();
                if(abar instanceof CommonActionBar) {
                    //在topbar显示覆盖透明层视图
                    TopMaskView.show(context, Color.argb((int) (255 * colorInfo[0]), (int) (colorInfo[1]), (int) (colorInfo[2]), (int) (colorInfo[3]))
                            , MiscUtils.getScreenWidth(), MiscUtils.getStatusBarHeight(context) + ((CommonActionBar)abar).getActionBarHeight());
                }

            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Posts FinishActivityRunnable for the calling activity to the UI thread.
     */
    static class ClosePageHandler implements INativeMethod{

        public ClosePageHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, CallBack callBack) {
            ThreadMgr.postToUIThread(new FinishActivityRunnable(this, context));
            return true;
        }
    }

    /**
     * A logged-in user on a WebOpenUrlActivity has the uin and cookies pushed into the web view
     * and gets a {"retcode":"0"} reply. A logged-in user elsewhere gets nothing. A logged-out user
     * is sent to the login page with no reply.
     */
    private static class ShowLoginViewHandler implements INativeMethod {

        public ShowLoginViewHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, CallBack callBack) {
            if (K12LoginMgr.getInstance().isLogin()) {
                if (activity instanceof WebOpenUrlActivity) {
                    WebOpenUrlActivity webActivity = (WebOpenUrlActivity) activity;
                    String uin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                    // EduWebView receives the user info even when the activity has no web view;
                    // setUin and plantCookie run only when one exists.
                    EduWebView.setUserInfo(uin, K12CookieMgr.getInstance().getEduWebCookie());
                    if (webActivity.getWebView() != null) {
                        Log.i("updateCheck", "ShowLoginView");
                        webActivity.getWebView().setUin(uin);
                        CourseWebView.plantCookie(activity);
                    }

                    if (callBack != null) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("retcode", "0");
                            callBack.onResult(data.toString());
                        } catch (JSONException e) {
                            return false;
                        }
                    }
                }
            } else {
                LogUtils.v("CommonPlugin", "start show login dialog");
                LocalUri.openPage("login");
            }

            return true;
        }
    }

    /**
     * Broadcasts event, with an optional param string, through EventMgr. event is required, so its
     * absence returns false. An empty event returns true without notifying.
     */
    private static class DispatchEventHandler implements INativeMethod {

        public DispatchEventHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, CallBack callBack) {
            try {
                JSONObject data = new JSONObject(jsonStr);
                String event = data.getString("event");
                String param = null;
                if (data.has("param")) {
                    param = data.getString("param");
                }
                if (TextUtils.isEmpty(event)) {
                    return true;
                }

                EventMgr.getInstance().notify(event, param);
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Starts CameraActivity with request code 1 and a request key made of TakePhoto_ followed by
     * System.currentTimeMillis(). The CallBack is stored on the activity under that key, so the
     * camera result can be matched to this call. Other activities get a failure reply.
     */
    private static class TakePhotoHandler implements INativeMethod {

        public TakePhotoHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String arg, final CallBack callBack) {
            if (context instanceof WebOpenUrlActivity) {
                final WebOpenUrlActivity activity = (WebOpenUrlActivity) context;
                Intent intent = new Intent(activity, CameraActivity.class);
                String request = String.format("TakePhoto_%s", String.valueOf(System.currentTimeMillis()));
                intent.putExtra("request", request);
                activity.startActivityForResult(intent, 1);
                activity.addCallback(request, callBack);
            } else {
                sendFailure(callBack);
            }
            return true;
        }
    }



    /**
     * Starts recording on a WebOpenUrlActivity with sentence, qid and session_id. An empty
     * parameter string keeps the defaults: empty text, qid 0 and an empty session. A JSON without
     * sentence passes null text, while a missing session_id is replaced by an empty string. JSON
     * errors are logged and nothing starts.
     */
    private static class BeginAudioRecordingHandler implements INativeMethod {

        public BeginAudioRecordingHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context instanceof WebOpenUrlActivity) {
                try {
                    LogUtils.i(LOG_TAG, "BeginAudioRecording , params:%s" + jsonStr);
                    String text = "";
                    int qid = 0;
                    String sessionId = "";
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jo = new JSONObject(jsonStr);
                        text = getStringParam(jo, "sentence");
                        qid = getIntParam(jo, "qid");
                        sessionId = getStringParam(jo, "session_id");
                        if (sessionId == null) {
                            sessionId = "";
                        }
                    }
                    ((WebOpenUrlActivity) context).startAudioRecording(text, qid, sessionId);
                } catch (JSONException e) {
                    LogUtils.i(LOG_TAG, "BeginAudioRecording , error:" + e.getMessage());
                }
            }
            return true;
        }
    }

    /**
     * Stops recording and releases audio for session_id. The id stays empty only when jsonStr is
     * empty; a JSON without session_id passes null.
     */
    private static class FinishAudioRecordingHandler implements INativeMethod {

        public FinishAudioRecordingHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            if (context instanceof WebOpenUrlActivity) {
                try {
                    LogUtils.i(LOG_TAG, "FinishAudioRecording , params:%s" + jsonStr);
                    String sessionId = "";
                    if (!TextUtils.isEmpty(jsonStr)) {
                        JSONObject jo = new JSONObject(jsonStr);
                        sessionId = getStringParam(jo, "session_id");
                    }
                    ((WebOpenUrlActivity) context).stopRecordingAndReleaseAudio(sessionId);
                } catch (JSONException e) {
                    LogUtils.i(LOG_TAG, "FinishAudioRecording , error:" + e.getMessage());
                }
            }
            return true;
        }
    }

    /**
     * Opens AlbumActivity from the calling activity. Parameters are ignored and no reply is sent.
     */
    private static class TakeAvatarPhotoHandler implements INativeMethod {

        public TakeAvatarPhotoHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            AlbumActivity.startActivity(context);
            return true;
        }
    }

    /**
     * Finishes the calling activity directly on the calling thread, without posting to the UI
     * thread.
     */
    private static class SkipSettingPswHandler implements INativeMethod {

        public SkipSettingPswHandler() {
        }

        @Override
        public boolean call(final Activity context, String action, String jsonStr, final CallBack callBack) {
            context.finish();
            return true;
        }
    }

    /**
     * Writes the page's info text to the local log, with the account id, device info and network
     * state. It logs isTestEnv NO when envType is 0 and YES otherwise. Other action strings are
     * ignored.
     */
    private static class WriteLogHandler implements INativeMethod {

        public WriteLogHandler() {
        }

        @Override
        public boolean call(Activity context, String action, String jsonStr, final CallBack callBack) {
            if (TextUtils.equals(action, "writeLog")) {
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    String info = getStringParam(jo, "info");
                    LogUtils.i("webLog", "info: " + info + ", uin: " + KernelUtil.getAccountId()
                            + ", deviceInfo: " + Utils.getDeviceInfo() + ", network: " + NetworkState.getNetworkState()
                            + ", isTestEnv: " + (KernelConfig.DebugConfig.envType == 0 ? "NO" : "YES"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Sends an HTTP request from the page through HttpTransferMgr, and answers through
     * replyHttpResult or the response listener. When DeveloperSettingsActivity.httpForward is
     * false, it replies -100 at once. Missing headers give -101; any other exception, such as an
     * absent url making trim throw, also gives -101.
     */
    static class TransferHttpRequestHandler implements INativeMethod{

        public TransferHttpRequestHandler() {
        }

        @Override
        public boolean call(final Activity activity, String action, String jsonStr, final CallBack callBack) {
            if (TextUtils.equals(action, "transferHttpRequest")) {
                if (!DeveloperSettingsActivity.httpForward) {
                    replyHttpResult(-100, "http to wns is disable", -100, new HashMap<String, String>(), "", callBack);
                    return true;
                }
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    final String httpMethod = getStringParam(data, "method");
                    final String url = getStringParam(data, "url").trim();
                    String content = getStringParam(data, "body");
                    JSONObject headJo = getJsonObjectParam(data, "headers");
                    if (headJo == null) {
                        LogUtils.e("HttpTransfer", "headers is null, %s", jsonStr);
                        replyHttpResult(-101, "headers is null", -101, new HashMap<String, String>(), "", callBack);
                        return true;
                    }

                    // The headers JSON object is converted to a HashMap with Gson before the
                    // transfer; HttpTransferResponseListener receives the CallBack for the later
                    // reply.
                    HttpTransferMgr.doHttpTransfer(activity, httpMethod, url,
                            new Gson().fromJson(headJo.toString(), HashMap.class), content,
                            new HttpTransferResponseListener(this, callBack));

                    LogUtils.i("HttpTransfer", "url: " + url);
                } catch (Exception e) {
                    replyHttpResult(-101, "some message is null", -101, new HashMap<String, String>(), "", callBack);
                    LogUtils.i("HttpTransfer", "some message is null");
                }
            }
            return true;
        }

        /**
         * Builds the reply {errCode, errmsg, statusCode, body, headers} and hands it to the
         * CallBack when one is present; a null CallBack is only logged.
         */
        final void replyHttpResult(int errCode, String errmsg, int statusCode, HashMap<String, String> headers, String body, CallBack callBack) {
            JSONObject data = new JSONObject();
            try {
                data.put("errCode", errCode);
                data.put("errmsg", errmsg);
                data.put("statusCode", statusCode);
                // Percent signs in the body are escaped as %25 before it goes into the JSON, so
                // 100% becomes 100%25. The header map is wrapped in a JSON object.
                body = body.replace("%", "%25");
                data.put("body", body);
                JSONObject headerJo = new JSONObject(headers);
                data.put("headers", headerJo);
                if (callBack == null) {
                    LogUtils.i("HttpTransfer", "callBack is null");
                } else {
                    callBack.onResult(data.toString());
                }
            } catch (JSONException e) {
                LogUtils.i("HttpTransfer", e.getMessage());
            }
        }
    }

    /**
     * Marks the slides page ready on the live signal controller of a ClassroomActivity, or on the
     * playback controller of a TXVideoPlayerLiveActivity. Other activities, or a null controller,
     * are ignored.
     */
    private static class PptPageReadyHandler implements INativeMethod {

        public PptPageReadyHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, final CallBack callBack) {
            if (activity instanceof ClassroomActivity) {
                LiveSignalController lsc = ((ClassroomActivity) activity).getLiveSignalController();
                if (lsc != null) {
                    lsc.setPPtPageReady();
                    LogUtils.i(LOG_TAG, "ppt page has ready");
                }
            } else if (activity instanceof TXVideoPlayerLiveActivity) {
                PlaybackSignalController vodSignalCtrl = ((TXVideoPlayerLiveActivity) activity).getPlaybackSignalController();
                if (vodSignalCtrl != null) {
                    vodSignalCtrl.setPPtPageReady();
                    LogUtils.i(LOG_TAG, "playback ppt page has ready");
                }
            }
            return true;
        }

    }

    /**
     * Calls navigationBarTakeOver on a WebOpenUrlActivity; other activities are ignored and true
     * is returned.
     */
    private static class NavBarTakeoverHandler implements INativeMethod {

        public NavBarTakeoverHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, final CallBack callBack) {
            if (activity instanceof WebOpenUrlActivity) {
                WebOpenUrlActivity webOpenUrlActivity = (WebOpenUrlActivity) activity;
                webOpenUrlActivity.navigationBarTakeOver();
            }
            return true;
        }
    }




    /**
     * Replies with device_id from UserAction.getQIMEI and imei from MiscUtils.getDeviceId. The
     * reply is sent even if a put failed, with whatever fields were added.
     */
    private static class ImeiHandler implements INativeMethod {

        public ImeiHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, CallBack callBack) {
            JSONObject data = new JSONObject();
            try {
                data.put("device_id", UserAction.getQIMEI());
                data.put("imei", MiscUtils.getDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBack.onResult(data.toString());
            return true;
        }
    }

    /**
     * Marks binding as successful on a BindTelWebActivity; other activities are ignored and true
     * is returned.
     */
    private static class BindPhoneSuccessHandler implements INativeMethod {

        public BindPhoneSuccessHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, CallBack callBack) {
            if(activity instanceof BindTelWebActivity){
                ((BindTelWebActivity)activity).setBindSuccess(true);
            }
            return true;
        }
    }

    /**
     * Shows the cash-account binding dialog; BindCashResultCallback receives the CallBack and
     * produces the reply.
     */
    static class BindCashAccountHandler implements INativeMethod {

        public BindCashAccountHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, CallBack callBack) {
            BindCashAccountMgr.getInstance().showBindCashAccountDlg(activity, new BindCashResultCallback(this, callBack));
            return true;
        }

    }


    /**
     * Replies {"isWXSupportMP":1} or 0 as a number, unlike the string flags of
     * IsQqWxInstalledHandler. A null activity replies failure and returns false.
     */
    private static class IsWxSupportMiniProgramHandler implements INativeMethod {

        public IsWxSupportMiniProgramHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, final CallBack callBack) {
            if (activity != null) {
                try{
                    WXOpenApi wxOpenApi = new WXOpenApi();
                    wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication().getApplicationContext());
                    boolean isWXSupportMiniProgram = wxOpenApi.isWXSupportMiniProgram();
                    JSONObject result = new JSONObject();
                    result.put("isWXSupportMP", isWXSupportMiniProgram ? 1 : 0);
                    callBack.onResult(result.toString());
                }catch (JSONException e){
                    e.printStackTrace();
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
                return false;
            }
            return true;
        }
    }

    /**
     * Opens a WeChat mini program at path, owned by userName, with the current account appended to
     * the path as uin. A null account id replies failure and returns false.
     */
    private static class JumpToWxMiniProgramHandler implements INativeMethod {

        public JumpToWxMiniProgramHandler() {
        }

        @Override
        public boolean call(Activity activity, String action, String jsonStr, final CallBack callBack) {
            if (activity != null) {
                try{
                    JSONObject data = new JSONObject(jsonStr);
                    // getString throws when path or userName is absent, so those cases reach the
                    // failure reply in the catch.
                    String path = data.getString("path");
                    String userName = data.getString("userName");//小程序id
                    String uin = KernelUtil.getAccountId();
                    if (userName == null || path == null) {
                        sendFailure(callBack);
                        LogUtils.i("AddWechatCenter", "userName or path is null");
                        return false;
                    }

                    if (uin == null) {
                        sendFailure(callBack);
                        return false;
                    }

                    if(path != null){
                        // uin is added as a query parameter: pages/index becomes
                        // pages/index?uin=123, and pages/index?a=1 becomes
                        // pages/index?a=1&uin=123.
                        if (path.contains("?")) {
                            path += "&uin=" + uin;
                        } else {
                            path += "?uin=" + uin;
                        }
                    }
                    LogUtils.i("AddWechatCenter", "jump to mini program");

                    WXOpenApi wxOpenApi = new WXOpenApi();
                    wxOpenApi.initWXApi(AppRunTime.getInstance().getApplication().getApplicationContext());
                    // The id compared here comes from the audiovideo AddWechatCenter class, while
                    // isJumpToWechat is set on the imported wechatindex one. For that id, a toast
                    // also warns when mini programs are not supported, and the jump below is still
                    // attempted.
                    if (userName.equals(com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter.miniProgramId)){
                        AddWechatCenter.isJumpToWechat = true;
                        boolean isWXSupportMiniProgram = wxOpenApi.isWXSupportMiniProgram();
                        if(!isWXSupportMiniProgram){
                            ToastUtils.showCenterToast("未安装微信或微信版本过低");
                        }
                    }
                    wxOpenApi.jumpToWXMiniProgram(activity, path, userName);

                }catch (JSONException e){
                    e.printStackTrace();
                    sendFailure(callBack);
                }
            } else {
                sendFailure(callBack);
                return false;
            }
            return true;
        }
    }
}
