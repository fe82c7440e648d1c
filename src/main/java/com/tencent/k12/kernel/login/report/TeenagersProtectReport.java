/*
 * Sends exposure and click reports for the age check and guardian consent dialogs, with one event
 * key per dialog or answer.
 */
package com.tencent.k12.kernel.login.report;

import com.tencent.k12.kernel.report.Report;

/**
 * 青少年保护（年龄确认、监护人同意）弹框的曝光与点击上报
 */
public class TeenagersProtectReport {

    public static void exposeTeenDialogReport() {
        Report.reportExposed("teen_verify_dialog", null, false);
    }

    public static void exposeParentVerifyDialogReport() {
        Report.reportExposed("parent_verify_dialog", null, false);
    }

    public static void clickAbove14OrNotReport(boolean above14) {
        // Each choice goes out as its own click key rather than as a parameter.
        Report.reportClick(above14 ? "teen_verify_above14" : "teen_verify_below14");
    }

    public static void clickParentAgreeOrNotReport(boolean agree) {
        Report.reportClick(agree ? "parent_verify_agree" : "parent_verify_disagree");
    }
}
