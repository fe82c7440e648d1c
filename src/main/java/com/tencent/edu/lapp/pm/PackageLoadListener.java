/*
 * Adapts the loader's callbacks to the manager's listener. Progress is passed straight through. On
 * finish, the reported path is turned into package info, cached under the app ID, and delivered.
 */
package com.tencent.edu.lapp.pm;

import java.io.IOException;

import org.json.JSONException;

class PackageLoadListener implements IPackageLoader.ILoadListener {
    final LAppPackageManager manager;
    final LAppPackageManager.ILoadPacketInfoListener listener;
    final String packageId;

    PackageLoadListener(LAppPackageManager manager, LAppPackageManager.ILoadPacketInfoListener listener, String appId) {
        this.manager = manager;
        this.listener = listener;
        packageId = appId;
    }

    @Override
    public void onProgress(long current, long total) {
        this.listener.onProgress(current, total);
    }

    @Override
    public void onFinish(String path, String label) {
        LAppPackageInfo packageInfo = null;
        try {
            if (path.startsWith("assets://")) {
                packageInfo = manager.createAssetPackageInfo(packageId, path, label);
            } else {
                packageInfo = manager.createFilePackageInfo(packageId, path, label);
            }
            // Null results are not cached, so a later lookup for the same ID tries loading again.
            if (packageInfo != null) {
                manager.packageInfos.put(packageId, packageInfo);
            }
        } catch (IOException | JSONException xx) {
            xx.printStackTrace();
        }
        // Also reached after an IO or JSON failure; the listener then receives null.
        listener.onFinish(packageInfo);
    }
}
