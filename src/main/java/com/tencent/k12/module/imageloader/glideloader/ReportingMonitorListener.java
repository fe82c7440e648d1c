/*
 * Turns monitor events into report parameter maps and passes them to GlideLoader.reportLoad; start
 * events only go to the base class.
 */
package com.tencent.k12.module.imageloader.glideloader;

import com.tencent.k12.module.imageloader.callback.GlobalLoadingMonitorListener;

import java.util.HashMap;

/**
 * 上报图片加载结果的监控
 */
class ReportingMonitorListener extends GlobalLoadingMonitorListener {

    final GlideLoader loader;

    ReportingMonitorListener(GlideLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadingStarted(String uri) {
        super.onLoadingStarted(uri);
    }

    /**
     * Only failures carry the uri and the reason; String.valueOf turns a null message into the
     * text null.
     */
    @Override
    public void onLoadingFailed(String uri, Exception failReason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "fail");
        params.put("uri", uri);
        params.put("reason", String.valueOf(failReason.getMessage()));
        loader.reportLoad(params, false);
    }

    @Override
    public void onLoadingSuccess(String uri) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "suc");
        loader.reportLoad(params, true);
    }

    /**
     * Cancellations are reported with success set to true, like completed loads.
     */
    @Override
    public void onLoadingCancelled(String uri) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "cancel");
        loader.reportLoad(params, true);
    }
}
