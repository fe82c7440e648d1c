/*
 * Sends custom report events for the device-check flow through Report's builder; the event code
 * also serves as the submit key.
 */
package com.tencent.k12.module.devicecheck;

import com.tencent.k12.kernel.report.Report;

public class DeviceCheckReport {
    //扩展字段
    static public String ext = "0";

    static public void report(String page, String event_code, String module_name, String position, String key, String ext1) {
        Report.customDataBulider().addParam("page", page).addParam("event_code", event_code).addParam("module", module_name)
                .addParam("position", position).addParam("ext", ext).addParam("ext1", ext1).submit(event_code);
    }

    /**
     * Here ext is a parameter that shadows the static field, so the caller chooses the value
     * instead of the shared flag.
     */
    static public void pageReport(String page, String event_code, String ext, String ext1) {
        Report.customDataBulider().addParam("page", page).
                addParam("event_code", event_code).addParam("ext", ext).addParam("ext1", ext1).submit(event_code);
    }
}
