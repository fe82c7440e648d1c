package com.tencent.qapmsdk.athena.eventcon.bucket;

import java.util.HashMap;

/**
 * Stand-in for QAPM's set of experiment buckets, each kept with the time it was added.
 */
public class BucketMap extends HashMap<String, Long> {
    public void add(String bucket) {
        put(bucket, System.currentTimeMillis());
    }
}
