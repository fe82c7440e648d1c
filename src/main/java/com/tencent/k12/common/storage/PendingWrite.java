/*
 * Holds one queued key, value and SQL statement for a StorageMgr batch write.
 */
package com.tencent.k12.common.storage;

class PendingWrite {
    final StorageMgr owner;

    PendingWrite(StorageMgr manager) {
        owner = manager;
    }

    public String key;
    public Object value;
    public String sql;
}
