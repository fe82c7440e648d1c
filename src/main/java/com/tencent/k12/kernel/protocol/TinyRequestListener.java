/*
 * Receives the outcome of one request sent through the Tiny channel for PBMsgHelper and passes it
 * to an optional list-data-cache callback. Both paths report the elapsed time since startTime
 * through reportResult and record a handled status with BaseMonitorInformation. When
 * shouldWrapProxy is set, the response bytes are wrapped in a WnsProxyRsp whose head result
 * carries the status: the error code, 0 or -1. A debug setting shows a toast naming the command
 * when an activity is current.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.pbwnsproxy.pbwnsproxy;
import com.tencent.tiny.TinyReqListener;

class TinyRequestListener
  implements TinyReqListener
{
  final PBMsgHelper msgHelper;
  /**
   * Millisecond time compared with System.currentTimeMillis() to get the latency passed to
   * reportResult.
   */
  final long startTime;
  final String traceId;
  final String logTag;
  final ListDataCacheCallBack.IDataCacheResultCallBack callback;
  /**
   * When true, the callback receives a serialized WnsProxyRsp instead of the raw response bytes.
   */
  final boolean shouldWrapProxy;
  
  TinyRequestListener(PBMsgHelper helper, long startTime, String traceId, String logTag, ListDataCacheCallBack.IDataCacheResultCallBack callback, boolean shouldWrapProxy)
  {
    this.msgHelper = helper;
    this.startTime = startTime;
    this.traceId = traceId;
    this.logTag = logTag;
    this.callback = callback;
    this.shouldWrapProxy = shouldWrapProxy;
  }
  
  /**
   * Runs in this order: log, report, monitor, callback, then the debug toast. The callback always
   * gets FAIL with a FAIL_EXCEPTION ResultParam and code -1. The server's errorCode reaches the
   * callback only inside the proxy head when shouldWrapProxy is set.
   */
  @Override
  public void onError(long seqNo, String cmd, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData)
  {
    LogUtils.e("TinyCS request onError", "TinyCS request onError, seqNo = " + seqNo + " ,cmd = " + cmd + " , channelCode = " + channelCode + ", errorCode = " + errorCode + " ,errorMsg = " + errorMsg + " trace id = " + this.traceId);
    long l = System.currentTimeMillis() - this.startTime;
    this.msgHelper.reportResult(cmd, 0, l, this.traceId, true, true, errorMsg);
    BaseMonitorInformation.cmdRspHandled(this.logTag, String.valueOf(errorCode), this.traceId);
    if (this.callback != null)
    {
      // With a callback but no response bytes, an empty response is passed on so the callback
      // is still told of the failure.
      if (rspData == null)
      {
        LogUtils.e("TinyCS", "rspData = null");
        rspData = new byte[0];
      }
      if (this.shouldWrapProxy)
      {
        LogUtils.d("PBMsgHelper", "Tiny onError, shouldWrapProxy");
        pbwnsproxy.WnsProxyRsp proxyRsp = new pbwnsproxy.WnsProxyRsp();
        proxyRsp.head.uint32_result.set(errorCode);
        proxyRsp.rsp_body.set(ByteStringMicro.copyFrom(rspData));
        rspData = proxyRsp.toByteArray();
      }
      LogUtils.k("PBMsgHelper", "cmd %s error %s trace id %s", new Object[] { cmd, String.format("c:%s e:%s m:%s", new Object[] { Integer.valueOf(channelCode), Integer.valueOf(errorCode), errorMsg }), this.traceId });
      ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param = new ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam(ListDataCacheCallBack.ErrorCode.FAIL_EXCEPTION, cmd, "", reqData, rspData, -1);
      this.callback.onCompleted(ListDataCacheCallBack.ErrorCode.FAIL, param);
    }
    // The toast needs both the debug setting and a current activity to show on.
    if ((SettingUtil.getTinyDebugToast()) && (AppRunTime.getInstance().getCurrentActivity() != null)) {
      ToastUtil.showShortToast(AppRunTime.getInstance().getCurrentActivity(), "当前命令字走tiny error: " + cmd + "  errorCode: " + errorCode + errorMsg + " trace id = " + this.traceId);
    }
  }
  
  /**
   * The debug toast and reportResult run before any checks, so they also fire for responses that
   * later fail. When the callback is missing, the early return skips the cmdRspHandled call.
   */
  @Override
  public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData)
  {
    if ((SettingUtil.getTinyDebugToast()) && (AppRunTime.getInstance().getCurrentActivity() != null)) {
      ToastUtil.showShortToast(AppRunTime.getInstance().getCurrentActivity(), "当前命令字走tiny success: " + cmd);
    }
    long l = System.currentTimeMillis() - this.startTime;
    this.msgHelper.reportResult(cmd, 0, l, this.traceId, true, true, "tiny cs request success");
    Exception exception = null;
    byte[] resultData;
    try
    {
      LogUtils.e(this.logTag, "TinyCS request succ, seqNo = " + seqNo + " , cmd = " + cmd);
      // A null response takes the failure path below with an empty response; a missing
      // callback ends the call here.
      if (rspData == null)
      {
        LogUtils.e("TinyCS", "rspData = null, cmd = " + cmd);
        rspData = new byte[0];
        throw new Exception("rspData = null");
      }
      if (this.callback == null) {
        return;
      }
      // resultData starts as the raw bytes and is replaced by the wrapped form, with head result
      // 0, when shouldWrapProxy is set.
      resultData = rspData;
      if (this.shouldWrapProxy)
      {
        LogUtils.d("PBMsgHelper", "Tiny onMessage, shouldWrapProxy");
        pbwnsproxy.WnsProxyRsp proxyRsp = new pbwnsproxy.WnsProxyRsp();
        proxyRsp.head.uint32_result.set(0);
        proxyRsp.rsp_body.set(ByteStringMicro.copyFrom(rspData));
        resultData = proxyRsp.toByteArray();
      }
    }
    catch (Exception e)
    {
      exception = e;
      resultData = rspData;
    }
    if (exception == null)
    {
      // An exception thrown by the callback's own onCompleted is caught here and sent down the
      // failure path. The same callback is then called a second time, with FAIL.
      try
      {
        ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param = new ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam(ListDataCacheCallBack.ErrorCode.SUCCESS, cmd, "", reqData, resultData, 0);
        this.callback.onCompleted(ListDataCacheCallBack.ErrorCode.SUCCESS, param);
        BaseMonitorInformation.cmdRspHandled(this.logTag, "0", this.traceId);
        return;
      }
      catch (Exception e)
      {
        exception = e;
      }
    }
    // Reached on a null response or when the success callback threw; the monitor records "-1".
    BaseMonitorInformation.cmdRspHandled(this.logTag, "-1", this.traceId);
    LogUtils.e(this.logTag, exception.getMessage(), this.logTag, Integer.valueOf(-1));
    if (this.callback != null)
    {
      if (resultData == null)
      {
        LogUtils.e("TinyCS", "rspData = null");
        return;
      }
      byte[] failData = resultData;
      // When the callback threw, resultData already holds the wrapped success bytes, so they
      // become the body of this -1 envelope.
      if (this.shouldWrapProxy)
      {
        LogUtils.d("PBMsgHelper", "Tiny catch exception, shouldWrapProxy");
        pbwnsproxy.WnsProxyRsp proxyRsp = new pbwnsproxy.WnsProxyRsp();
        proxyRsp.head.uint32_result.set(-1);
        proxyRsp.rsp_body.set(ByteStringMicro.copyFrom(resultData));
        failData = proxyRsp.toByteArray();
      }
      LogUtils.k("PBMsgHelper", "cmd %s error %s trace id %s", new Object[] { cmd, exception.getMessage(), this.traceId });
      ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam failParam = new ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam(ListDataCacheCallBack.ErrorCode.FAIL_EXCEPTION, cmd, "", reqData, failData, -1);
      this.callback.onCompleted(ListDataCacheCallBack.ErrorCode.FAIL, failParam);
    }
  }
}
