/*
 * Launches and hosts Flutter pages on one cached engine named ACTIVITY_ENGINE_NAME that outlives
 * each activity. startFlutterActivity either creates that engine with the "placeholder" entry and
 * registers its handlers, or pushes the requested route onto the existing engine. It then starts
 * this activity with cached-engine extras and the route. On a fresh engine, onCreate reads the
 * route back from the intent, and PlaceHolderInitedListener sends it as push_init when Flutter
 * calls "navigator/place_holder_inited". routeCount follows how many pages are stacked, and back
 * presses finish the activity when it reaches zero.
 */
package com.tencent.k12.flutter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.flutter.Manager.FlutterGradeMgr;
import com.tencent.k12.flutter.Manager.FlutterLogMgr;
import com.tencent.k12.flutter.Manager.FlutterMethodMgr;
import com.tencent.k12.flutter.Manager.FlutterNavigatorMgr;
import com.tencent.k12.flutter.Manager.FlutterPBMgr;
import com.tencent.k12.flutter.Manager.FlutterParamMgr;
import com.tencent.k12.module.courselesson.CoursePackMgr;
import com.tencent.k12.module.courselesson.FlutterCommentMgr;
import com.tencent.k12.module.gotoclass.CourseNote.FlutterNoteMgr;
import com.tencent.k12.module.gotoclass.Playback.FlutterPlaybackMgr;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;

public class K12FlutterActivity extends BaseFlutterActivity {

    private String logTag = "K12FlutterActivity";
    /**
     * Starts at 1 for the first page. Example: two pushes make 3, and three back presses bring it
     * to 0 and finish.
     */
    private int routeCount = 1;
    /**
     * Package-visible so PlaceHolderInitedListener can read it; empty until onCreate fills it from
     * the intent.
     */
    String route = "";

    /**
     * Registered in onCreate and unregistered by method name in onDestroy.
     */
    private MJFlutter.IMJFlutterMethodListener placeHolderInitedListener = new PlaceHolderInitedListener(this);

    public static void startFlutterActivity(Context context, String route) {

        // A null context starts nothing.
        if (context == null) {
            LogUtils.d("K12FlutterActivity", "context == null");
            return;
        }

        // On a freshly created engine the route is not pushed here; it travels in the intent and
        // is sent later through the placeholder listener.
        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME) == null) {
            LogUtils.d("K12FlutterActivity", "MJFlutter.getInstance().getFlutterEngine() == null");
            MJFlutter.getInstance().init(context.getApplicationContext(), FlutterUtil.ACTIVITY_ENGINE_NAME, "placeholder");
            initEngineHandlers();
        } else {
            //route 为空时不推入路由
            if (!TextUtils.isEmpty(route)) {
                //classbreak 路由带上 Fragment 参数
                if (route.equals("classbreak")) {
                    // The "classbreak" route goes through push_init so stored fragment parameters
                    // travel with it; other routes use a plain pushRoute.
                    HashMap<String, Object> params = FlutterParamMgr.getInstance().queryFragmentParam(route);
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.put("route", route);
                    MJFlutter.getInstance().invokeMJFlutterMethod(FlutterUtil.ACTIVITY_ENGINE_NAME, "navigator", "push_init", params);
                } else {
                    MJFlutter.getInstance().pushRoute(FlutterUtil.ACTIVITY_ENGINE_NAME, route);
                }
            }
        }

        // A second check catches a failed init, in which case no activity is started.
        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME) == null) {
            LogUtils.k("K12FlutterActivity", "flutter engine init failed, return null");
            return;
        }

        // These Flutter embedding extras make the activity use the cached engine, keep it alive
        // after the activity is destroyed, and draw an opaque background.
        Intent k12FlutterIntent = new Intent(context, K12FlutterActivity.class)
                .putExtra("cached_engine_id", FlutterUtil.ACTIVITY_ENGINE_NAME)
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", "opaque");
        if (!TextUtils.isEmpty(route)) {
            k12FlutterIntent.putExtra("route", route);
        }
        context.startActivity(k12FlutterIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate attaches to the engine cached under this id, so a missing engine is
        // rebuilt and its handlers registered first. The event is still reported even though it is
        // recovered.
        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME) == null) {
            LogUtils.d("K12FlutterActivity", "MJFlutter.getInstance().getFlutterEngine() == null");
            MJFlutter.getInstance().init(getApplicationContext(), FlutterUtil.ACTIVITY_ENGINE_NAME, "placeholder");
            initEngineHandlers();
            reportFlutterCrash("FlutterAc onCreate no engine", "FlutterAc onCreate");
        }
        // Any exception from super.onCreate or the setup after it is logged and reported, and the
        // activity finishes rather than staying half built.
        try {
            super.onCreate(savedInstanceState);
            LogUtils.d(logTag, "flutter ac onCreate" + this);

            // 状态栏设为白色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Applied only from Android M (API 23) up.
                getWindow().setStatusBarColor(Color.WHITE);
            }

            route = IntentUtils.safeGetStringFromIntent("route", getIntent());
            // Registered after route is read, so the listener pushes the route from this
            // activity's intent.
            registerPlaceHolderListener();
        } catch (Exception e) {
            LogUtils.d(logTag, "FlutterAc onCreate try catch, errorMsg = " + e.getMessage());
            reportFlutterCrash("FlutterAc onCreate try catch, errorMsg = "+ e.getMessage(), "FlutterAc onCreate");
            finish();
        }
    }

    private void registerPlaceHolderListener() {
        MJFlutter.getInstance().registerCommonMethodListener(FlutterUtil.ACTIVITY_ENGINE_NAME, "navigator/place_holder_inited", placeHolderInitedListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(logTag, "flutter activity onStart" + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(logTag, "flutter activity onPause" + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(logTag, "flutter activity onStop" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity the one FlutterStackMgr hands out.
        FlutterStackMgr.getInstance().setCurrentFlutterAC(this);
        LogUtils.d(logTag, "flutter activity onResume" + this);
    }

    /**
     * Must run right after init so every manager is bound to the new engine.
     */
    private static void initEngineHandlers() {
        FlutterPBMgr.registerPbHandler(FlutterUtil.ACTIVITY_ENGINE_NAME);
        registerFlutterManagers();
    }

    private static void registerFlutterManagers() {
        FlutterMethodMgr.getInstance().registerMethodListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterNavigatorMgr.getInstance().registerNavigator(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterLogMgr.getInstance().registerLogListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterPlaybackMgr.getInstance().registerPlaybackListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterNoteMgr.getInstance().registerNoteListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterCommentMgr.getInstance().registerCommentListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        CoursePackMgr.getInstance().registerCoursePackListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterParamMgr.getInstance().registerParamListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
        FlutterGradeMgr.getInstance().registerListener(FlutterUtil.ACTIVITY_ENGINE_NAME);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Only the listener is removed here; the engine itself stays cached because the launch
            // intent disables destroying it with the activity.
            MJFlutter.getInstance().unRegisterCommonMethodListener(FlutterUtil.ACTIVITY_ENGINE_NAME, "navigator/place_holder_inited");
            LogUtils.d(logTag, "flutter activity onDestroy" + this);
        } catch (Exception e) {
            reportFlutterCrash("FlutterAc onDestroy try catch, errorMsg = "+ e.getMessage(), "FlutterAc onDestroy");
        }
    }

    public void onPushRoute() {
        routeCount++;
        LogUtils.d(logTag, "onPushRoute, mRouteCount = " + routeCount);
    }

    /**
     * Returns the count after decrementing, for example 2 becomes 1.
     */
    public int onPopRoute() {
        routeCount--;
        LogUtils.d(logTag, "onPopRoute, mRouteCount = " + routeCount);
        return routeCount;
    }

    @Override
    public void onBackPressed() {
        // super handles the Flutter-side back first; the activity then finishes once no counted
        // page remains.
        super.onBackPressed();
        routeCount--;
        LogUtils.d(logTag, "onBackPressed, onPopRoute, mRouteCount = " + routeCount);
        if (routeCount <= 0) {
            finish();
        }
    }

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        // Prefers an engine from the superclass. Otherwise it takes the cached one, retrying init
        // once if it is missing, and it can still return null if the retry fails.
        FlutterEngine engine = super.provideFlutterEngine(context);
        if (engine != null) {
            return engine;
        }
        FlutterEngine cachedEngine = MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME);
        if (cachedEngine == null) {
            // 当Flutter引擎未创建成功时, 立刻进行重试
            MJFlutter.getInstance().init(context.getApplicationContext(), FlutterUtil.ACTIVITY_ENGINE_NAME, "placeholder");
            cachedEngine = MJFlutter.getInstance().getFlutterEngine(FlutterUtil.ACTIVITY_ENGINE_NAME);
        }
        return cachedEngine;
    }

    /**
     * Sends a monitor event tagged with this engine's name. It is used for recovered failures as
     * well as caught exceptions.
     */
    private void reportFlutterCrash(String errorMsg, String methodName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "flutter_crash_report");
        map.put("error_msg", errorMsg);
        map.put("trigger_method", methodName);
        map.put("engine_name", FlutterUtil.ACTIVITY_ENGINE_NAME);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
