/*
 * Checks and requests Android runtime permissions, and reports each outcome to one GrantListener
 * as a request code, a permission array and a result array. When a permission set is already held,
 * or the device is below the API level that needs it, the check* methods call notifyGrant at once.
 * Otherwise they hand the request to the PermissionsDispatcher singleton. Results of those
 * requests come back through the observer that registerGrantObserver adds for the
 * "ev_grant_permission" event. A caller should register before calling any check* method, because
 * notifyGrant drops results while grantListener is null.
 */
package com.tencent.k12.common.permission;

import android.app.Activity;
import android.os.Build;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.UserDB;

/**
 * 动态权限请求管理器
 * 集中管理所有权限申请方法，其它地方需要申请权限，统一调用这里的方法
 */
public class PermissionManager {
    /**
     * The one listener that receives every result; a new registration replaces it.
     */
    private GrantListener grantListener;
    /**
     * Non-null only while this manager is subscribed to the event bus; it guards against adding a
     * second observer.
     */
    private EventObserver observer;

    public PermissionManager() {

    }

    /**
     * 注册权限申请结果监听
     */
    public void registerGrantObserver(GrantListener listener) {
        // The listener is swapped on every call, but the observer is added only the first time, so
        // repeated calls never subscribe twice.
        grantListener = listener;
        if (observer == null) {
            observer = new PermissionEventObserver(this, null);
            EventMgr.getInstance().addEventObserver("ev_grant_permission", observer);
        }
    }

    public void unregisterGrantObserver() {
        if (observer != null) {
            // Only the bus subscription is dropped; grantListener stays set, so results reported
            // directly by the check* methods still reach it.
            EventMgr.getInstance().delEventObserver("ev_grant_permission", observer);
            observer = null;
        }
    }

    /**
     * 登录权限+存储权限
     * @param act 调用权限申请的Activity
     */
    public void checkLaunchPermission(final Activity act) {
        // Below API 23 permissions are granted at install, so the whole launch set is reported
        // under code 4 and the phone step is skipped.
        if(android.os.Build.VERSION.SDK_INT < 23){
            notifyGrant(4, PermissionsDispatcher.LAUNCH_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.LAUNCH_PERMISSIONS));
            return;
        }
        // 1.存储读取
        if (!PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.STORAGE_PERMISSIONS)) {
                // When storage is missing the chain stops here; the phone check runs in this
                // method only when storage is already held.
                PermissionsDispatcher.getInstance().requestPermissions(act,
                        PermissionsDispatcher.STORAGE_PERMISSIONS,
                        0, false);
        } else {
            // Example on API 23+ with storage held: the listener first gets code 0, then
            // checkPhonePermission reports code 1 or starts its own asynchronous path.
            notifyGrant(0,
                    PermissionsDispatcher.STORAGE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.STORAGE_PERMISSIONS));
            checkPhonePermission(act);
        }
    }


    /**
     * 读写存储权限授权
     * @param act 调用权限申请的Activity
     */
    public void checkStoragePermission(final Activity act) {
        // Below API 23 this reports code 0 with the storage set, the same code as the other
        // branches.
        if(android.os.Build.VERSION.SDK_INT < 23){
            notifyGrant(0, PermissionsDispatcher.STORAGE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.STORAGE_PERMISSIONS));
            return;
        }
        // 1.存储读取
        if (!PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.STORAGE_PERMISSIONS)) {
            PermissionsDispatcher.getInstance().requestPermissions(act,
                    PermissionsDispatcher.STORAGE_PERMISSIONS,
                    0, false);
        } else {
            notifyGrant(0,
                    PermissionsDispatcher.STORAGE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.STORAGE_PERMISSIONS));
        }
    }

    /**
     * 判断是否得到Phone权限，没有则申请
     */
    public void checkPhonePermission(final Activity act) {
        if(android.os.Build.VERSION.SDK_INT < 23){
            notifyGrant(1,
                    PermissionsDispatcher.PHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.PHONE_PERMISSIONS));
            return;
        }
        // When phone permission is missing, nothing is reported here; the stored
        // "phone_permission" value is read first, and PermissionDbCallback gets this manager and
        // the Activity to carry on.
        if(!PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.PHONE_PERMISSIONS)){
            // 先读取DB中记录的电话权限状态再处理
            UserDB.readValueAsync(new PermissionDbCallback(this, act), "phone_permission");
        } else {
            notifyGrant(1,
                    PermissionsDispatcher.PHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.PHONE_PERMISSIONS));
        }
    }

    /**
     * 检测是否有麦克风访问权限
     * @param act 调用权限申请的Activity
     */
    public void checkMicroPermission(final Activity act) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            notifyGrant(3,
                    PermissionsDispatcher.MICROPHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.MICROPHONE_PERMISSIONS));
            return;
        }
        // Camera and microphone follow one pattern: report directly when held, otherwise request
        // with the same code (3 here, 2 for camera) so the later result matches.
        if (PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.MICROPHONE_PERMISSIONS)) {
            notifyGrant(3,
                    PermissionsDispatcher.MICROPHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.MICROPHONE_PERMISSIONS));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(
                    act,
                    PermissionsDispatcher.MICROPHONE_PERMISSIONS,
                    3, false);
        }
    }

    /**
     * 检测是否有相机访问权限
     *
     * @param act 调用权限申请的Activity
     */
    public void checkCameraPermission(final Activity act) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            notifyGrant(2,
                    PermissionsDispatcher.CAMERA_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.CAMERA_PERMISSIONS));
            return;
        }
        if (PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.CAMERA_PERMISSIONS)) {
            notifyGrant(2,
                    PermissionsDispatcher.CAMERA_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.CAMERA_PERMISSIONS));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(
                    act,
                    PermissionsDispatcher.CAMERA_PERMISSIONS,
                    2, false);
        }
    }

    public void checkCameraAndMicroPermission(final Activity act) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // 注意这里要将相机与麦克风权限统一处理，所以用权限组的方式传
            notifyGrant(5,
                    PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS));
            return;
        }
        // The combined set is checked as one group, so if either permission is missing both are
        // requested together under code 5.
        if (PermissionsDispatcher.checkSelfPermission(act, PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS)) {
            notifyGrant(5,
                    PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS,
                    PermissionsDispatcher.buildGrantResult(PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(
                    act,
                    PermissionsDispatcher.CAMERA_AND_MICROPHONE_PERMISSIONS,
                    5, false);
        }
    }

    /**
     * 检测安装的权限
     */
    public void checkPackageInstallPermission(final Activity act, final boolean isInstallApk) {
        // Below API 26 no install permission is needed, so it is reported granted under code 6.
        if (android.os.Build.VERSION.SDK_INT < 26) {
            String[] installPermissions = new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"};
            notifyGrant(6, installPermissions, PermissionsDispatcher.buildGrantResult(installPermissions));
            return;
        }
        // On API 26+ the install right is checked through a dedicated dispatcher call rather than
        // checkSelfPermission.
        String permission = "android.permission.REQUEST_INSTALL_PACKAGES";
        String[] permissions = new String[]{permission};
        if (PermissionsDispatcher.checkPackageInstallPermission(act)) {
            notifyGrant(6,
                    permissions,
                    PermissionsDispatcher.buildGrantResult(permissions));
        } else {
            // No request code is passed here; isInstallApk is forwarded unchanged to the
            // dispatcher.
            PermissionsDispatcher.getInstance().requestPackageInstallPermission(act, isInstallApk);
        }
    }

    public void checkLocationPermission(Activity act) {
        // Both fine and coarse location share code 7, and unlike the other checks this one has no
        // API-level shortcut.
        String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if(PermissionsDispatcher.checkSelfPermission(act, locationPermissions)){
            notifyGrant(7,
                    locationPermissions,
                    PermissionsDispatcher.buildGrantResult(locationPermissions));
        } else {
            PermissionsDispatcher.getInstance().requestPermissions(
                    act,
                    locationPermissions ,
                    7, false);
        }
    }

    /**
     * 将授权结果通知给已注册的监听者
     */
    final void notifyGrant(int requestCode, String[] permissions, int[] grantResults) {
        // With no listener registered, the result is silently dropped.
        if (grantListener != null) {
            grantListener.onGrant(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives every outcome; requestCode tells which check* path produced it, 0 to 7 as used
     * above.
     */
    public interface GrantListener {
        void onGrant(int requestCode, String[] permissions, int[] grantResults);
    }
}
