/*
 * Runs the screen-cast panel: it builds the device list and search strip, searches for devices
 * while shown, and takes a clicked device from connect through microphone permission to mirroring.
 * The path is onItemClick, startConnect, DeviceConnectListener, requestMicroPermission,
 * PermissionGrantListener, handleMicroPermission, then startMirrorCast with MirrorStateCallback,
 * which writes progress back into the package-visible fields. show must run before a connect
 * completes, because it creates the permission manager and registers the browse callback; hide
 * unregisters both. onActivityResume and onActivityPause restart or stop the cast around the host
 * activity's lifecycle.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.commonview.widget.LazyImageView;
import com.tencent.k12.kernel.AppRunTime;

import java.util.Arrays;
import java.util.List;

public class ScreenCastView implements CastDeviceAdapter.OnItemClickListener {

    private static final String LOG_TAG = "ScreenCastView";
    View rootView;
    private ScreenCast mScreenCast;
    SearchStateView searchStateView;
    private RecyclerView deviceList;
    CastDeviceAdapter deviceAdapter;
    UniqueArrayList<ScreenCastDevice> devices;
    private PermissionManager permissionManager;
    private PermissionGrantListener grantListener;
    private boolean initialized;
    private LazyImageView netIconView;
    private TextView wifiNameView;
    private LazyImageView deviceIconView;
    /**
     * Set by startSearch and read by DataChangeHandler, which keeps the search strip visible while
     * results come in.
     */
    boolean searching;
    /**
     * True from a startMirrorCast call until MirrorStateCallback reports start, stop or error.
     * While it is set, onActivityPause leaves the cast alone and onActivityResume does not
     * auto-mirror.
     */
    boolean mirroring;
    /**
     * Set by a mirror error with code 211002, and cleared again by the next mirror attempt or any
     * other error. While it is set, the automatic restart in onActivityResume is skipped.
     */
    boolean skipAutoMirror;
    /**
     * Lowered when a mirror session starts and restored when it stops, both through
     * MirrorStateCallback.
     */
    AudioVolController volumeController;

    /**
     * @param rootView 投屏面板的布局
     */
    public ScreenCastView(View rootView) {
        this.rootView = rootView;
        initialized = false;
        mirroring = false;
        skipAutoMirror = false;
        volumeController = new AudioVolController(rootView.getContext());
        initView();
    }

    private void initView() {
        LogUtils.i(LOG_TAG, "initView: ");
        // Below Lollipop, initialized stays false and no view or ScreenCast is created. show,
        // hide, closeScreenCast and the helpers behind the lifecycle hooks all check that flag
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.i(LOG_TAG, "initView: current sdk version over Build.VERSION_CODES.LOLLIPOP , can not mirror!");
            return;
        }
        initialized = true;
        mScreenCast = new ScreenCast();
        deviceList = rootView.findViewById(R.id.rv_screen_cast_device);
        searchStateView = new SearchStateView(rootView.findViewById(R.id.fl_search_state));
        searchStateView.setRefreshListener(new SearchRefreshListener(this));
        wifiNameView = (TextView) rootView.findViewById(R.id.tv_wifi_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        devices = new UniqueArrayList<>();
        deviceAdapter = new CastDeviceAdapter(devices);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(this);
        // The change listener drives the search strip from the list size; this is separate from
        // the adapter refresh done by DeviceBrowseCallback.
        devices.setDataChangeListener(new DataChangeHandler(this));
        mScreenCast.setAudioEnable(true);
        netIconView = rootView.findViewById(R.id.screen_cast_connect_net_iv);
        deviceIconView = rootView.findViewById(R.id.screen_cast_connect_device_iv);
    }

    // 连接状态: 0 未连接, 1 连接中, 2 投屏中
    @Override
    public void onItemClick(int position) {
        ScreenCastDevice currentDevice = mScreenCast.getCurrentDevice();
        ScreenCastDevice clickDevice = devices.get(position);
        // Clicking a device other than the current one first resets it and ends its cast and
        // connection. Clicking the current device skips this step.
        if (currentDevice != null && (!currentDevice.equals(clickDevice))) {
            currentDevice.setConnectState(0);
            deviceAdapter.notifyItemChanged(position);
            mScreenCast.stopCast();
            mScreenCast.disconnectDevice();
        }
        // State 2 on the clicked row means it is being mirrored, so the click stops it. Any other
        // state, including 1, starts a new connect.
        if (clickDevice.getConnectState() == 2) {
            stopDeviceCast(position);
        } else {
            startConnect(position);
        }
    }

    /**
     * Shows the row as connecting right away. The result arrives later in DeviceConnectListener,
     * whose success path calls requestMicroPermission.
     */
    private void startConnect(final int position) {
        ScreenCastDevice device = devices.get(position);
        device.setConnectState(1);
        deviceAdapter.notifyItemChanged(position);

        LogUtils.i(LOG_TAG, "start connect ip:%s, name:%s", device.getDevice().getIp(), device.getDevice().getName());

        ScreenCastMonitor.startConnect(device);
        mScreenCast.connectDevice(rootView.getContext(), device, new DeviceConnectListener(this));
    }

    /**
     * Uses the permissionManager created by registerPermissionGrant during show. Grant results
     * reach handleMicroPermission only through the code 3 branch of PermissionGrantListener.
     */
    final void requestMicroPermission() {
        permissionManager.checkMicroPermission((Activity) rootView.getContext());
    }

    private void handleMicroPermission(int requestCode, int[] grantResults) {
        // If no device is current any more, for example after a disconnect cleared it while the
        // prompt was open, nothing is started.
        ScreenCastDevice castDevice = mScreenCast.getCurrentDevice();
        if (castDevice == null) {
            LogUtils.e(LOG_TAG, "handleMicroPermission castDevice is null.");
            return;
        }
        LogUtils.i(LOG_TAG, "start mirror onStart request code %s ,grantResults %s , device %s",
                requestCode, Arrays.toString(grantResults), castDevice.toString());
        // 检查麦克风权限是否成功
        if (requestCode == 3
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Reached only for request code 3 with a non-empty result array whose first entry is
            // granted. The flag is set before startMirrorCast, so a pause during the start is
            // ignored until MirrorStateCallback clears it.
            mirroring = true;
            skipAutoMirror = false;
            ScreenCastMonitor.startMirror(castDevice);
            mScreenCast.startMirrorCast((Activity) rootView.getContext(), castDevice,
                    new MirrorStateCallback(this, castDevice));
        } else {
            // A denial or an empty result array resets the device to not connected and refreshes
            // the whole list.
            castDevice.setConnectState(0);
            deviceAdapter.notifyDataSetChanged();
            LogUtils.e(LOG_TAG, "start mirror onError:micro permission denied");
        }
    }

    /**
     * Resets the row first, then stops the cast before dropping the connection.
     */
    private void stopDeviceCast(int position) {
        devices.get(position).setConnectState(0);
        deviceAdapter.notifyItemChanged(position);
        mScreenCast.stopCast();
        mScreenCast.disconnectDevice();
    }

    public void show() {
        if (rootView == null || !initialized) {
            return;
        }
        registerPermissionGrant();
        // ARMMirrorScreen is initialised with the application object on every show, before the
        // browse callback is registered.
        ARMMirrorScreen.init(AppRunTime.getInstance().getApplication());
        rootView.setVisibility(View.VISIBLE);
        netIconView.setVisibility(View.VISIBLE);
        deviceIconView.setVisibility(View.VISIBLE);
        mScreenCast.registerBrowseCallback(new DeviceBrowseCallback(this));
        ScreenCastDevice device = mScreenCast.getCurrentDevice();

        // A current device that is still connected and online skips a new search; only the
        // searching strip and its timeout are shown.
        if (device != null && device.getDevice().isConnect() && device.getDevice().isOnLine()) {
            searchStateView.showSearchingState();
            postSearchTimeout();
        } else {
            startSearch();
        }
    }

    public void hide() {
        if (rootView == null || !initialized) {
            return;
        }
        unregisterPermissionGrant();
        rootView.setVisibility(View.GONE);
        netIconView.setVisibility(View.GONE);
        deviceIconView.setVisibility(View.GONE);
        // Unregistering stops results from reaching the list, but the search itself keeps running
        // here; closeScreenCast is what stops it.
        mScreenCast.unregisterBrowseCallback();
    }

    final void startSearch() {
        // Set before any results can arrive, so DataChangeHandler keeps the strip visible during
        // the search. The timeout is posted before startSearchDevice is called.
        searching = true;
        updateNetworkLabel(true);
        searchStateView.showSearchingState();
        deviceAdapter.notifyDataSetChanged();
        postSearchTimeout();
        mScreenCast.startSearchDevice();
    }

    private void postSearchTimeout() {
        LogUtils.i(LOG_TAG, "showSearchResultDelay");
        // Runs ShowSearchResultTask on the UI thread after 10 * 1000 = 10000 ms. Every call posts
        // its own task.
        ThreadMgr.postToUIThread(new ShowSearchResultTask(this), 10 * 1000);
    }

    // 网络类型: 0 无网络, 1 WiFi, 其余为移动网络
    private void updateNetworkLabel(boolean permission) {
        // The permission flag matters only for WiFi. startSearch passes true so the network name
        // is read; the grant callback for code 7 passes false, which leaves a WiFi label
        // unchanged.
        int networkMode = NetworkState.getNetworkType();
        switch (networkMode) {
            case 0:
                wifiNameView.setText(String.format("当前WiFi: %s ", "无。"));
                break;
            case 1:
                updateWifiLabel(permission);
                break;
            default:
                wifiNameView.setText(String.format("当前WiFi: %s ", "无。本手机流量。"));
                break;
        }
    }

    private void updateWifiLabel(boolean permission) {
        if (!permission) {
            return;
        }
        // WifiManager comes from the application context. A null manager leaves wifiName empty,
        // which is shown as unknown ssid.
        WifiManager wifiManager = (WifiManager) rootView.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiName = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiName = getWifiSsid(wifiManager, wifiInfo);
            LogUtils.d(LOG_TAG, "wifiInfo:%s", wifiInfo);
        }
        LogUtils.d(LOG_TAG, "wifiName:%s", wifiName);
        if (!TextUtils.isEmpty(wifiName)) {
            wifiNameView.setText(String.format("当前WiFi: %s ", wifiName));
        } else {
            wifiNameView.setText(String.format("当前WiFi: %s ", "unknown ssid"));
        }
    }

    /**
     * Finds the SSID by matching the connection's networkId against the configured networks. It
     * returns null when that list is unavailable and unknown ssid when no entry matches;
     * updateWifiLabel shows unknown ssid for null as well.
     */
    private String getWifiSsid(WifiManager manager, WifiInfo wifiInfo) {
        List<WifiConfiguration> configList = manager.getConfiguredNetworks();
        if (configList == null) {
            LogUtils.e(LOG_TAG, "list of conf is null");
            return null;
        }
        for (int i = 0; i < configList.size(); i++) {
            WifiConfiguration config = configList.get(i);
            if (config.networkId == wifiInfo.getNetworkId()) {
                return config.SSID;
            }
        }
        return "unknown ssid";
    }

    /**
     * Stops casting and searching without disconnecting. Exceptions are logged, not rethrown, and
     * a failure inside stopCast also skips stopSearchDevice.
     */
    public void closeScreenCast() {
        if (!initialized) {
            return;
        }
        try {
            mScreenCast.stopCast();
            mScreenCast.stopSearchDevice();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "closeScreenCast:" + e.getMessage());
        }
    }

    /**
     * Called from onActivityPause when no start is pending. It stops the current device's cast,
     * showing a toast first only when that device was mirroring (state 2).
     */
    private void stopCastOnPause() {
        if (!initialized) {
            return;
        }
        if (mScreenCast.getCurrentDevice() == null) {
            return;
        }
        try {
            if (mScreenCast.getCurrentDevice().getConnectState() == 2) {
                ToastUtils.showCenterToast("已退出直播间，投屏中断");
            }
            mScreenCast.stopCast();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "stopScreenCastIfNeed:" + e.getMessage());
        }
    }

    /**
     * Called from onActivityResume. It restarts mirroring to the current device with
     * ScreenCastMirrorCallback, setting the same flags as handleMicroPermission before the call.
     */
    private void autoStartMirror() {
        if (!initialized) {
            return;
        }
        LogUtils.i(LOG_TAG, " autoScreenCastIfNeed");
        ScreenCastDevice device = mScreenCast.getCurrentDevice();
        if (device == null) {
            return;
        }
        mirroring = true;
        skipAutoMirror = false;
        ScreenCastMonitor.startMirror(device);
        mScreenCast.startMirrorCast((Activity) rootView.getContext(), device,
                new ScreenCastMirrorCallback(this, device));
    }

    private void registerPermissionGrant() {
        // Both objects are created together on the first show, or again if either is null. The
        // listener is registered on every show.
        if (permissionManager == null || grantListener == null) {
            permissionManager = new PermissionManager();
            grantListener = new PermissionGrantListener();
        }
        permissionManager.registerGrantObserver(grantListener);
    }

    private void unregisterPermissionGrant() {
        // Nothing to unregister if show never ran.
        if (permissionManager == null || grantListener == null) {
            return;
        }
        permissionManager.unregisterGrantObserver();
    }

    public void onActivityResume() {
        // Auto mirror runs only when no start is pending and the last mirror error did not carry
        // code 211002.
        if (!mirroring && !skipAutoMirror) {
            autoStartMirror();
        }
    }

    public void onActivityPause() {
        // A start in flight is left alone; otherwise the current cast is stopped when the activity
        // pauses.
        if (mirroring) {
            return;
        }
        stopCastOnPause();
    }

    /**
     * Routes permission results by request code: 3 continues the mirror flow, 7 refreshes the
     * network label without reading the WiFi name, and other codes are ignored.
     */
    private class PermissionGrantListener implements PermissionManager.GrantListener {
        @Override
        public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 3:
                    handleMicroPermission(requestCode, grantResults);
                    break;
                case 7:
                    updateNetworkLabel(false);
                    break;
                default:
                    break;
            }
        }
    }
}
