/*
 * Handles one finished transfer on the UI thread. It reads the listener id and payload type from
 * the request extra, records the delay and reports the outcome. It then branches on the result
 * code. On zero, the business buffer is converted, passed through the debug helper and delivered
 * to the matching listener. On non-zero, listed codes trigger login repair, or a login-invalid
 * event plus a sub-thread task, and the listener gets onError. Either way mobile login handling
 * sees the result, and the listener id is removed at the end.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.ConfigEventMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.push.tinypush.WnsReport;
import com.tencent.wns.ipc.RemoteData;

import java.util.HashMap;
import java.util.Map;

class TransferResultTask extends ParamRunnable<CSProcessorMgr.PendingTransfer> {
    final TransferFinishCallback callback;
    final long elapsed;

    TransferResultTask(TransferFinishCallback callback, long elapsed) {
        this.callback = callback;
        this.elapsed = elapsed;
    }

    @Override
    public void runWithParam(CSProcessorMgr.PendingTransfer transfer) {
        int pbType = 0;
        int listenerId = 0;
        RemoteData.TransferArgs args = transfer.args;
        RemoteData.TransferResult result = transfer.result;
        if (args != null) {
            LogUtils.i("CSMgr", "wns args: transferArgs:" + args.toString());
        }
        if (result != null) {
            LogUtils.i("CSMgr", "wns args transferResult:" + result.toString());
        }
        // With no extra, listenerId and pbType both stay 0.
        CSProcessorMgr.RequestExtra request = (CSProcessorMgr.RequestExtra) args.getExtra();
        if (request != null) {
            listenerId = request.listenerId;
            pbType = request.pbType;
        }

        Map<String, String> values = new HashMap<>();
        // These values feed the sendResult report; size is added only on success when a listener
        // exists.
        values.put("cmd", callback.cmd);
        values.put("errorCode", String.valueOf(result.getWnsCode()));
        values.put("time", String.valueOf(elapsed));

        callback.manager.setPBDelayTimeInMS(elapsed);
        // Looked up once so the success and error paths use the same listener; it may be null.
        CSMessageImp.IReceivedListener listener = callback.manager.findListener(listenerId);

        // Only failures overwrite lastErrorCode, so it keeps the last non-zero code across later
        // successes.
        if (result.getWnsCode() != 0) {
            callback.manager.lastErrorCode = result.getWnsCode();
        }
        WnsReport.report(callback.module, result.getWnsCode(), result.getBizCode());
        if (result.getWnsCode() == 0) {
            byte[] responseData = null;
            if (listener != null) {
                values.put("size", String.valueOf(result.getBizBuffer().length));
                // pbType decides how PBHelper.getPbData converts the raw buffer. The listener
                // receives the debug helper's return value rather than pbData directly.
                final byte[] pbData = PBHelper.getPbData(pbType, result.getBizBuffer());
                responseData = AndroidDebugAndDevelopHelper.OnRevcPB(callback.cmd, result.getWnsCode(), pbData, listener.toString(), elapsed);
                listener.onReceived(result.getBizCode(), responseData);
            }

            Report.reportCustomData("kernel_CSProcessor_sendResult", true, -1, values, false);

        } else {
            Report.reportCustomData("kernel_CSProcessor_sendResult", false, -1, values, false);
            // Codes not listed here get no extra action beyond onError and the error log.
            switch (result.getWnsCode()) {
                case 533:
                    WnsLoginStatusRepair.getInstance().fixWnsNotLogin();
                    break;
                case 1:
                case 1903:
                case 1904:
                case 1906:
                case 1907:
                case 1908:
                case 1909:
                case 1910:
                case 1950:
                case 1952:
                    // The login-invalid event is raised only for a logged-in user, but the
                    // skey-period task is posted to a sub thread for these codes either way.
                    if (LoginMgr.getInstance().isLogin()) {
                        LogUtils.i("CSMgr", "call logout for response WNS errorCode=" + result.getWnsCode());
                        ConfigEventMgr.getInstance().notifyRegisterClass("login_config",
                                "ev_Login_Invalid");
                    }
                    ThreadMgr.postToSubThread(new SubThreadCleanupTask(this));
                    break;
            }
            if (listener != null) {
                listener.onError(result.getWnsCode(), null);
            }
            LogUtils.e("CSMgr", "wns cs pull fail! errorCode:" + result.getWnsCode() + ",cmd:" + callback.module);

        }
        // Runs for every result, success or failure.
        MobileLoginManager.processTransferResponse(result.getWnsCode(),result.getBizCode(),result.getBizMsg());
        // Removed last, after onReceived or onError has run.
        callback.manager.removeListener(listenerId);
    }
}
