/*
 * Hosts the Cocos engine in a sub-process and keeps it in step with the main process. onCreate
 * binds to the main-process service, publishes itself in static fields, creates the PK head
 * delegate and the lifecycle monitor, and overlays a splash view that is hidden after five
 * seconds. Lifecycle events go to the monitor, and on resume also to the main process. Leaving
 * moves the task to the back instead of finishing, while the static backToBackground flag sends
 * exits to the classroom activity; destroying the activity kills the process.
 */
package com.tencent.k12.subprocess.java;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.subprocess.java.pk.PkHeadViewDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class K12CocosActivity extends Cocos2dxActivity {
    private final static String TAG = "K12CocosActivity";

    /**
     * Set in onCreate and read statically by finishSelf and the runnables, so it is null until the
     * first onCreate.
     */
    public static K12CocosActivity instance;

    private static PkHeadViewDelegate pkHeadViewDelegate;

    /**
     * Package-visible so HideLoadingViewRunnable can reach it; it stays null if showSplash fails
     * before creating it.
     */
    CocosLoadingView loadingView;

    private ServiceConnection serviceConnection = new CocosServiceConnection(this);
    private Animation.AnimationListener animationListener = new CocosAnimationListener(this);
    /**
     * Pivot for the scale animations, set by setIconPosition; the runnables use it only when both
     * values are above zero.
     */
    int iconPivotX;
    int iconPivotY;
    Animator.AnimatorListener animatorListener = new MinimizeAnimatorListener(this);
    /**
     * Set by the receiver (value 4) and by the service connection. While true, back, pause and
     * minimize start the classroom activity instead of animating, and then clear it.
     */
    public static boolean backToBackground;

    /**
     * Static so the static finishSelf can notify it; created in onCreate.
     */
    public static CocosLifeCycleMonitor lifeCycleMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra only picks the log line; startup goes on the same way in every case.
            String startFrom = IntentUtils.safeGetStringFromIntent("start_from_intent", intent);
            if ("start_from_intent".equals(startFrom)) {
                LogUtils.d(TAG, "携带Intent参数，子进程是通过Intent方式启动的");
            } else {
                LogUtils.d(TAG, "携带Intent参数不匹配");
            }
        } else {
            LogUtils.d(TAG, "未携带Intent参数");
        }

        LogUtils.d(TAG, "Cocos onCreate");
        // Binding starts before instance is set, but the connection callback runs later on the
        // main thread, so instance is in place by then.
        bindCocosService();
        instance = this;
        pkHeadViewDelegate = new PkHeadViewDelegate(this, mFrameLayout);
        lifeCycleMonitor = new CocosLifeCycleMonitor(this);
        showSplash();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "Cocos onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            LogUtils.d(TAG, "Cocos onStop");
            if (lifeCycleMonitor != null) {
                lifeCycleMonitor.onCocosStop();
            }
        } catch (Exception exception) {
            LogUtils.d(TAG, "onStop exception, %s", exception.getMessage());
        }
    }

    /**
     * Binds explicitly by package and class name, creating the service if needed; the result
     * arrives in CocosServiceConnection.
     */
    private void bindCocosService() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.tencent.k12.cocos");
            intent.setComponent(new ComponentName("com.tencent.k12",
                    "com.tencent.k12.cocos.processbridge.CocosServerService"));
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            LogUtils.d(TAG, "run bindService, registerReceiver success");
        } catch (Exception exception) {
            LogUtils.e(TAG, "bindMainProcessService exception: %s",
                    exception.getMessage());
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        try {
            Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
            // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
            // buffer.
            glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
            return glSurfaceView;
        } catch (Exception exception) {
            // If the view cannot be built, the error is logged and null is returned to the base
            // class.
            LogUtils.e(TAG, "onCreateView exception, %s", exception.getMessage());
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Tells the local monitor first, then the main process; that interface is null before
            // the service connects and after it disconnects.
            if (lifeCycleMonitor != null) {
                lifeCycleMonitor.onCocosResume();
            }
            if (SubProcessBridge.subCallMainInterface != null) {
                SubProcessBridge.subCallMainInterface.onCocosResume();
            }
            LogUtils.d(TAG, "Cocos onResume");
        } catch (Exception exception) {
            LogUtils.d(TAG, "onResume exception, %s", exception.getMessage());
        }
        // Requests landscape only when the current configuration is not already landscape.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key, so default handling never sees it,
        // and calls onBackPressed once, on up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showSplash() {
        try {
            LogUtils.d(TAG, "Cocos showSplash");
            loadingView = new CocosLoadingView(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            addContentView(loadingView, params);
            // The splash is hidden after a fixed 5000 ms; hideSplash is public, so other code can
            // hide it sooner.
            ThreadMgr.postToUIThread(new HideSplashRunnable(this), 5000L);
        } catch (Exception exception) {
            LogUtils.e(TAG, "showSplash exception: %s", exception.getMessage());
        }
    }

    public void hideSplash() {
        try {
            LogUtils.d(TAG, "Cocos hideSplash");
            // runOnUiThread lets callers on any thread hide the view, and it runs at once when
            // already on the UI thread.
            runOnUiThread(new HideLoadingViewRunnable(this));
        } catch (Exception e) {
            LogUtils.e(TAG, "hideSplash exception, %s", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        try {
            overridePendingTransition(0, 0);
            super.onPause();
            if (lifeCycleMonitor != null) {
                lifeCycleMonitor.onCocosPause();
            }
            // If the flag is set, pausing clears it and starts the classroom activity, which
            // brings the main task forward.
            if (backToBackground) {
                backToBackground = false;
                LogUtils.d(TAG, "从后台回来,退出cocos时重新唤起主进程task栈");
                Intent intent = new Intent(this, ClassroomActivity.class);
                startActivity(intent);
            }
            LogUtils.d(TAG, "Cocos onPause");
        } catch (Exception e) {
            LogUtils.e(TAG, "onPause exception, %s", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.k(TAG, "Cocos onBackPressed");
        // Back never finishes this activity: it either opens the classroom activity and clears the
        // flag, or sends the task back through hideCocos.
        if (backToBackground) {
            LogUtils.d(TAG, "从后台回来,跳过最小化动画");
            backToBackground = false;
            Intent intent = new Intent(this, ClassroomActivity.class);
            startActivity(intent);
        } else {
            hideCocos();
        }
    }

    public void minimizeWindow() {
        // Posted to the UI thread so callers on any thread can start the view animation.
        runOnUiThread(new MinimizeWindowRunnable(this));
    }

    public void maximizeWindow() {
        runOnUiThread(new MaximizeWindowRunnable(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "Cocos onNewIntent");
        maximizeWindow();
    }

    public void hideCocos() {
        try {
            LogUtils.d(TAG, "Cocos hideCocos");
            if (lifeCycleMonitor != null) {
                lifeCycleMonitor.onHideCocos();
            }
            // With false, the task moves back only when this activity is its root; otherwise
            // nothing moves.
            moveTaskToBack(false);
        } catch (Exception e) {
            LogUtils.e(TAG, "hideCocos exception, %s", e.getMessage());
        }
    }

    /**
     * Static so the receiver and the service connection can close Cocos. With a live instance it
     * notifies the monitor and finishes, after which onDestroy kills the process; with no instance
     * it kills the process at once.
     */
    public static void finishSelf() {
        LogUtils.d(TAG, "Cocos finishSelf");
        if (K12CocosActivity.instance != null) {
            if (lifeCycleMonitor != null) {
                lifeCycleMonitor.onCloseCocos();
            }
            K12CocosActivity.instance.finish();
        } else {
            LogUtils.d(TAG, "sCocosActivity is null, kill process directly");
            Process.killProcess(Process.myPid());
        }
    }

    public static void closeUserHead() {
        if (pkHeadViewDelegate != null) {
            pkHeadViewDelegate.removeUserHeadView();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // The process is killed right after base teardown, so no state in this process outlives
        // the activity.
        super.onDestroy();
        Process.killProcess(Process.myPid());
    }

    public PkHeadViewDelegate getPkHeadViewDelegate() {
        return pkHeadViewDelegate;
    }

    /**
     * Values of 0 or less in either coordinate make the runnables fall back to the screen-based
     * pivot.
     */
    public void setIconPosition(int x, int y) {
        LogUtils.d(TAG, "setIconPosition, iconPivotX = " + x + "; iconPivotY = " + y);
        iconPivotX = x;
        iconPivotY = y;
    }
}
