/*
 * Holds the navigator binding. registerNavigator gives MJFlutter, for the named engine, a new
 * FlutterNavigatorListener carrying this manager and that engine name, and double-checked locking
 * on FlutterMethodMgr.class guards the singleton's creation.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

/**
 * Singleton that attaches a FlutterNavigatorListener to each engine by name.
 */
public class FlutterNavigatorMgr {

    private final String tag = "FlutterNavigatorMgr";
    private static FlutterNavigatorMgr instance = null;

    private FlutterNavigatorMgr() {

    }

    public static FlutterNavigatorMgr getInstance() {
        if(instance == null) {
            synchronized (FlutterMethodMgr.class) {
                if(instance == null) {
                    instance = new FlutterNavigatorMgr();
                }
            }
        }

        return instance;
    }

    public void registerNavigator(String engineName) {
        MJFlutter.getInstance().setNavigatorListener(engineName, new FlutterNavigatorListener(this, engineName));
    }
}
