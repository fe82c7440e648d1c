/*
 * Describes one storage volume found on the device, identified by its root path. Equality and
 * hashing use only that path, so two instances for the same path collapse into one entry of a
 * HashSet. Sizes are not cached but are read from the file system through StorageUtils on every
 * call. The mounted state and removable flag are filled in by the caller after construction.
 */
package com.tencent.edu.download.storage;

import com.tencent.edu.utils.AssertUtils;

/**
 * 对扩展存储来说，包括SD卡、Usb接口，是一个整体
 */
public class MountedDevice {

    private String mName;
    private String mRootPath;
    /**
     * Volume state string recorded when the volume was listed. It stays null until setMounted is
     * called.
     */
    private String mMounted;
    private boolean mRemovable;
    private long totalBytes;
    private long availableBytes;

    public MountedDevice(String name, String rootPath) {
        this.mName = AssertUtils.assertNonNull(name);
        this.mRootPath = AssertUtils.assertNonNull(rootPath);
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isRemovable() {
        return mRemovable;
    }

    public String getRootPath() {
        return mRootPath;
    }
    public String getMounted() {
        return mMounted;
    }

    public void setMounted(String mMounted) {
        this.mMounted = mMounted;
    }

    public boolean getRemovable() {
        return mRemovable;
    }

    public void setRemovable(boolean mRemovable) {
        this.mRemovable = mRemovable;
    }

    /**
     * Reads the file system afresh on every call, and yields 0 when StorageUtils cannot stat the
     * root path.
     */
    public long getTotalSize() {
        return StorageUtils.getTotalSize(mRootPath);
    }

    public long getAvailableSize() {
        return StorageUtils.getAvailableSize(mRootPath);
    }

    @Override
    public int hashCode() {
        return mRootPath.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two MountedDevice objects are equal when their root paths match, whatever their names.
        // Any other object falls back to identity comparison.
        if (obj != null && obj instanceof MountedDevice) {
            return mRootPath.equals(((MountedDevice) obj).mRootPath);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "name:" + mName + " rootPath:" + mRootPath;
    }
}
