/*
 * Receives the signature needed to download a PPT and carries the open onward. With a listener
 * present, an empty signature ends the open: the listener gets optResult false with the code and a
 * report marks the failure with ext2 2. Otherwise the manager's unzipPptAsync gets the signature
 * and the zip path derived from the page step, page id and URL.
 */
package com.tencent.k12.module.signal;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

class SignatureFetchListener implements SignalCSMgr.IFetchSignatureListener {
    final PPTOptMgr.IPPTOptListener listener;
    final PPTOptMgr manager;
    final int pageStep;
    final String pptUrl;
    final long pageId;

    SignatureFetchListener(PPTOptMgr manager, PPTOptMgr.IPPTOptListener listener, String pptUrl, int pageStep, long pageId) {
        this.manager = manager;
        this.listener = listener;
        this.pptUrl = pptUrl;
        this.pageStep = pageStep;
        this.pageId = pageId;
    }

    @Override
    public void onResult(String sign, int code) {
        if(TextUtils.isEmpty(sign)) {
            LogUtils.i("PPTOptMgr", "fetch signature failed");
            if(this.listener != null) {
                this.listener.optResult(false, code);
                Report.k12Builder().setModuleName("signal").setTarget("ppt").setExt1(this.pptUrl).setExt2(String.valueOf(2)).addParam("error_code", String.valueOf(code)).setIsRealTime(true).submit("h5_ppt_download");
                return;
            }
        }

        // The same page step, page id and URL that locate the zip are passed on, so the later
        // steps resolve the same files.
        this.manager.unzipPptAsync(this.pageStep, this.pageId, this.pptUrl, this.manager.getPptZipPath(this.pageStep, this.pageId, this.pptUrl), sign, this.listener);
    }
}
