package com.tencent.edu.download.storage;

/**
 * Told when a storage device is found and when downloads move to another device.
 */
public interface IDeviceListener {
    void onAdd(StorageDevice device);

    void onSwitch(StorageDevice device);
}
