/*
 * Compares a candidate timestamp with the one last saved for a key under the current account in
 * UserDB. reload asks UserDB for the stored value asynchronously through DbResultCallback, so
 * right after construction savedTimeStamp is still 0 until that callback has been handled.
 * saveTimeStamp persists only values strictly newer than the saved one.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;

public class TimeStampComparator {
    private String key = "";

    private long timeStamp = 0;
    long savedTimeStamp = 0;

    @SuppressWarnings("unused")
    private TimeStampComparator() { // 禁止调用默认构造函数

    }

    public TimeStampComparator(String key) {
        this.key = key;
        reload();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStarmp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isNewer() {
        return timeStamp > savedTimeStamp;
    }

    public void saveTimeStamp() {
        // The in-memory copy is updated before the asynchronous write, so a second identical call
        // right after is already treated as not newer.
        if (isNewer()) {
            savedTimeStamp = timeStamp;
            UserDB.writeValueAsync(key, timeStamp, KernelUtil.getAccountId(), null);
        }
    }

    public void clearLastTimeStamp() {
        // Only the stored value is zeroed; savedTimeStamp in memory keeps its old value until
        // reload is called.
        UserDB.writeValueAsync(key, 0, KernelUtil.getAccountId(), null);
    }

    public void reload() {
        UserDB.readLongValueAsync(new DbResultCallback(this), key, KernelUtil.getAccountId());
    }
}
