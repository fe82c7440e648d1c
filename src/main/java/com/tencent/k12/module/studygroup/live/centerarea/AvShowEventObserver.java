package com.tencent.k12.module.studygroup.live.centerarea;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * Mirrors isShow into layout.touchDispatchEnabled. Non-Bundle values are ignored, and a missing key
 * reads as false.
 */
class AvShowEventObserver
  extends EventObserver
{
  final SGLiveAVHorizontalLayout layout;

  AvShowEventObserver(SGLiveAVHorizontalLayout layout, EventObserverHost host)
  {
    super(host);
    this.layout = layout;
  }

  @Override
  public void onEvent(String key, Object value)
  {
    if (!(value instanceof Bundle)) {
      return;
    }
    Bundle bundle = (Bundle)value;
    this.layout.touchDispatchEnabled = bundle.getBoolean("isShow", false);
  }
}
