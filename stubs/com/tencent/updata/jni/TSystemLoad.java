package com.tencent.updata.jni;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the player SDK's native module loader and updater. No native modules are shipped
 * or downloaded here: loading tries System.loadLibrary, and there are no local module files.
 */
public class TSystemLoad {
    public static boolean LoadLibrary(String module, String fileName) {
        String name = fileName;
        if (name.startsWith("lib")) {
            name = name.substring(3);
        }
        if (name.endsWith(".so")) {
            name = name.substring(0, name.length() - 3);
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String GetLocalFilePath(String module, String fileName) {
        return null;
    }

    public static String GetLocalModulePath(Context context, String module, List<String> files) {
        return null;
    }

    public static void CheckModuleIsUpdate(String module, String version, String[] files) {
    }
}
