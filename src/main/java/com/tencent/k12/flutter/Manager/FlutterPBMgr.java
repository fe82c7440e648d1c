/*
 * Static helper that sets a CsDataListener for the named engine as MJFlutter's CS sender listener;
 * it also holds two method-name arrays, one with DoSearch and one empty.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

public class FlutterPBMgr {
    private static final String tag = "FlutterPBMgr";

    static final String[] doSearchMethods = new String[]{
            "DoSearch",
    };

    static final String[] noMethods = {};

    // 为指定的flutter engine注册pb handler
    public static void registerPbHandler(String engineName) {
        MJFlutter.getInstance().setCSSenderListener(engineName, new CsDataListener(engineName));
    }
}
