/*
 * Holds the state of one WNS transfer, so that when it finishes WnsRequestExecutor.handleResult
 * receives the original request, its trace id, its listener and the elapsed time. The TransferArgs
 * are not passed on. The latency is the time in milliseconds from startTime to this callback.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.edu.proto.wns.WnsRequest;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class WnsTransferCallback
  extends RemoteCallback.TransferCallback
{
  final WnsRequestExecutor executor;
  final long startTime;
  final String traceId;
  final WnsRequest request;
  final IExecuteListener listener;
  
  WnsTransferCallback(WnsRequestExecutor executor, long startTime, String traceId, WnsRequest request, IExecuteListener listener)
  {
    this.executor = executor;
    this.startTime = startTime;
    this.traceId = traceId;
    this.request = request;
    this.listener = listener;
  }
  
  @Override
  public void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result)
  {
    long l = System.currentTimeMillis();
    this.executor.handleResult(this.traceId, this.request, result, l - this.startTime, this.listener);
  }
}
