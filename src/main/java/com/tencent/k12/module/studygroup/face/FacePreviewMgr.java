/*
 * Runs face checks on live classroom video as a lazily created singleton. Once it is given the
 * live SDK, it builds two FaceIdentifyMgr instances, loads their models and, after an 8 s delay,
 * posts a loop task to the shared identify thread. identifyFrame sends alternate frames to the
 * near check and the presence check, each gated on its result field. The volatile innerLoop and
 * identifying flags, together with sleeping and sleepInterval, are state shared with the loop task
 * and the callbacks built from this manager. onLeavingClassRoom reverses the start: it clears the
 * flags, cancels the pending task, drops the frame listener and detaches the preview callback.
 */
package com.tencent.k12.module.studygroup.face;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.csc.CSCMgr;

/**
 * 人像识别管理
 */
public class FacePreviewMgr {

    public interface JoJoPreviewListener {

        void onPreviewResult(int result);
    }

    private static FacePreviewMgr instance;
    private final String logTag = "FacePreviewMgr";
    private FaceIdentifyMgr nearIdentifier;
    private FaceIdentifyMgr presenceIdentifier;
    IEduLive eduLive;
    // 是否持续处理，离开教室时置为 false
    volatile boolean innerLoop = false;
    // 是否正在识别
    volatile boolean identifying = false;
    // 是否正在休眠
    boolean sleeping = false;
    // 休眠间隔（毫秒）
    int sleepInterval = 120000;
    boolean paused = false;
    String statusText;
    private JoJoPreviewListener jojoPreviewListener;
    /**
     * Both result fields start at -1, so identifyFrame skips both checks until something sets them
     * to 0.
     */
    int presenceResult = -1;
    int nearResult = -1;
    FaceCameraHelper.OnFrameCapture frameCaptureListener;
    private int frameCounter = 0;
    private String nearState = "far_close";
    private String presenceState = "has_no";
    /**
     * The task is removed before each repost or stop, so calling startIdentifyRunnable twice does
     * not queue it twice from here.
     */
    private Runnable identifyTask = new FacePreviewLoopRunnable(this);

    private FacePreviewMgr() {
    }

    public static FacePreviewMgr getInstance() {
        if (instance == null) {
            instance = new FacePreviewMgr();
        }
        return instance;
    }

    public void setEduLiveManager(IEduLive eduLiveManager) {
        this.eduLive = eduLiveManager;

        // 启动子线程识别
        startIdentifyRunnable();

        // 非调试包从 CSC 读取休眠间隔，最小 8 s
        final boolean debug = BuildDef.debug;
        if (!debug) {
            int time = CSCMgr.getInstance().queryInt("jojo_enable", "sleep_interval");
            LogUtils.d(logTag, "sleep time from csc: " + time);
            // Clamps the CSC value to at least 8000 ms: 5000 becomes 8000 and 30000 stays 30000.
            // Debug builds keep the 120000 ms default.
            sleepInterval = time < 8000 ? 8000 : time;
        }
    }

    public void startIdentifyRunnable() {
        LogUtils.d(logTag, "startIdentifyRunnable，等待 8 s后开启识别任务");
        // Removing first means a second call restarts the 8 s wait; the flags are reset before the
        // identifiers are rebuilt.
        FaceThreadMgr.getIdentifyThread().removeCallbacks(identifyTask);
        innerLoop = true;
        identifying = true;
        sleeping = false;
        initIdentifiers();
        FaceThreadMgr.getIdentifyThread().postDelayed(identifyTask, 8000);
    }

    public void setJoJoPreviewListener(JoJoPreviewListener jojoPreviewListener) {
        this.jojoPreviewListener = jojoPreviewListener;
    }

    private void initIdentifiers() {
        // Fresh identifiers replace any earlier ones on every start. Both are bound to the current
        // activity and report model loading through callbacks that hold this manager.
        nearIdentifier = new FaceIdentifyMgr(AppRunTime.getInstance().getCurrentActivity(), nearState, 1);
        presenceIdentifier = new FaceIdentifyMgr(AppRunTime.getInstance().getCurrentActivity(), presenceState, 3);
        presenceIdentifier.loadModel(new FacePreviewHasNoModelCallback(this));
        nearIdentifier.loadModel(new FacePreviewFarCloseModelCallback(this));
    }

    public void onLeavingClassRoom() {
        LogUtils.d(logTag, "onLeavingClassRoom");
        innerLoop = false;
        identifying = false;
        // Cancels a run still waiting on the identify thread; a run already executing is not
        // interrupted by this call.
        FaceThreadMgr.getIdentifyThread().removeCallbacks(identifyTask);
        setFrameCaptureListener(null);


        // eduLive and its controller are null-checked because this can run before
        // setEduLiveManager, or a second time after eduLive has been set to null.
        if (eduLive != null && eduLive.getVideoCtrl() != null) {
            LogUtils.i(logTag, "1退出人脸识别功能 %s setLocalPreviewCallback null");
            eduLive.getVideoCtrl().setLocalPreviewCallback(null);
        }
        eduLive = null;
        // 测试弹窗
        final boolean debug = BuildDef.debug;
        if (debug || KernelConfig.envType == 1002) {
            Toast.makeText(AppRunTime.getInstance().getApplication(), "关闭人像识别", Toast.LENGTH_SHORT).show();
        }
    }

    IVideoCtrl.IVideoPreviewCallback previewCallback = new FacePreviewFrameCallback(this);

    final void identifyFrame(Bitmap bitmap) {
        // frameCounter flips between 1 and 0. The first frame gives 1 and goes to the near check,
        // the next gives 0 and goes to the presence check, so each model sees every other frame.
        frameCounter = (frameCounter + 1) % 2;
        // 一个视频帧
        if (nearResult == 0 && frameCounter % 2 == 1) {
            LogUtils.d(logTag, "进行人像远近识别");
            nearIdentifier.identifyFace(bitmap, new FacePreviewFarCloseResultCallback(this));
        }
        // 另一个视频帧
        if (presenceResult == 0 && frameCounter % 2 == 0) {
            LogUtils.d(logTag, "进行人像有无识别");
            presenceIdentifier.identifyFace(bitmap, new FacePreviewHasNoResultCallback(this));
        }
    }

    public void setFrameCaptureListener(FaceCameraHelper.OnFrameCapture frameCaptureListener) {
        this.frameCaptureListener = frameCaptureListener;
    }

    /**
     * 设置是否持续处理
     *
     * @param innerLoop 传入true，表示持续处理； 传入false 表示停止循环。
     */
    public void setInnerLoop(boolean innerLoop) {
        LogUtils.d(logTag, "setInnerLoop: " + this.innerLoop);
        this.innerLoop = innerLoop;
    }

    /**
     * Only raises the flag; in this class, only startIdentifyRunnable clears it again.
     */
    public void startSleep() {
        LogUtils.d(logTag, "开始休眠");
        sleeping = true;
    }

}
