/*
 * Contract for listing storage devices, choosing which one receives downloads, and checking
 * whether the download folder can be written.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.storage.StorageDevice;

import java.util.List;

/**
 * The storage devices downloads go to.
 */
public interface IDownloadManagerCore {
    void initialize();

    void addDevicePath(String path);

    List<StorageDevice> getStorageDevices();

    StorageDevice getCurrentStorageDevice();

    void switchStorage(StorageDevice device);

    boolean isDownloadDirWritable();
}
