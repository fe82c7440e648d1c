/*
 * Forwards the uplink-URL response to OEDMobileVerify.handleUplinkUrlResponse, along with the
 * context, business ID, device number, additional data and callback kept in its UplinkUrlTask.
 */
package com.tencent.oedmobileverifyexample;

import com.tencent.oedmobileverifyexample.net.IRequestCallback;

class UplinkUrlCallback  implements IRequestCallback {
    final UplinkUrlTask task;

    UplinkUrlCallback(UplinkUrlTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, String message) {
        OEDMobileVerify.handleUplinkUrlResponse(task.context, code, message, task.businessId, task.deviceNo, task.additional, task.callback);
    }
}
