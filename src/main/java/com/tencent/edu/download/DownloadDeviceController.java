/*
 * Declares the storage operations downloads rely on: setup, a writability check, and listing,
 * switching and adding storage devices.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.storage.StorageDevice;

import java.util.List;

interface DownloadDeviceController {
    void initialize();

    boolean isDownloadDirWritable();

    void switchStorage(StorageDevice device);

    List<StorageDevice> getStorageDevices();

    StorageDevice getCurrentStorageDevice();

    void addDevicePath(String path);
}
