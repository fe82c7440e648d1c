/*
 * A storage location the app may write into, keyed by a storage id rather than by a path, since
 * equals and hashCode use only storageId. Sizes and removability come from an attached
 * MountedDevice. Until one is attached, those read as 0 and false. Instances order by an integer
 * rank that starts at Integer.MAX_VALUE, so an unranked device sorts after any device given a
 * smaller non-negative rank through setSort.
 */
package com.tencent.edu.download.storage;

import com.tencent.edu.utils.AssertUtils;

/**
 * 存储器
 */
public class StorageDevice implements Comparable<StorageDevice> {

    private int sort;
    private String name;

    /**
     * 存储器guid,  在一个存储器中保持唯一，不论读写权限和安装与否
     */
    private String storageId;
    /**
     * Kept apart from rootPath. toString reports this path, not the root.
     */
    private String dataPath;
    private String rootPath;
    private boolean writable;
    /**
     * Null until attachMountedDevice is called. While it is null, the size getters return 0 and
     * isRemovable returns false.
     */
    private MountedDevice mountedDevice = null;

    public StorageDevice(String name, String storageId, String path, String rootPath) {
        sort = Integer.MAX_VALUE;

        this.name = AssertUtils.assertNonNull(name);
        this.storageId = AssertUtils.assertNonNull(storageId);
        this.dataPath = AssertUtils.assertNonNull(path);
        this.rootPath = AssertUtils.assertNonNull(rootPath);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getStorageId() {
        return storageId;
    }

    public boolean isRemovable() {
        return mountedDevice != null && mountedDevice.isRemovable();
    }

    public String getDataPath() {
        return dataPath;
    }

    public long getTotalSize() {
        if (mountedDevice != null) {
            return mountedDevice.getTotalSize();
        }
        return 0;
    }

    public long getAvailableSize() {
        if (mountedDevice != null) {
            return mountedDevice.getAvailableSize();
        }
        return 0;
    }

    /**
     * Only a stored flag set by the caller; nothing in this class checks the file system for it.
     */
    public boolean isWritable() {
        return writable;
    }

    public void setWritable( boolean writable) {
        this.writable = writable;
    }

    public String getRootPath() {
        return rootPath;
    }

    @Override
    public int hashCode() {
        return storageId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof StorageDevice) {
            return storageId.equals(((StorageDevice) obj).storageId);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "name:" + name + " storageId:" + storageId + " dataPath:" + dataPath;
    }

    @Override
    public int compareTo(StorageDevice another) {
        // A null argument compares as equal rather than throwing.
        if (another == null) {
            return 0;
        }
        // Ascending by rank. For example, ranks 1 and 3 give -2, so the device with rank 1 comes
        // first.
        return sort - another.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Passing null detaches the volume and returns the size getters to 0.
     */
    public void attachMountedDevice(MountedDevice mountedDevice) {
        this.mountedDevice = mountedDevice;
    }
}
