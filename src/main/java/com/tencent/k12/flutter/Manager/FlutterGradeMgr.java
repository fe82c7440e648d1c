/*
 * Pushes the user's grade to the flutter_fragment and flutter_activity engines as a
 * k12UserGradeDidChangedNotification. Native callers go through notifyUnreadMsgGradeChange, which
 * drops repeats and reposts itself every second through DelayedGradeNotifier until Flutter has
 * called flutter/grade_init and flutterReady is set. Flutter's own flutter/grade_change call goes
 * straight to notifyGradeChange.
 */
package com.tencent.k12.flutter.Manager;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

public class FlutterGradeMgr {

    private final String tag = "FlutterGradeMgr";
    private static FlutterGradeMgr instance = null;
    /**
     * Last grade actually sent from notifyUnreadMsgGradeChange; it is set only once flutterReady
     * is true, so a deferred grade is not yet treated as a duplicate.
     */
    private String grade = "";
    /**
     * Package-visible so GradeInitListener can set it; it stays false until Flutter calls
     * flutter/grade_init.
     */
    boolean flutterReady = false;

    private FlutterGradeMgr() {

    }

    public static FlutterGradeMgr getInstance() {
        if(instance == null) {
            synchronized (FlutterMethodMgr.class) {
                if(instance == null) {
                    instance = new FlutterGradeMgr();
                }
            }
        }

        return instance;
    }

    public void registerListener(String engineName) {
        if(TextUtils.isEmpty(engineName)) return;
        MJFlutter.getInstance().registerCommonMethodListener(engineName, "flutter/grade_change", new GradeChangeListener(this, engineName));
        MJFlutter.getInstance().registerCommonMethodListener(engineName, "flutter/grade_init", new GradeInitListener(this));
    }

    public void notifyUnreadMsgGradeChange(String grade) {
        if(TextUtils.isEmpty(grade)) return;
        // Example: after "3" was sent, another "3" stops here, while "4" goes on.
        if(grade.equals(this.grade)) {
            LogUtils.d(tag, "same unread msg grade, no need notify, grade = " + grade);
            return;
        }
        if(flutterReady) {
            LogUtils.d(tag, "can notify flutter directly");
            this.grade = grade;
            notifyGradeChange(grade);
        } else {
            LogUtils.d(tag, "flutter is not init, wait for 1 second");
            // flutter 还没初始化，1秒后重试
            ThreadMgr.postToUIThread(new DelayedGradeNotifier(this, grade), 1000L);
        }
    }

    public void notifyGradeChange(String grade) {
        if(TextUtils.isEmpty(grade)) return;
        LogUtils.d(tag, "notify flutter grade = " + grade);
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> data = new HashMap<>();
        requestData.put("name", "k12UserGradeDidChangedNotification");
        data.put("grade", grade);
        requestData.put("user_info", data);
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_fragment", "notification", "", requestData);
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_activity", "notification", "", requestData);
    }
}
