package com.tencent.k12.common.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.config.AuthorizeConfig;
import com.tencent.edu.webview.csc.OperationUrlWhitelistMgr;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.URLDecodeUtils;
import com.tencent.k12.flutter.K12FlutterActivity;
import com.tencent.k12.flutter.Manager.FlutterParamMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.k12.module.courselesson.CoursePackMgr;
import com.tencent.k12.module.devicecheck.Utils.CurrentLiveTask;
import com.tencent.k12.module.devicecheck.Utils.DeviceCheckCommonUtils;
import com.tencent.k12.module.studygroup.group.view.preEnter.PermissionApplyHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalUri {
    private static final String TAG = "LocalUri";

    public static final String OPEN_PAGE_URI_PREFIX = "tencentk12://openpage/";

    /**
     * Maps page name to activity class name; it is refilled from the XML on each
     * getPageActivityName call and never emptied.
     */
    private static HashMap<String, String> pageActivityNames = new HashMap<String, String>();

    /**
     * Set by each openPage call, so after a login or webview redirect it holds the redirect
     * address.
     */
    private static String lastUrlFormat = null;

    public static String getLastUrlFormat() {
        return lastUrlFormat;
    }
    /**
     * Returns true when a page was launched or handed to the webview page, and false for empty
     * input, a login redirect, or a lookup or launch that failed or threw.
     */
    @SuppressLint("DefaultLocale")
    public static boolean openPage(String urlFormat, Object... parameters) {
        if (TextUtils.isEmpty(urlFormat)) {
            return false;
        }
        String url;
        // Skipping String.format keeps percent signs such as %2F from being read as format
        // specifiers.
        if (parameters.length == 0) {
            url = urlFormat.trim();
        }
        else {
            url = String.format(urlFormat, parameters).trim();
        }
        LogUtils.k(TAG, "openPage url is %s", url);
        lastUrlFormat = url;
        // Proceeds when logged in, or while logged out for login and captcha addresses; anything
        // else goes to the login redirect below.
        if ((url.contains("captcha") && !K12LoginMgr.getInstance().isLogin()) || url.startsWith("login") ||
                url.contains("/login") || K12LoginMgr.getInstance().isLogin()) {
            // 增加跳转到首页的容错
            if (url.contains("react?modulename=index")) {
                url = "homepage?tabindex=0";
            }
            // 增加底部栏跳转不完善的容错
            if (K12LoginMgr.getInstance().isLogin()) {
                // These rewrites drop the query: personalcenter?id=1 becomes homepage?tabindex=3.
                if (url.startsWith("personalcenter") || url.contains("/personalcenter")) {
                    url = "homepage?tabindex=3";
                }
                else if (url.startsWith("explore") || url.contains("/explore")) {
                    url = "homepage?tabindex=0";
                }
                else if (url.startsWith("classtask") || url.contains("/classtask")) {
                    url = "homepage?tabindex=2";
                }
                else if (url.startsWith("coursebreak") || url.contains("/coursebreak")) {
                    url = "homepage?tabindex=1";
                }
            }
            // 容错,如果带有?的话,?后面的话往深处拼路径
            if (url.contains("coursepack?")) {
                // For example, route=coursepack?cid=1 becomes route=coursepack&cid=1, so route
                // equals coursepack as checked in startPageActivity.
                url = url.replace("coursepack?", "coursepack&");
            }
            if (url.contains("classbreak?")) {
                url = url.replace("classbreak?", "classbreak&");
            }
            // Tests the unformatted urlFormat; the result of the recursive webview call is
            // ignored, so true is returned either way.
            if (urlFormat.toLowerCase().startsWith("http")) {
                openPage("webview?url=%s",URLEncoder.encode(url));
                return true;
            }
            if (!url.toLowerCase().startsWith(OPEN_PAGE_URI_PREFIX)) {
                url = OPEN_PAGE_URI_PREFIX + url;
            }
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            } else {
                // scheme holds the URI authority, not its scheme.
                String scheme = uri.getAuthority();
                String resolvedPattern = uri.getPath();
                // Matched ignoring case; a push_clicked report is sent when the value is present.
                String reportId = getQueryValue(uri,"push_report_id");
                if (!TextUtils.isEmpty(reportId)) {
                    Report.customDataBulider().addParam("id", reportId).submit("push_clicked");
                }
                Log.i(TAG, resolvedPattern);
                // 从openpage/的下一个字符开始截断
                resolvedPattern = resolvedPattern.substring(1, resolvedPattern.length());
                Log.i(TAG, resolvedPattern);
                if (TextUtils.equals(scheme.toLowerCase(), "openpage")) {
                    // Also catches a NumberFormatException from a non-numeric coursemode thrown
                    // during the launch.
                    try {
                        return openResolvedPage(resolvedPattern, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return false;
            }
        }
        else {
            // The address is kept in login_pre_path; false is returned even though the login page
            // opens.
            openPage("login?login_pre_path=%s",URLEncoder.encode(url));
            return false;
        }
    }


    /**
     * The name is lower-cased but map keys keep the XML's case, so only lower-case XML names
     * match; an unknown page logs a failed assertion and returns false.
     */
    @SuppressLint("DefaultLocale")
    private static boolean openResolvedPage(String pageName, Uri uri) {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        String activityName = getPageActivityName(pageName.toLowerCase());

        if (TextUtils.isEmpty(activityName)) {
            LogUtils.assertCondition(false, TAG, "no activity for:" + pageName);
            return false;
        }
        return startPageActivity(uri, activityName, pageName);
    }

    /**
     * Picks a context, may divert live-course addresses, copies query parameters into extras,
     * checks any url extra against the whitelist, then starts a Flutter route or the activity;
     * returns false when blocked or when a class fails to load.
     */
    private static boolean startPageActivity(Uri uri, String activityName,String pageName) {

        Class<?> activityClass = null;
        Context context = AppRunTime.getInstance().getCurrentActivity();
        // Falls back to the Application context, so the new-task flag below is then added.
        if(context == null){
            LogUtils.e(TAG,"currentActivity is NULL!");
            context = AppRunTime.getInstance().getApplication();
        }

        try {
            // Refuses a live or playback address while one is already open, with a toast.
            if (isLiveOrPlaybackUri(uri)) {
                LogUtils.e(TAG, "had in live or playback");
                ToastUtil.showToast(context,"当前已打开直播间或回放，请先关闭");
                return false;
            }
            // Diverted addresses load devicecheck when a device check is due and CurrentLiveTask
            // reports the address as before the live task, otherwise livecourse_transition;
            // activityName still drives the Flutter test below.
            if (needsPermissionCheck(uri, context)) {
                boolean isBeforeLiveTask = CurrentLiveTask.isBeforeLiveTask(uri.toString());
                activityClass = needsDeviceCheck(uri) && isBeforeLiveTask ?
                        Class.forName(getPageActivityName("devicecheck")) :
                        Class.forName(getPageActivityName("livecourse_transition"));
            }
            else {
                activityClass = Class.forName(activityName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "reflect exception");
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        if (!(context instanceof Activity)) {
            // 从通知等非页面入口打开时没有当前页面，需要新建任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Set<String> set = uri.getQueryParameterNames();
        // react addresses without login_pre_path get one Bundle that includes empty keys; all
        // others get extras directly, with empty keys skipped. Keys are lower-cased and values are
        // read ignoring case.
        if (uri.toString().contains("react") && !uri.toString().contains("login_pre_path")) {
            Bundle bundle = new Bundle();
            for(String s : set ){
                String k = s.toLowerCase();
                String v = getQueryValue(uri, s);
                bundle.putString(k, v);
            }
            bundle.putString("open_page_name", pageName);
            intent.putExtras(bundle);
        } else {
            intent.putExtra("open_page_name", pageName);
            String value;
            for (String key : set) {
                if (key.isEmpty()) {
                    continue;
                }
                value = getQueryValue(uri, key);
                intent.putExtra(key.toLowerCase(), value);
            }
        }


        String fromSource = getQueryValue(uri, "from_source");
        if (fromSource == null) {
            LogUtils.i(TAG, "no from_source");
        }
        else {
            LogUtils.i(TAG, "got from_source=%s", fromSource);
            // Stored through the static setter only when from_source is present.
            EduWebView.setFromSource(fromSource);
        }



        // getExtras is non-null because open_page_name is always put; a url extra outside the
        // whitelist cancels the launch.
        String url = intent.getExtras().getString("url");
        if (!TextUtils.isEmpty(url) && !isWhitelistedUrl(url)) {
            return false;
        }

        // Flutter pages skip the built Intent: coursepack goes to CoursePackMgr with the whole
        // uri, classbreak first stores its lower-cased query parameters in FlutterParamMgr, and
        // other routes start directly.
        if (K12FlutterActivity.class.getName().equals(activityName)) {
            String route = intent.getExtras().getString("route");
            if ("coursepack".equals(route)) {
                CoursePackMgr.getInstance().openCoursePackPage(uri, context);
                return true;
            } else if ("classbreak".equals(route)) {
                HashMap<String, Object> map = new HashMap<>();
                for (String key : uri.getQueryParameterNames()) {
                    if (key.isEmpty()) {
                        continue;
                    }
                    String value = uri.getQueryParameter(key);
                    map.put(key.toLowerCase(), value);
                }
                FlutterParamMgr.getInstance().addFragmentParam("classbreak", map);
            }
            K12FlutterActivity.startFlutterActivity(context, route);
            return true;
        } else {
            // 调了这句之后就跳转了，放在最后即可,只需要调一次
            context.startActivity(intent);
        }
        return true;
    }

    //不区分大小写的解析
    private static String getQueryValue(Uri uri, String key) {
        // Returns the first parameter name equal to key ignoring case, in the set's order, or null
        // when none matches.
        Set<String> set = uri.getQueryParameterNames();
        for (String s : set) {
            if (s.equalsIgnoreCase(key)) {
                return uri.getQueryParameter(s);
            }
        }
        return null;
    }

    /**
     * Re-reads the whole XML on each call, storing each page element's name attribute and text,
     * then looks page up by exact key. A parse error keeps what was read so far, and unknown pages
     * give null.
     */
    public static String getPageActivityName(String page) {
        Context context = AppRunTime.getInstance().getCurrentActivity();
        if (context == null) {
            context = AppRunTime.getInstance().getApplication();
        }
        XmlResourceParser uriFilter = context.getResources().getXml(R.xml.uri_activity_config);

        if (uriFilter != null) {
            try {
                while (uriFilter.getEventType()!=XmlPullParser.END_DOCUMENT)
                {
                    if (uriFilter.getEventType() == XmlResourceParser.START_TAG)
                    {
                        String tagName = uriFilter.getName();
                        if (tagName.equalsIgnoreCase("page")) {
                            String pageName = uriFilter.getAttributeValue(null, "name");
                            // nextText leaves the parser on the end tag, which next() below steps
                            // past.
                            String pageClassName = uriFilter.nextText();
                            pageActivityNames.put(pageName, pageClassName);
                        }
                    }
                    uriFilter.next();
                }
            }catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                uriFilter.close();
            }
        }
        return  pageActivityNames.get(page);
    }

    /**
     * Returns the text after react plus one character, up to the first ? or the end:
     * react/course?id=1 gives course. Because of Math.min, abc?react gives an empty string, as
     * does an address without react.
     */
    public static String getReactFromUri(String uri) {
        int index = uri.indexOf("react");
        int len = uri.length();
        if (index < 0 || len < 6) {
            return "";
        }
        if (uri.contains("?")) {
            int end = uri.indexOf("?");
            return uri.substring(Math.min(index + 6, end), end);
        } else {
            return uri.substring(Math.min(index + 6, len), len);
        }
    }

    /**
     * Only http or https addresses (ignoring case) are opened, in the webview page with no login
     * check, rewrite, report or result; others are ignored.
     */
    public static void openPageWithoutLogin(String urlFormat) {
        String url = urlFormat.trim();

        if (url.toLowerCase().startsWith("http")) {
            url = String.format("webview?url=%s", URLEncoder.encode(url));
            Uri uri = Uri.parse("tencentk12://openpage/" + url);
            String scheme = uri.getAuthority();
            String resolvedPattern = uri.getPath();
            Log.i(TAG, resolvedPattern);
            // 从openpage/的下一个字符开始截断
            resolvedPattern = resolvedPattern.substring(1, resolvedPattern.length());
            Log.i(TAG, resolvedPattern);
            if (TextUtils.equals(scheme.toLowerCase(), "openpage")) {
                try {
                    openResolvedPage(resolvedPattern, uri);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 打开页面地址；needLogin 为false时不要求登录（如登录页上的协议链接）
     */
    public static void openUri(Activity activity, String uri, boolean needLogin) {
        if (needLogin) {
            openPage(uri);
        } else {
            openPageWithoutLogin(uri);
        }
    }

    /**
     * Decodes first, then needs an exact lower-case http or https scheme and a host that
     * isDomainMatch accepts for some entry; failures show a toast and return false. A null list
     * allows all, so a failed whitelist load does not block every page, while an empty list
     * rejects all.
     */
    private static boolean isWhitelistedUrl(String url) {
        url = URLDecodeUtils.decode(url);
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            LogUtils.e(TAG, "%s is not in white list", url);
            ToastUtil.showToast(AppRunTime.getInstance().getApplication(), "域名被限制：" + url);
            return false;
        }
        String host = Uri.parse(url).getHost();

        List<String> matchUrls = OperationUrlWhitelistMgr.getInstance().getMatchUrls();
        if (matchUrls == null) {
            LogUtils.e(TAG, "matchUrls is null, 忽略白名单限制(否则用户csc加载出错就一个网页都进不去了)");
            return true;
        }

        int i = 0;
        for (; i < matchUrls.size(); i++) {
            if (AuthorizeConfig.isDomainMatch(matchUrls.get(i), host)) {
                break;
            }
        }
        // i equals the size only when no entry matched.
        if (i == matchUrls.size()) {
            LogUtils.e(TAG, "%s is not in white list", url);
            ToastUtil.showToast(AppRunTime.getInstance().getApplication(), "域名被限制：" + url);
            return false;
        }
        return true;
    }

    // 判断maybeChangeUri是不是要进行直播间跳转
    private static boolean isLiveOrPlaybackUri(Uri maybeChangeUri) {
        // Substring test on the whole address, query values included.
        if ((maybeChangeUri.toString().contains("livecourse")
                || maybeChangeUri.toString().contains("recordvideo"))
                && (ClassroomUtils.isInLive() || ClassroomUtils.isInPlayback())) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 查询是否需要先跳转设备检测页或直播间过渡页
     */
    private static boolean needsPermissionCheck(Uri maybeChangeUri, Context context) {
        // Only livecourse addresses with coursemode 8 or 11 and without processeddd qualify. Among
        // those a due device check wins, the ROMs listed by RomUtils always divert, and otherwise
        // only a missing camera or microphone permission does.
        if (!maybeChangeUri.toString().contains("livecourse")
                || !isCourseModeUri(maybeChangeUri)
                || (maybeChangeUri.toString().contains("processeddd")) ) { // 处理过
            return false;
        }

        if( needsDeviceCheck(maybeChangeUri)){ // 跳转设备检测页优先
            return true;
        }

        // vivo、OPPO、魅族系统直接走过渡页
        if (RomUtils.checkIsVivoRom() || RomUtils.checkIsOppoRom() || RomUtils.checkIsMeizuRom()) {
            return true;
        }

        PermissionApplyHelper helper = new PermissionApplyHelper(context);
        return !helper.checkCameraPermissionGenerally() || !helper.checkMicPermissionGenerally();
    }

    /**
     * 判断是否需要检测设备
     */
    private static boolean needsDeviceCheck(Uri maybeChangeUri) {
        // True unless the address already targets devicecheck or a check has been recorded.
        if (maybeChangeUri.toString().contains("devicecheck")) {
            return false;
        }

        if (DeviceCheckCommonUtils.isHadChecked()) {
            return false;
        }

        return true;
    }

    /**
     * 判断当前Uri是否为需要跳转页面的Uri
     */
    private static boolean isCourseModeUri(Uri uri) {

        if (!uri.toString().contains("coursemode")) {
            return false;
        }
        // A non-numeric value makes parseInt throw, and the exception propagates out of
        // startPageActivity.
        String courseMode = getQueryValue(uri, "coursemode");
        if (TextUtils.isEmpty(courseMode)) {
            return false;
        }
        assert courseMode != null;
        return isLiveCourseMode(Integer.parseInt(courseMode));
    }

    /**
     * 判断是否为直播课模式
     * 目前8和11 的地址都跳转 直播间过度页
     */
    private static boolean isLiveCourseMode(int coursemode) {
        boolean liveCourse = false;
        if(coursemode == 8){
            liveCourse = true;
        }

        if(coursemode == 11){
            liveCourse = true;
        }
        return liveCourse;
    }

}
