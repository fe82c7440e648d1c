/*
 * Implements the SubCallMainInterface binder stub through which the subprocess calls into the main
 * process. Query and media calls log and then delegate synchronously to static MainProcessBridge
 * methods, returning their strings as the binder reply. Minimize, maximize, scene-loaded and
 * resume notifications are posted to the UI thread, while logging and scene-loaded reporting are
 * posted to the thread from CocosThreadMgr. setMainCallSubInterface stores the reverse-direction
 * interface in MainProcessBridge.callSubInterface, giving the main process a handle for calling
 * back into the subprocess.
 */
package com.tencent.k12.cocos.processbridge;

import android.os.RemoteException;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.pk.PKVideoDataMgr;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.subprocess.aidl.MainCallSubInterface;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;

/**
 * Cocos通知服务的实现类
 */
class CocosServerStub extends SubCallMainInterface.Stub {

    final CocosServerService service;

    CocosServerStub(CocosServerService cocosServerService) {
        service = cocosServerService;
    }

    /**
     * 获取考试扩展信息
     */
    @Override
    public String getExamExtData() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getExamExtData");
        // Like the other getters, this runs on a binder pool thread, and the returned string
        // travels back to the subprocess as the reply.
        return MainProcessBridge.getExamExtData();
    }

    /**
     * 获取提交信息
     */
    @Override
    public String getSubmitInfo() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getSubmitInfo");
        return MainProcessBridge.getSubmitInfo();
    }

    /**
     * 获取Cookie
     */
    @Override
    public String getCookie() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getCookie");
        return MainProcessBridge.getCookie();
    }

    /**
     * 获取App信息
     */
    @Override
    public String getAppInfo() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getAppInfo");
        return MainProcessBridge.getAppInfo();
    }

    /**
     * 获取PK信息
     */
    @Override
    public String getPkInfo() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getPkInfo");
        return MainProcessBridge.getPkInfo();
    }

    /**
     * 开始录音
     */
    @Override
    public String startRecording(String url, int handleId, int duration) throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: startRecording");
        // All three arguments pass straight through, and the result string is returned unchanged.
        return MainProcessBridge.startRecording(url, handleId, duration);
    }

    /**
     * 停止录音
     */
    @Override
    public String stopRecording() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: stopRecording");
        return MainProcessBridge.stopRecording();
    }

    /**
     * 获取班级信息
     */
    @Override
    public String getClassInfo() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: getClassInfo");
        return MainProcessBridge.getClassInfo();
    }

    /**
     * 开始播放音频
     */
    @Override
    public String startPlayAudio(String url) throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: startPlayAudio");
        return MainProcessBridge.startPlayAudio(url);
    }

    /**
     * 停止播放音频
     * @throws RemoteException
     */
    @Override
    public String stopPlayAudio() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: stopPlayAudio");
        return MainProcessBridge.stopPlayAudio();
    }

    /**
     * 设置主进程调用子进程的接口
     */
    @Override
    public void setMainCallSubInterface(MainCallSubInterface callInt) throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: setCallCocosInterface");
        // The handle goes into a static field, so it outlives this stub, and each later call
        // replaces the previous one.
        MainProcessBridge.callSubInterface = callInt;
    }

    /**
     * pk 人信息
     * @throws RemoteException
     */
    @Override
    public String queryPkUserInfo() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: queryPkUserInfo");
        return MainProcessBridge.queryPkUserInfo();
    }

    /**
     * 是否低端机
     * @throws RemoteException
     */
    @Override
    public String checkIsLowEnd() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: checkIsLowEnd");
        return MainProcessBridge.checkIsLowEnd();
    }

    /**
     * 通知关闭 清理工作
     * @throws RemoteException
     */
    @Override
    public void notifyClose() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: notifyClose");
        // This ends the video stream cut-off in PKVideoDataMgr and does nothing else.
        PKVideoDataMgr.endCutOffVideoStream();
    }

    /**
     * 日志打印
     * @param level
     * @param tag
     * @param msg
     * @throws RemoteException
     */
    @Override
    public void log(int level, String tag, String msg) throws RemoteException {
        // Logging is handed off to the Cocos thread rather than done on the binder thread.
        // LogRunnable maps levels 0 to 4 and falls back to debug for any other level.
        CocosThreadMgr.getCocosThread().post(new LogRunnable(this, level, tag, msg));
    }

    /**
     * 最小化
     * @throws RemoteException
     */
    @Override
    public void notifyMinimize() throws RemoteException {
        // Posting lets the binder call return at once. MinimizeRunnable fires event_minimize_cocos
        // later, on the UI thread.
        ThreadMgr.postToUIThread(new MinimizeRunnable(this));
    }

    /**
     * 场景加载完成
     * @throws RemoteException
     */
    @Override
    public void onSceneLoaded() throws RemoteException {
        // SceneLoadedRunnable sends the success and monitor reports and then broadcasts on the UI
        // thread, after this call has already returned.
        ThreadMgr.postToUIThread(new SceneLoadedRunnable(this));
    }

    /**
     * 最大化
     * @throws RemoteException
     */
    @Override
    public void maximizeWindow() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: maximizeWindow");
        ThreadMgr.postToUIThread(new MaximizeRunnable(this));

    }

    /**
     * cocos考试
     * 上报onSceneLoaded
     * @throws RemoteException
     */
    @Override
    public void reportSceneLoaded() throws RemoteException {
        LogUtils.d("CocosServerService", "Cocos Client Call Server: reportSceneLoaded");
        // ReportSceneLoadedRunnable reports only when ExamDataMgr.requestInfo is non-null and
        // marked submitted.
        CocosThreadMgr.getCocosThread().post(new ReportSceneLoadedRunnable(this));
    }

    /**
     * cocos 在resume时主动调用
     */
    @Override
    public void onCocosResume() throws RemoteException {
        LogUtils.d("CocosServerService", "onCocosResume");
        // The showing flag is set synchronously, before the event is posted, so any listener of
        // event_cocos_on_resume already sees it set.
        CocosEntrance.setIsCocosShowing(true);
        ThreadMgr.postToUIThread(()->{notifyCocosResume();});
    }

    /**
     * Broadcasts event_cocos_on_resume with no payload. It is only reached through the UI-thread
     * post in onCocosResume.
     */
    private static void notifyCocosResume() {
        EventMgr.getInstance().notify("event_cocos_on_resume", null);
    }

    /**
     * 是否运行cocos
     */
    @Override
    public boolean shouldRunCocos() throws RemoteException {
        LogUtils.d("CocosServerService", "shouldRunCocos: " + ExamDataMgr.ready);
        // The subprocess receives whatever value ExamDataMgr.ready holds at the moment of the
        // call.
        return ExamDataMgr.ready;
    }

    /**
     * 是否退后台
     */
    @Override
    public boolean isBackToBackgroundFromCocos() throws RemoteException {
        LogUtils.d("CocosServerService", "isBackToBackgroundFromCocos: " + CocosStateMgr.isBackToBackgroundFromCocos);
        // Returns the flag that BackgroundEventRunnable sets to true when it sees the app in the
        // background.
        return CocosStateMgr.isBackToBackgroundFromCocos;
    }

    @Override
    public void commitAnswer() throws RemoteException {
        // Unlike most calls here, this one logs nothing and runs commitAnswer directly on the
        // binder thread.
        MainProcessBridge.commitAnswer();
    }

}
