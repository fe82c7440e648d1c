/*
 * Tracks the storage locations for downloads and picks one as current. The constructor registers a
 * receiver for media mount and eject broadcasts. initialize rebuilds the device map from three
 * sources in order: paths given to addDevicePath, storage ids recorded in the download database
 * with paths from settings, and mounted volumes not yet covered. If all three yield nothing, it
 * falls back to the external storage directory. The current device is the saved offline storage id
 * if that id is in the map; otherwise it is the best by StorageDeviceComparator, whose id is then
 * saved. deviceListener receives onAdd and onSwitch, so it must be set before initialize or any
 * switch.
 */
package com.tencent.edu.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.edu.download.database.EduDownloadDBManager;
import com.tencent.edu.download.receiver.MediaDeviceReceiver;
import com.tencent.edu.download.storage.IDeviceListener;
import com.tencent.edu.download.storage.MountedDevice;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.download.storage.StorageUtils;
import com.tencent.edu.framework.settings.Settings;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the known storage devices keyed by storage id, plus the device currently used for
 * downloads. detectMountedStorage rebuilds the map from scratch.
 */
public class DownloadDeviceMgr implements IDownloadManagerCore {

    private static final String TAG = "edu_DownloadDeviceMgr";

    /**
     * addStorageDevice keeps the first device registered for an id, so the order of the detection
     * steps decides which path wins when two paths share an id.
     */
    private final HashMap<String, StorageDevice> storageDeviceMap;
    /**
     * Volumes reported at the last detection; a path becomes a device only if it lies under one of
     * their root paths.
     */
    private final Set<MountedDevice> mountedDevices;
    private IDeviceListener deviceListener;
    IDownloadEventListener downloadEventListener;
    private MediaDeviceReceiver mediaDeviceReceiver;
    private Context context;

    private StorageDevice currentDevice;
    /**
     * Sampled once per switch; isDownloadDirWritable also checks that the data path still exists.
     */
    private boolean currentPathWritable;

    /**
     * These paths survive detectMountedStorage, which clears only the map and the mounted set.
     */
    private HashSet<String> devicePaths = new HashSet<>();

    DownloadDeviceMgr(Context context) {
        this.mountedDevices = new HashSet<>();
        this.storageDeviceMap = new HashMap<>();
        this.currentPathWritable = false;
        this.context = context;
        registerMediaReceivers();
    }

    public void setDeviceListener(IDeviceListener listener) {
        this.deviceListener = listener;
    }

    @Override
    public void addDevicePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            devicePaths.add(path);
        }
    }

    /**
     * The same receiver is registered under two filters, both limited to file: data;
     * unregisterMediaReceivers removes both registrations with one call.
     */
    private void registerMediaReceivers() {
        mediaDeviceReceiver = new MediaDeviceReceiver(new SdCardStateListener(this));
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        deviceFilter.addDataScheme("file");
        context.registerReceiver(mediaDeviceReceiver, deviceFilter);

        IntentFilter rejectFilter = new IntentFilter();
        rejectFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        rejectFilter.addDataScheme("file");
        context.registerReceiver(mediaDeviceReceiver, rejectFilter);
    }

    @Override
    public boolean isDownloadDirWritable() {
        return currentPathWritable && currentDevice != null &&
                new File(currentDevice.getDataPath()).exists();
    }

    @Override
    public StorageDevice getCurrentStorageDevice() {
        // Selects lazily; before detection has filled the map this still returns null.
        if (currentDevice == null) {
            switchCurrentDevice();
        }
        return currentDevice;
    }

    @Override
    public List<StorageDevice> getStorageDevices() {
        // Sorted by StorageDevice's natural order into a fresh list, so callers can reorder it
        // freely.
        List<StorageDevice> devices = new ArrayList<>(storageDeviceMap.values());
        Collections.sort(devices);
        return devices;
    }

    /**
     * Example: if the saved id is "abc" but no device with that id was detected, the devices are
     * ranked by StorageDeviceComparator, the first becomes current and its id replaces the saved
     * one.
     */
    private StorageDevice selectOfflineStorageDevice() {
        String storageId = StorageUtils.getOfflineStorage();
        StorageDevice currentStorage = storageDeviceMap.get(storageId);
        if (currentStorage == null) {
            List<StorageDevice> allStorage = getStorageDevices();
            if (allStorage.size() > 0) {
                Collections.sort(allStorage, new StorageDeviceComparator(this));
                currentStorage = allStorage.get(0);
                StorageUtils.saveOfflineStorage(currentStorage.getStorageId());
            }
        }
        return currentStorage;
    }

    private synchronized void switchCurrentDevice() {
        StorageDevice newDevice = selectOfflineStorageDevice();
        // Reselecting the same device returns early, so the writability probe, virtual device
        // registration and onSwitch run only on a real change.
        if (newDevice == null || newDevice.equals(currentDevice)) {
            return;
        }

        currentDevice = newDevice;
        EduLog.d(TAG, "switchVideoStorage:" + currentDevice);
        currentPathWritable = FileUtil.isPathWritable(currentDevice.getDataPath());
        StorageUtils.addVirtualDevice(context, currentDevice);
        deviceListener.onSwitch(currentDevice);
    }

    synchronized void detectMountedStorage() {
        EduLog.d(TAG, "detectMountedStorage()---");
        // Clearing first drops devices that are no longer mounted; onAdd fires again for every
        // device that is re-added.
        storageDeviceMap.clear();
        mountedDevices.clear();
        mountedDevices.addAll(StorageUtils.getMountedDevices(context));

        addSettingDevices();
        addRecordedStorageDevices();
        addUnmatchedMountedDevices();
    }

    private void addSettingDevices() {
        EduLog.d(TAG, "addSettingDevices:" + devicePaths.size());
        Iterator<String> iterator = devicePaths.iterator();
        while (iterator.hasNext()) {
            String dataPath = iterator.next();
            // Paths with no resolvable storage id are skipped.
            String storageId = StorageUtils.getStorageId(dataPath);
            EduLog.d(TAG, "addSettingDevices, storageId:" + storageId + " path:" + dataPath);
            if (!TextUtils.isEmpty(storageId)) {
                addDeviceForPath(storageId, dataPath);
            }
        }
    }

    private void addRecordedStorageDevices() {
        Set<String> storageIds = EduDownloadDBManager.getInstance().getAllStorageIds();
        for (String storageId : storageIds) {
            // Each id maps to a data path saved in the storage_list settings group; ids without a
            // saved path are skipped.
            String dataPath = Settings.getString("storage_list", storageId, null);
            EduLog.d(TAG, "addHasRecordStorageDevice, storageId:" + storageId +
                    " dataPath:" + dataPath);
            if (!TextUtils.isEmpty(dataPath)) {
                addDeviceForPath(storageId, dataPath);
            }
        }
    }

    private void addUnmatchedMountedDevices() {
        for (MountedDevice mountedDevice : mountedDevices) {
            boolean deviceExists = false;
            for (StorageDevice device : storageDeviceMap.values()) {
                // Prefix match: a mounted root that already contains a known device's data path is
                // not added again.
                if (device.getDataPath().startsWith(mountedDevice.getRootPath())) {
                    deviceExists = true;
                    break;
                }
            }
            if (!deviceExists) {
                // Derives this app's data directory on that volume, and the storage id for it.
                String appDataPath = StorageUtils.getAppDataPath(context, mountedDevice.getRootPath());
                String storageId = StorageUtils.getStorageId(appDataPath);
                addDeviceForPath(storageId, appDataPath);
            }
        }

        // Runs only when nothing was found, so the map is never empty after detection; a fixed id
        // is used when none can be derived.
        if (storageDeviceMap.size() == 0) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (rootPath == null) {
                rootPath = "";
            }
            String dataPath = StorageUtils.getAppDataPath(context, rootPath);
            String storageId = StorageUtils.getStorageId(dataPath);
            storageId = storageId != null ? storageId : "hwajay";
            // Added directly rather than through addDeviceForPath, so this device need not lie
            // under a mounted root.
            addStorageDevice(new StorageDevice("内置存储", storageId, dataPath, rootPath));
        }
    }

    private boolean addStorageDevice(StorageDevice device) {
        EduLog.d(TAG, "addStorageDevice:" + device);
        if (!storageDeviceMap.containsKey(device.getStorageId())) {
            storageDeviceMap.put(device.getStorageId(), device);
            deviceListener.onAdd(device);
            return true;
        }
        return false;
    }

    void addDeviceForPath(String storageId, String dataPath) {
        // Duplicate ids are ignored, and a path under no mounted root adds nothing; the first
        // mounted root that prefixes the path wins.
        if (!storageDeviceMap.containsKey(storageId)) {
            for (MountedDevice mountedDevice : mountedDevices) {
                if (dataPath.startsWith(mountedDevice.getRootPath())) {
                    String desc = mountedDevice.getName();
                    StorageDevice device = new StorageDevice(desc, storageId,
                            dataPath, mountedDevice.getRootPath());
                    device.attachMountedDevice(mountedDevice);
                    device.setSort(mountedDevice.isRemovable() ? 1 : 0);
                    StorageUtils.addVirtualDevice(context, device);
                    addStorageDevice(device);
                    break;
                }
            }
        }
    }

    public String getCurrentStorageId() {
        // Requires a selectable device, because the result of getCurrentStorageDevice is
        // dereferenced.
        return getCurrentStorageDevice().getStorageId();
    }

    @Override
    public void initialize() {
        initStorage();
    }

    /**
     * Detection must come before the switch, since selection reads the rebuilt map.
     */
    private synchronized void initStorage() {
        EduLog.d(TAG, "initStorage()---");
        detectMountedStorage();
        switchCurrentDevice();
    }

    @Override
    public void switchStorage(StorageDevice device) {
        // Saving the id first makes selectOfflineStorageDevice pick this device if its id is in
        // the map; otherwise the best-ranked device is chosen and saved instead.
        StorageUtils.saveOfflineStorage(device.getStorageId());
        switchCurrentDevice();
    }

    void setDownloadEventListener(IDownloadEventListener listener) {
        this.downloadEventListener = listener;
    }

    void unregisterMediaReceivers() {
        try {
            // Failures, such as a receiver that is already unregistered, are printed and ignored.
            context.unregisterReceiver(mediaDeviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
