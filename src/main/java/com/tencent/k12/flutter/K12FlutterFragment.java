/*
 * Hosts Flutter content in a fragment backed by its own cached engine named FRAGMENT_ENGINE_NAME,
 * which starts at "androidRootPage". createFlutterFragment makes sure the engine exists and its
 * managers are registered. It then builds arguments telling FlutterFragment to reuse that engine,
 * keep it after the fragment is destroyed, render to a transparent texture and attach the engine
 * to the host activity. Each lifecycle override wraps its super call in try/catch and logs the
 * exception instead of letting it propagate. The HomeFragInterface callbacks are empty or return
 * false.
 */
package com.tencent.k12.flutter;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.flutter.Manager.FlutterGradeMgr;
import com.tencent.k12.flutter.Manager.FlutterLogMgr;
import com.tencent.k12.flutter.Manager.FlutterLoginMgr;
import com.tencent.k12.flutter.Manager.FlutterMethodMgr;
import com.tencent.k12.flutter.Manager.FlutterNavigatorMgr;
import com.tencent.k12.flutter.Manager.FlutterPBMgr;
import com.tencent.k12.flutter.Manager.FlutterParamMgr;
import com.tencent.k12.module.homepage.HomeFragInterface;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterView;

import java.util.HashMap;

public class K12FlutterFragment extends FlutterFragment implements HomeFragInterface {
    private String logTag = "K12FlutterFragment";

    /**
     * Returns null when the context is null or the engine cannot be created, so callers must
     * handle a missing fragment.
     */
    public static K12FlutterFragment createFlutterFragment(Context context) {

        if (context == null) {
            LogUtils.d("K12FlutterFragment", "context == null");
            return null;
        }

        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.FRAGMENT_ENGINE_NAME) == null) {
            LogUtils.d("K12FlutterFragment", "MJFlutter.getInstance().getFlutterEngine() == null");
            // This engine registers a different manager set from the activity engine: no playback,
            // note, comment or course-pack listeners, but a login observer.
            MJFlutter.getInstance().init(context.getApplicationContext(), FlutterUtil.FRAGMENT_ENGINE_NAME, "androidRootPage");
            initFragmentEngine();
        }

        // A second check catches an init that left no engine.
        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.FRAGMENT_ENGINE_NAME) == null) {
            LogUtils.k("K12FlutterFragment", "init failed, MJFlutter.getInstance().getFlutterEngine() == null, return null");
            return null;
        }

        K12FlutterFragment k12FlutterFragment = new K12FlutterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cached_engine_id", FlutterUtil.FRAGMENT_ENGINE_NAME);
        bundle.putBoolean("destroy_engine_with_fragment", false);
        // The render mode and transparency mode are stored by enum name, the string form
        // FlutterFragment reads from its arguments.
        bundle.putString("flutterview_render_mode", FlutterView.RenderMode.texture.name());
        bundle.putString("flutterview_transparency_mode", FlutterView.TransparencyMode.transparent.name());
        bundle.putBoolean("should_attach_engine_to_activity", true);
        k12FlutterFragment.setArguments(bundle);

        return k12FlutterFragment;
    }

    private static void initFragmentEngine() {
        FlutterPBMgr.registerPbHandler(FlutterUtil.FRAGMENT_ENGINE_NAME);
        registerFragmentManagers();
    }

    private static void registerFragmentManagers() {
        FlutterMethodMgr.getInstance().registerMethodListener(FlutterUtil.FRAGMENT_ENGINE_NAME);
        FlutterNavigatorMgr.getInstance().registerNavigator(FlutterUtil.FRAGMENT_ENGINE_NAME);
        FlutterLogMgr.getInstance().registerLogListener(FlutterUtil.FRAGMENT_ENGINE_NAME);
        FlutterParamMgr.getInstance().registerParamListener(FlutterUtil.FRAGMENT_ENGINE_NAME);
        FlutterGradeMgr.getInstance().registerListener(FlutterUtil.FRAGMENT_ENGINE_NAME);
        // The only registration not tied to an engine name.
        FlutterLoginMgr.getInstance().registerLoginLoginObserver();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach attaches to the engine cached under this id, so a missing engine is
        // recreated and reported before it runs.
        if (MJFlutter.getInstance().getFlutterEngine(FlutterUtil.FRAGMENT_ENGINE_NAME) == null) {
            MJFlutter.getInstance().init(context.getApplicationContext(), FlutterUtil.FRAGMENT_ENGINE_NAME, "androidRootPage");
            initFragmentEngine();
            LogUtils.d(logTag, "flutter frag onAttach no engine");
            reportFlutterCrash("flutter frag onAttach no engine", "flutter frag onAttach");
        }
        // A failure here is logged and reported, but the fragment is not removed; later callbacks
        // still run under their own guards.
        try {
            super.onAttach(context);
        } catch (Exception e) {
            LogUtils.d(logTag, "onAttach try catch: " + e.getMessage());
            reportFlutterCrash("flutter frag onAttach try catch, errorMsg = "+ e.getMessage(), "flutter frag onAttach");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            LogUtils.d(logTag, "frag oncreateview");
            // On an exception the method falls through and returns null, leaving the fragment
            // without a view.
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onCreateView exception: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onActivityCreated exception: " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(logTag, "frag onStart");
        try {
            super.onStart();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onStart exception: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            LogUtils.d(logTag, "frag onResume");
            super.onResume();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onResume exception: " + e.getMessage());
        }
    }

    @Override
    public void onPostResume() {
        try {
            LogUtils.d(logTag, "frag onPostResume");
            super.onPostResume();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onPostResume exception: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            LogUtils.d(logTag, "frag onPause");
            super.onPause();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onPause exception: " + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        try {
            LogUtils.d(logTag, "frag onStop");
            super.onStop();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onStop exception: " + e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        try {
            LogUtils.d(logTag, "frag onDestroyView");
            super.onDestroyView();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onDestroyView exception: " + e.getMessage());
        }
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onDetach exception: " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LogUtils.e(logTag, "flutter fragment onSaveInstanceState exception: " + e.getMessage());
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onLayoutViewSelected() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Key events are never consumed here, so they stay with the host's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Same event format as the activity's report, but tagged with the fragment engine's name.
     */
    private void reportFlutterCrash(String errorMsg, String methodName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "flutter_crash_report");
        map.put("error_msg", errorMsg);
        map.put("trigger_method", methodName);
        map.put("engine_name", FlutterUtil.FRAGMENT_ENGINE_NAME);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
