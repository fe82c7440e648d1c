/*
 * Lazily created singleton whose registerLogListener gives MJFlutter, for the named engine, a
 * LogListener that writes each log call to LogUtils under a "FlutterLog- " tag prefix.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

public class FlutterLogMgr {

    private final String tag = "FlutterLogMgr";
    private static FlutterLogMgr instance = null;

    private FlutterLogMgr() {

    }

    public static FlutterLogMgr getInstance() {
        if(instance == null) {
            synchronized (FlutterMethodMgr.class) {
                if(instance == null) {
                    instance = new FlutterLogMgr();
                }
            }
        }

        return instance;
    }

    public void registerLogListener(String engineName) {
        MJFlutter.getInstance().setLogListener(engineName, new LogListener(this));
    }
}
