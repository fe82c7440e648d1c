/*
 * Receives replies to a request sent through the tiny channel over the wns proxy. It unwraps the
 * proxy envelope, decodes the inner body into a fresh instance of responseClass and delivers it to
 * the Callback. Each outcome also reports a result code for cmd and traceId to
 * BaseMonitorInformation: 0 on success, -1 on a missing or undecodable reply, and the chosen error
 * code on transport failure (only when a callback exists). The callback is optional on every path,
 * and a debug setting adds toasts naming the command.
 */
package com.tencent.k12.module.welfare;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbwnsproxy.pbwnsproxy;
import com.tencent.tiny.TinyReqListener;

/**
 * 基于 wns 代理的请求回调
 */
class TinyCsRequestListener implements TinyReqListener {
    final Callback callback;
    /**
     * Must be a MessageMicro subclass with an accessible no-argument constructor, since it is
     * created reflectively and then cast.
     */
    final Class responseClass;
    final long startTime;
    final WnsProxyPBMsgHelper helper;
    final String cmd;
    final String traceId;

    TinyCsRequestListener(WnsProxyPBMsgHelper helper, long startTime,
                          Class responseClass, Callback callback, String cmd, String traceId) {
        this.helper = helper;
        this.startTime = startTime;
        this.responseClass = responseClass;
        this.callback = callback;
        this.cmd = cmd;
        this.traceId = traceId;
    }

    @Override
    public void onMessage(long seq, String msgCmd, byte[] extraData, byte[] rspData) {
        // The debug toast appears only when the setting is on and an activity is in front to show
        // it on.
        if (SettingUtil.getTinyDebugToast() && AppRunTime.getInstance().getCurrentActivity() != null) {
            ToastUtil.showShortToast(AppRunTime.getInstance().getCurrentActivity(), "当前命令字走tiny success: " + msgCmd);
        }

        long t = System.currentTimeMillis();
        try {
            // A null rspData returns early after reporting "-1" and passing the error to the
            // callback.
            if (rspData == null) {
                LogUtils.e("TinyCS", "rspData = null, cmd = " + msgCmd);
                BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(-1), traceId);
                if (callback != null) {
                    callback.onError(-1, "rspData = null");
                }
                return;
            }

            // The outer WnsProxyRsp head is not examined here; only rsp_body is used.
            pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
            rsp.mergeFrom(rspData);

            // 业务回包
            MessageMicro microRsp = (MessageMicro) responseClass.newInstance();
            microRsp.mergeFrom(rsp.rsp_body.get().toByteArray());

            // onSucc runs before the success report and log, so an unchecked exception thrown by
            // the callback skips both.
            if (callback != null) {
                callback.onSucc(microRsp);
            }

            BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(0), traceId);
            LogUtils.d(cmd, "TinyCS request succ, seqNo = " + seq + " , cmd = " + msgCmd);
        } catch (InvalidProtocolBufferMicroException e) {
            BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(-1), traceId);
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            LogUtils.e(cmd, e.getMessage(), cmd, -1);
        } catch (IllegalAccessException e) {
            BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(-1), traceId);
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }

            LogUtils.e(cmd, e.getMessage(), cmd, -1);
            e.printStackTrace();
        } catch (InstantiationException e) {
            BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(-1), traceId);
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
            LogUtils.e(cmd, e.getMessage(), cmd, -1);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(long seq, String msgCmd, int channelCode, int errorCode, String errorMsg, byte[] extraData, byte[] rspData) {
        long t = System.currentTimeMillis();
        if (callback != null) {
            // A nonzero channelCode takes precedence. For example, channelCode 0 with errorCode
            // 1001 reports 1001, while channelCode 3 reports 3 whatever errorCode is.
            int code = (channelCode == 0 ? errorCode : channelCode);

            callback.onError(code, "请求失败，请稍后再试" + "(" + msgCmd + ")");
            // The monitor report sits inside the callback null check, so with no callback this
            // failure is not reported.
            BaseMonitorInformation.cmdRspHandled(cmd, String.valueOf(code), traceId);
        }

        if (SettingUtil.getTinyDebugToast() && AppRunTime.getInstance().getCurrentActivity() != null) {
            ToastUtil.showShortToast(AppRunTime.getInstance().getCurrentActivity(), "当前命令字走tiny error: " + msgCmd + "  errorCode: " + errorCode);
        }
        LogUtils.e("TinyCS request onError",
                "TinyCS request onError, seqNo = " + seq + " ,cmd = " + msgCmd
                        + " , channelCode = " + channelCode + " , errorCode = " + errorCode
                        + " ,errorMsg = " + errorMsg + "trace id = " + traceId);
    }
}
