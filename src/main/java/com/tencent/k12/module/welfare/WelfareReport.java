/*
 * Static helpers that each submit one analytics event through the Report builder, setting module,
 * action and target; the three dialog events also pass the welfare name as ext1.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.kernel.report.Report;

class WelfareReport {

    static void reportExposure(String welfareName) {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.EXPOSURE).setTarget("welfare")
                .setExt1(welfareName).submit("welfare_exposure");
    }

    static void reportCloseClick(String welfareName) {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.CLICK).setTarget("close")
                .setExt1(welfareName).submit("welfare_click_close");
    }

    static void reportReceiveClick(String welfareName) {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.CLICK).setTarget("receive")
                .setExt1(welfareName).submit("welfare_click_receive");
    }

    /**
     * Icon exposure uses target receive, while the icon click uses target icon.
     */
    static void reportIconExposure() {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.EXPOSURE).setTarget("receive")
                .submit("welfare_exposure_icon");
    }

    static void reportIconClick() {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.CLICK).setTarget("icon")
                .submit("welfare_click_icon");
    }

    /**
     * Sent under the explore module but with the bindmobile_click_code key, not a welfare_ key.
     */
    static void reportCodeClick() {
        Report.k12Builder().setModuleName("explore").setAction(Report.Action.CLICK).setTarget("code")
                .submit("bindmobile_click_code");
    }

    /**
     * The one event under the course module; ReceiveWelfareCallback sends it after a successful
     * claim.
     */
    static void reportCourseExposure() {
        Report.k12Builder().setModuleName("course").setAction(Report.Action.EXPOSURE).setTarget("course")
                .submit("welfare_exposure_course");
    }
}
