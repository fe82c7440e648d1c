/*
 * Web view client for a preview fragment. It logs page starts and load errors. When a page
 * finishes loading, it records the material as read in the data layer and broadcasts the preview
 * URL as an event. Neither error callback stops the load or skips the finished-page handling.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.graphics.Bitmap;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class MaterialWebViewClient extends WebViewClient {
    final MaterialPreviewFragment fragment;

    MaterialWebViewClient(MaterialPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EduLog.i("MaterialPreview", "onPageStarted...");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        EduLog.i("MaterialPreview", "onReceivedError." + description + failingUrl);
    }

    /**
     * This is the request-based error callback; the error code and description are read from the
     * error object rather than passed as arguments.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        EduLog.i("MaterialPreview", "onReceivedError.." + webResourceError.getErrorCode() + webResourceError.getDescription());
    }

    /**
     * This runs on each finished load, so a reload records the read mark and sends the event
     * again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        EduLog.i("MaterialPreview", "onPageFinished");
        // 网页加载完成之后, 数据层需要记录该资料已读
        if (fragment.downloadTask != null) {
            // This is only reached when the fragment has a download task. The event below is sent
            // either way.
            CourseLessonMgr.saveWhenReferenceIsRead(fragment.downloadTask.getMaterialTaskId(),
                    fragment.downloadTask.getMaterialFileId());
        }

        // 通知ev_reference_showed事件, msg为预览的url
        EventMgr.getInstance().notify("ev_reference_showed", fragment.previewUrl);
    }
}
