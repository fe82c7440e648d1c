/*
 * Builds and caches the slow-network thresholds read from the config object returned by
 * getCSCImpl, under the network_detect key. getParam triggers refreshParam on every call, but the
 * query runs only while no parameter object exists, so after one successful read the same object
 * is returned each time. If the config object or the key's map is missing, nothing is cached,
 * getParam returns null, and the next call queries again.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IQueryConfigInfo;
import com.tencent.edulivesdk.internal.InternalApplication;

import java.util.Map;

public class SlowNetWorkParamMgr {
    private static final String TAG = "SlowNetWorkParam";

    private SlowNetWorkParam param;

    private static final String NETWORK_DETECT_KEY = "network_detect";
    private static final String TIME_KEY = "time";
    private static final String AVGE_RATE_KEY = "avge_rate";
    private static final String CUR_RATE_KEY = "cur_rate";
    private static final String CUR_RTT_KEY = "cur_rtt";

    /**
     * Class initialization runs once on the first getInstance call, so only one manager is created
     * and none is built before it is needed.
     */
    private static class InstanceHolder {
        private static SlowNetWorkParamMgr instance = new SlowNetWorkParamMgr();
    }

    public static SlowNetWorkParamMgr getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Can return null when the config could not be read, so callers must check before reading the
     * fields.
     */
    public SlowNetWorkParam getParam() {
        refreshParam();
        return param;
    }

    private void refreshParam() {
        if (param == null) {
            ///从CSC中拿一下配置
            IQueryConfigInfo cscConfigInfo = InternalApplication.get().getCSCImpl();
            if (cscConfigInfo == null) {
                EduLog.e(TAG, "SlowNetWorkParam cscConfigInfo null");
                return;
            }
            Map<String, String> cscInfo = cscConfigInfo.queryValue(NETWORK_DETECT_KEY);
            if (cscInfo == null) {
                EduLog.e(TAG, "SlowNetWorkParam csc null");
                return;
            }

            // Each of the four keys is parsed on its own, so a missing or non-numeric entry zeroes
            // only that field.
            param = new SlowNetWorkParam();
            param.time = parseIntOrZero(cscInfo.get(TIME_KEY));
            param.avgeRate = parseIntOrZero(cscInfo.get(AVGE_RATE_KEY));
            param.curRate = parseIntOrZero(cscInfo.get(CUR_RATE_KEY));
            param.curRtt = parseIntOrZero(cscInfo.get(CUR_RTT_KEY));
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for malformed text, so an
     * absent key, "abc" or " 12" with a space all give 0.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to its manager, and the
     * package-private fields can be read only within this package.
     */
    public class SlowNetWorkParam {
        int time;
        int avgeRate;
        int curRate;
        int curRtt;
    }
}
