/*
 * Sends one image load result as a custom report event named load_image, carrying the success flag
 * and the parameter map built by ReportingMonitorListener.
 */
package com.tencent.k12.module.imageloader.glideloader;

import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;

/**
 * 上报图片加载结果的 task
 */
class ReportTask implements Runnable {
    final GlideLoader loader;
    final boolean success;
    final HashMap params;

    ReportTask(GlideLoader loader, boolean success, HashMap params) {
        this.loader = loader;
        this.success = success;
        this.params = params;
    }

    @Override
    public void run() {
        Report.reportCustomData("load_image", success, -1L, params, false);
    }
}
