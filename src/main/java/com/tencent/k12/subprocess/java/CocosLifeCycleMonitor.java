/*
 * Watches the Cocos activity's lifecycle callbacks and sends "cocos.try.restart" broadcasts
 * through the activity: extra 6 on close, 3 on stop, and 1 to request a restart. Hide and close
 * raise closeEventCount and pause lowers it, so a pause with no earlier hide or close leaves it at
 * -1. If that pause comes within 500 ms of the last resume, a restart is requested, at most twice
 * per monitor. lifeState records the last callback seen.
 */
package com.tencent.k12.subprocess.java;

import android.content.Intent;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 负责cocos的各种事件的监测，主要包括是否调用cocos生命周期的onPause()，onResume()。
 */
public class CocosLifeCycleMonitor {
    private final String TAG = "CocosLifeCycleMonitor";
    private K12CocosActivity activity;
    private int closeEventCount = 0; // 关闭事件的计数
    private long resumeTimeMillis;

    /**
     * 0 until the first callback, then 1 after resume, 2 after pause, and 3 after stop (stop sets
     * it only when activity is non-null).
     */
    private int lifeState = 0;

    /**
     * Restart requests left; once it reaches 0, checkCloseStatus returns early.
     */
    private int restartCount = 2;
    public CocosLifeCycleMonitor(K12CocosActivity ac) {
        this.activity = ac;
    }

    public int getCocosLifeState() {
        return lifeState;
    }

    public void onHideCocos() {
        LogUtils.d(TAG,"onHideCocos");
        closeEventCount++;
    }

    public void onCloseCocos() {
        LogUtils.d(TAG,"onCloseCocos");
        closeEventCount++;
        if(activity != null) {
            LogUtils.d(TAG, "notify onCocosClose broadcast");
            Intent intent = new Intent("cocos.try.restart");
            intent.putExtra("cocos_intent_extra", 6);
            activity.sendBroadcast(intent);
        }
    }

    public void onCocosResume(){
        resumeTimeMillis = System.currentTimeMillis();
        LogUtils.d(TAG, "onCocosResume");
        lifeState = 1;
    }

    public void onCocosStop(){
        if(activity != null) {
            LogUtils.d(TAG, "notify onCocosStop broadcast");
            // 通知K12CocosActivity onStop了
            Intent intent = new Intent("cocos.try.restart");
            intent.putExtra("cocos_intent_extra", 3);
            activity.sendBroadcast(intent);
            lifeState = 3;
        }
    }

    public void onCocosPause(){
        LogUtils.d(TAG,"onCocosPause");
        closeEventCount--;

        checkCloseStatus();
        lifeState = 2;
    }

    private  void checkCloseStatus(){
        if(restartCount <= 0)
        {
            LogUtils.d(TAG, "already notify restart cocos twice, return");
            return;
        }

        LogUtils.d(TAG,"checkCloseStatus, mCloseEventCount = %s", closeEventCount);
        // Example: resume at t, then pause at t+300 with no hide or close gives count -1 and 300 <
        // 500, so restartCount drops from 2 to 1 and extra 1 is broadcast.
        if(closeEventCount < 0){
            long periodTime = System.currentTimeMillis() - resumeTimeMillis;
            if(periodTime < 500){ // 小于500ms，就直接notify重启cocos

                LogUtils.d(TAG,"checkCloseStatus, mCloseEventCount < 0, periodTime < 500, notify restart cocos");
                restartCount --;
                notifyRestart();
            }
        }
        // Each pause is judged only on events since the previous check. The early return above
        // skips this reset.
        closeEventCount = 0;
    }

    private void notifyRestart(){
        if(activity != null) {
            LogUtils.d(TAG, "notifyRestartInternal");
            // 通知K12CocosActivity 去restart cocos
            Intent intent = new Intent("cocos.try.restart");
            intent.putExtra("cocos_intent_extra", 1);
            activity.sendBroadcast(intent);
        }
    }
}
