package com.tencent.edu.eduvodsdk.download;

/**
 * Told when a storage device is added or downloads switch to another one.
 */
public interface IVodDownloadDeviceListener {
    void onAdd(String storageId, String dataPath);

    void onSwitch(String storageId);
}
