/*
 * Static hub that switches the camera-preview handoff to the Cocos subprocess on and off.
 * startCutOffVideoStream registers a Cocos state listener and runs StartCutOffVideoTask on the UI
 * thread. endCutOffVideoStream resets the stream flags, removes the listener, releases every
 * sender's memory file and runs EndCutOffVideoTask. Both calls do nothing on low-memory devices.
 * State is static: one PK uin and a map of PkVideoDataSender by string key.
 */
package com.tencent.k12.cocos.pk;

import android.app.Activity;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入pk状态时将摄像头的数据给子进程
 */
public class PKVideoDataMgr {

    private static final String LOG_TAG = "PKVideoDataMgr";

    static String pkUin;
    /**
     * Holds the senders whose memory files are released when the stream ends.
     */
    static HashMap<String, PkVideoDataSender> senderMap = new HashMap<>();
    static boolean streamActive = false;
    static boolean streamCutOff = false;
    static boolean previewPaused = false;
    static boolean previewActive = false;


    private static CocosEntrance.CocosStateListener cocosStateListener = new PkCocosStateListener();


    static IVideoCtrl.IVideoPreviewCallback localPreviewCallback = new OtherVideoPreviewCallback();

    static IVideoCtrl.IVideoPreviewCallback remotePreviewCallback = new LocalVideoPreviewCallback();


    public static void startCutOffVideoStream() {
        LogUtils.d(LOG_TAG, "startCutOffVideoStream");
        // On low-memory devices the handoff never starts and the listener is not registered.
        if (isLowMemory()) {
            LogUtils.verboseLocal("isLowMemory", "isLowMemory true");
            return;
        }
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.d(LOG_TAG, "AppRunTime.getInstance().getCurrentActivity() == null");
            return;
        }
        CocosEntrance.registerStateListener(cocosStateListener);
        activity.runOnUiThread(new StartCutOffVideoTask());
    }

    public static void endCutOffVideoStream() {
        LogUtils.d(LOG_TAG, "endCutOffVideoStream");
        // Checked first, so on low-memory devices the flags are not reset.
        if (isLowMemory()) {
            LogUtils.i(LOG_TAG, "isLowMemory");
            return;
        }
        // The flags are cleared even when no activity is available, because that check only comes
        // afterwards.
        streamCutOff = false;
        streamActive = false;
        if (AppRunTime.getInstance().getCurrentActivity() == null) {
            LogUtils.d(LOG_TAG, "AppRunTime.getInstance().getCurrentActivity() == null");
            return;
        }
        CocosEntrance.removeStateListener(cocosStateListener);
        // Memory files are released before the map is cleared, since the clear right after drops
        // these references.
        for (Map.Entry<String, PkVideoDataSender> entry : senderMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().releaseMemoryFile();
            }
        }
        senderMap.clear();
        AppRunTime.getInstance().getCurrentActivity().runOnUiThread(new EndCutOffVideoTask());
    }

    /**
     * Replaces the single stored uin; it does not collect several.
     */
    public static void setPkUin(String pkUin) {
        LogUtils.d(LOG_TAG, "addPkUin, uin = " + pkUin);
        PKVideoDataMgr.pkUin = pkUin;
    }

    /**
     * Also drops every sender from the map.
     */
    public static void clearPkUins() {
        LogUtils.d(LOG_TAG, "clearPkUins");
        pkUin = null;
        senderMap.clear();
    }

    private static boolean isLowMemory() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        // Without an activity the device check cannot run, so the answer is "not low memory".
        if (activity == null) {
            LogUtils.verboseLocal("isLowMemory", "activity == null");
            return false;
        }
        // 1 forces low memory and 0 disables it. Any other value, such as 2, defers to
        // PhoneModel.isLowMemory with 4096.0F as its argument.
        int model = SettingUtil.getEnableLowMemoryModel();
        LogUtils.verboseLocal("isLowMemory", "model %s", model);
        // 设置为1或0时直接使用设置值，否则按机型内存判断
        int lowMemory = model != 1 && model != 0 ? (PhoneModel.isLowMemory(activity, 4096.0F) ? 1 : 0) : model;
        return lowMemory == 1;
    }

}
