/*
 * Handles the binding to the main-process service. On connect it stores the remote interface in
 * SubProcessBridge, hands it the local callback object, and then either leaves for the classroom
 * screen or records the back-to-background flag. On disconnect it clears the stored interface so
 * other code sees null.
 */
package com.tencent.k12.subprocess.java;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;

class CocosServiceConnection implements ServiceConnection {
    final K12CocosActivity activity;

    CocosServiceConnection(K12CocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            LogUtils.d("K12CocosActivity", "Cocos Service绑定成功");
            SubCallMainInterface subCallMainInterface = SubCallMainInterface.Stub.asInterface(service);
            SubProcessBridge.subCallMainInterface = subCallMainInterface;
            subCallMainInterface.setMainCallSubInterface(SubProcessBridge.mainCallSubInterface);

            // When the main process reports that Cocos should not run, the classroom activity is
            // started before finishSelf; the flag below is still read afterwards.
            if (!subCallMainInterface.shouldRunCocos()) {
                LogUtils.d("K12CocosActivity", "当前老师已关闭题目,退出cocos时重新唤起主进程task栈");
                Intent intent = new Intent(activity, ClassroomActivity.class);
                activity.startActivity(intent);
                K12CocosActivity.finishSelf();
            }

            K12CocosActivity.backToBackground = subCallMainInterface.isBackToBackgroundFromCocos();
        } catch (Exception e) {
            LogUtils.d("K12CocosActivity", e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("K12CocosActivity", "断开绑定");
        SubProcessBridge.subCallMainInterface = null;
    }
}
