/*
 * Sorts storage devices by a two-level key, returning only -1, 0 or 1.
 */
package com.tencent.edu.download;

import com.tencent.edu.download.storage.StorageDevice;

import java.util.Comparator;

class StorageDeviceComparator implements Comparator<StorageDevice> {
    final DownloadDeviceMgr manager;

    StorageDeviceComparator(DownloadDeviceMgr mgr) {
        this.manager = mgr;
    }

    // removable devices first, then larger total size first
    @Override
    public int compare(StorageDevice lhs, StorageDevice rhs) {
        long lr = lhs.isRemovable() ? 1L : 0L;
        long rr = rhs.isRemovable() ? 1L : 0L;
        if (lr == rr) {
            lr = lhs.getTotalSize();
            rr = rhs.getTotalSize();
        }

        // rr - lr reverses the natural order: lhs size 32 and rhs size 64 give 32 > 0, returning
        // 1, so the larger rhs comes first.
        long result = rr - lr;
        return result == 0L ? 0 : (result > 0L ? 1 : -1);
    }
}
