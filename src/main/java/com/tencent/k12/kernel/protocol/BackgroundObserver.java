/*
 * Switches the shared WNS client into background mode whenever the host delivers an event; the
 * event name and data are ignored. While clientWrapper.wnsClient is still null the event is
 * dropped, not queued.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class BackgroundObserver
  extends EventObserver
{
  final WnsClientWrapper clientWrapper;
  
  BackgroundObserver(WnsClientWrapper wrapper, EventObserverHost host)
  {
    super(host);
    clientWrapper = wrapper;
  }
  
  @Override
  public void onEvent(String event, Object data)
  {
    if (this.clientWrapper.wnsClient != null)
    {
      this.clientWrapper.wnsClient.setBackgroundMode(true);
      LogUtils.i("WnsClientWrapper", "notify wns app in background");
    }
  }
}
