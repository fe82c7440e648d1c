/*
 * Static entry point for starting, tracking and closing the Cocos activity, which runs in the
 * process "com.tencent.k12:cocos". openCocos checks, in order: already showing, a null context,
 * the main process being in the background, and the live and playback scene states. If all pass,
 * it sets cocosLaunching and starts the activity class chosen by system version. The showing flag
 * is set from outside through setIsCocosShowing, which fires the registered CocosStateListeners.
 * closeCocos sends a close broadcast and clears related static state, while hideCocos goes through
 * MainProcessBridge.
 */
package com.tencent.k12.cocos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.k12.subprocess.java.K12CocosActivity;
import com.tencent.k12.subprocess.java.K12CocosActivityForAndroid11;

import java.util.ArrayList;

/**
 * 打开Cocos的入口
 */
public class CocosEntrance {
    private static final String logTag = "CocosEntrance";
    /**
     * Cocos 是否在前台显示中
     */
    private static boolean cocosShowing = false;
    /**
     * 是否已发起过打开Cocos
     */
    public static boolean cocosLaunching = false;
    private static boolean cocosReserved = false;
    /**
     * cocos 状态监听器
     */
    private static ArrayList<CocosStateListener> stateListeners = new ArrayList<>();
    /**
     * 打开Cocos
     *
     * @return Cocos已在显示或Cocos进程已经存活时返回true
     */
    public static boolean openCocos(Context context) {
        LogUtils.k(logTag, "执行openCocos");
        // An already showing activity counts as success: true is returned before any other check
        // and nothing is started.
        if (cocosShowing) {
            LogUtils.k(logTag, "openCocos fail, 不可以重复打开Cocos");
            return true;
        }
        if (context == null) {
            LogUtils.k(logTag, "openCocos error, context is null");
            return false;
        }
        // The check is skipped when getAppLife is null; when the app is in the background the
        // request is recorded in ClassroomActivity.cocosOpenPending and false is returned.
        if (AppRunTime.getInstance().getAppLife() != null && AppRunTime.getInstance().getAppLife().isBackground()) {
            LogUtils.k(logTag, "主进程在后台，不允许打开Cocos");
            ClassroomActivity.cocosOpenPending = true;
            return false;
        }
        //只允许在直播间或回放中打开cocos
        if (!isOpenBlockedByScene(ClassroomUtils.liveState) && !isOpenBlockedByScene(ClassroomUtils.playbackState)) {
            // Reached only when neither the live state nor the playback state permits opening; one
            // permitting scene is enough to continue.
            LogUtils.k(logTag, "当前activity不在直播间，也不在回放，不允许打开cocos");
            return false;
        }
        // From here the activity is always started; ret reports only whether the cocos process was
        // already alive, not whether the start succeeded.
        cocosLaunching = true;
        boolean ret = isCocosProcessLiving();
        if (ret) {
            LogUtils.k(logTag, "cocos process 活着");
        } else {
            LogUtils.k(logTag, "cocos process 死亡");
        }
        Intent intent;
        // Level 30 and above get a separate activity class; both receive the same extra.
        if (VersionUtils.getSystemVersion() >= 30) {
            intent = new Intent(context, K12CocosActivityForAndroid11.class);
            LogUtils.d(logTag, "open K12CocosActivityForAndroid11");
        } else {
            intent = new Intent(context, K12CocosActivity.class);
        }
        intent.putExtra("start_from_intent", "start_from_intent");
        context.startActivity(intent);
        return ret;
    }

    // 状态为5或0时不可打开；状态为4时只在应用处于后台时可打开
    private static boolean isOpenBlockedByScene(int sceneState) {
        // Returns true when the scene permits opening. For example, state 3 gives true whether or
        // not the app is in the foreground, state 4 gives true only while it is not, and states 0
        // and 5 give false.
        if (sceneState != 5 && sceneState != 0) {
            return !AppRunTime.getInstance().isAppForeGround() || sceneState != 4;
        }
        return false;
    }
    private static void notifyStateListeners(boolean isOpen) {
        if (isOpen) {
            for (CocosStateListener listener : stateListeners) {
                listener.onCocosOpen();
            }
        } else {
            for (CocosStateListener listener : stateListeners) {
                listener.onCocosClose();
            }
        }
    }
    /**
     * 设置Cocos是否在显示，并通知状态监听器
     */
    public static void setIsCocosShowing(boolean isShowing) {
        LogUtils.d(logTag, "set isCocosShowing : " + isShowing);
        // Listeners are notified on every call, even when the value is unchanged, so two calls
        // with true fire onCocosOpen twice.
        cocosShowing = isShowing;
        notifyStateListeners(cocosShowing);
    }

    public static boolean isCocosShowing() {
        LogUtils.d(logTag, "isCocosShowing : " + cocosShowing);
        return cocosShowing;
    }

    /**
     * cocos 进程是否存活
     */
    public static boolean isCocosProcessLiving() {
        return AppRunTime.getInstance().isProcessRunning("com.tencent.k12:cocos");
    }

    public static boolean isCocosInBackground() {
        // In the background here means the cocos process is alive while its activity is not
        // showing.
        if (isCocosShowing()) return false;
        return isCocosProcessLiving();
    }

    /**
     * 关闭cocos activity
     */
    public static void closeCocos() {
        LogUtils.d(logTag, "closeCocos");

        Intent intent = new Intent();
        // The close request is an explicit broadcast, with extra value 2, to the receiver named by
        // class. It is sent only when a current activity exists, but the cleanup below runs either
        // way.
        intent.setComponent(new ComponentName("com.tencent.k12", "com.tencent.k12.subprocess.java.SubCocosBroadcastReceiver"));
        intent.putExtra("cocos_intent_extra", 2);
        if (AppRunTime.getInstance().getCurrentActivity() != null) {
            LogUtils.d(logTag, "send closeCocos broadcast");
            AppRunTime.getInstance().getCurrentActivity().sendBroadcast(intent);
        }
        ClassroomActivity.cocosOpenPending = false;
        MainProcessBridge.callSubInterface = null;
        K12CocosActivity.closeUserHead();
    }

    /**
     * 隐藏掉cocosActivity
     */
    public static void hideCocos() {
        MainProcessBridge.CallSubProcess.hideCocos();
    }

    /**
     * 注册状态监听器
     *
     * @param stateListener
     */
    public static void registerStateListener(CocosStateListener stateListener) {
        // Null is ignored, but duplicates are not checked, so a listener added twice gets two
        // callbacks per change; removal drops one occurrence.
        if (stateListener == null) {
            return;
        }
        stateListeners.add(stateListener);
    }

    /**
     * 移除状态监听器
     *
     * @param stateListener
     */
    public static void removeStateListener(CocosStateListener stateListener) {
        if (stateListener == null) {
            return;
        }
        stateListeners.remove(stateListener);
    }

    /**
     * cocos 状态监听器
     */
    public interface CocosStateListener {
        void onCocosOpen();

        void onCocosClose();
    }
}
