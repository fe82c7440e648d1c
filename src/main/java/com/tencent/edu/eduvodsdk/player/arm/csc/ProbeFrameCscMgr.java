/*
 * Static registry for one global query that supplies probe parameters for an app id and file id.
 * Lookups return null until setICscQuery installs a query. Installing again replaces the previous
 * query, and passing null turns lookups off.
 */
package com.tencent.edu.eduvodsdk.player.arm.csc;

import com.tencent.edu.utils.EduLog;

/**
 * 探测帧参数的配置管理器
 */
public class ProbeFrameCscMgr {
    private static final String TAG = "ProbeFrameCscMgr";
    private static IProbeFrameCscQuery cscQuery;

    public interface IProbeFrameCscQuery {
        ProbeFrameInfo queryProbeFrameInfo(long appId, String fileId);
    }

    public static ProbeFrameInfo queryProbeFrameInfo(long appId, String fileId) {
        if (cscQuery == null) {
            EduLog.d(TAG, "queryProbeFrameInfo : mICscQuery is null");
            return null;
        }
        return cscQuery.queryProbeFrameInfo(appId, fileId);
    }

    public static void setICscQuery(IProbeFrameCscQuery MICscQuery) {
        ProbeFrameCscMgr.cscQuery = MICscQuery;
    }
}
