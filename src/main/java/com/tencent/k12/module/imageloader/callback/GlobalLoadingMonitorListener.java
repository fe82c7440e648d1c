/*
 * Subclasses override only the hooks they need. Each hook gets the request uri, and the failure
 * hook also gets the exception.
 */
package com.tencent.k12.module.imageloader.callback;

/**
 * 全局的图片加载监控，所有请求的开始、失败、成功和取消都会通知到这里。默认什么也不做。
 */
public class GlobalLoadingMonitorListener {

    public void onLoadingStarted(String uri) {
    }

    public void onLoadingFailed(String uri, Exception failReason) {
    }

    public void onLoadingSuccess(String uri) {
    }

    public void onLoadingCancelled(String uri) {
    }
}
