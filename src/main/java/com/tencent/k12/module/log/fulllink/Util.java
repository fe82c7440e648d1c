/*
 * Creates a random UUID string for use as a trace id and logs it before returning it.
 */
package com.tencent.k12.module.log.fulllink;

import android.util.Log;

import java.util.UUID;

public class Util {
    public static String generateTraceId() {
        String uuid = UUID.randomUUID().toString();

        Log.i("trace","traceId is " + uuid);

        return uuid;
    }


}
