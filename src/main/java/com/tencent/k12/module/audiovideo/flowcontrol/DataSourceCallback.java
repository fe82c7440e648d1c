/*
 * Turns an anti-leech URL reply into a LebRTCLiveDataSource and passes that to the wrapped
 * callback, so callers of LiveQosCliController.getLiveQosDataSource get a ready data source
 * instead of the raw protobuf. Errors pass through unchanged.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

final class DataSourceCallback implements Callback<PbTxCloudProxy.TxcloudGetAntileechUrlRsp> {
    final Callback callback;

    DataSourceCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbTxCloudProxy.TxcloudGetAntileechUrlRsp rsp) {
        // The aux URLs fill the first (pip) slot and the main URLs fill the second (ppt) slot. The
        // wrapped callback is called with no null check, so callers must supply one.
        LebRTCLiveDataSource.StreamUrl pipUrl = new LebRTCLiveDataSource.StreamUrl(rsp.tea_aux_urls.get());
        LebRTCLiveDataSource.StreamUrl pptUrl = new LebRTCLiveDataSource.StreamUrl(rsp.tea_main_urls.get());
        LebRTCLiveDataSource dataSource = new LebRTCLiveDataSource(pipUrl, pptUrl);
        callback.onSucc(dataSource);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
