package com.tencent.qapmsdk.athena.eventcon.callback;

import com.tencent.qapmsdk.athena.eventcon.bucket.BucketMap;
import com.tencent.qapmsdk.athena.eventcon.store.EventLogStore;
import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for QAPM's breadcrumb storage: the cache folder of the event logs, and the bucket set
 * kept there as one bucket per line.
 */
class EventStorage {
    private static AthenaPlainCallback callback;

    static void setCallback(AthenaPlainCallback plainCallback) {
        callback = plainCallback;
    }

    static String getCacheDir() {
        return EventLogStore.getCacheDir();
    }

    private static String bucketFile() {
        return getCacheDir() + "/buckets";
    }

    static BucketMap loadBuckets() {
        BucketMap map = new BucketMap();
        if (!new File(bucketFile()).isFile()) {
            return map;
        }
        try {
            for (String line : FileUtil.readFile(bucketFile()).split("\n")) {
                if (!line.isEmpty()) {
                    map.add(line);
                }
            }
        } catch (IOException e) {
            return map;
        }
        return map;
    }

    static void saveBuckets(BucketMap buckets) {
        StringBuilder sb = new StringBuilder();
        for (String key : buckets.keySet()) {
            sb.append(key).append('\n');
        }
        FileUtil.writeFile(bucketFile(), sb.toString(), false);
    }
}
