/*
 * Reads the full-link log switch, the batch size and the report interval from the fulllinklog
 * config group once, when the singleton is created. It then serves those values, with
 * caller-supplied fallbacks, to FullLinkLogReportMgr.init.
 */
package com.tencent.k12.module.log.fulllink;

import com.tencent.k12.kernel.csc.CSCMgr;

public class FullLinkLogCSCMgr {
    private static FullLinkLogCSCMgr instance = new FullLinkLogCSCMgr();
    private CscConfig config;

    public static FullLinkLogCSCMgr getInstance() {
        return instance;
    }

    static class CscConfig {
        boolean logClosed;
        int reportNum;
        long reportInterval;
    }

    private FullLinkLogCSCMgr() {
        loadConfig();

    }

    private void loadConfig() {
        config = new CscConfig();
        config.logClosed = CSCMgr.getInstance().queryBoolean("fulllinklog", "fulllink_log_is_close");
        config.reportNum = CSCMgr.getInstance().queryInt("fulllinklog", "fulllink_report_num");
        config.reportInterval = CSCMgr.getInstance().queryInt("fulllinklog", "fulllink_report_interval_time");
    }

    public boolean isFullLinkLogClose() {
        // With no config, logging counts as open rather than closed.
        if(config == null){
            return false;
        }
        return config.logClosed;
    }

    public int getFullLinkReportNum(int defaultValue){
        if(config == null){
            return defaultValue;
        }
        // A stored 0 is treated as unset, so a missing reportNum with defaultValue 50 yields 50,
        // while a configured 20 yields 20.
        return config.reportNum != 0 ? config.reportNum : defaultValue;
    }

    public long getFullLinkReportInterval(long defaultValue){
        if(config == null){
            return defaultValue;
        }
        return config.reportInterval != 0 ? config.reportInterval : defaultValue;
    }
}
