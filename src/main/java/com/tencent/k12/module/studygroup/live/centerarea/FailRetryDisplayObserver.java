package com.tencent.k12.module.studygroup.live.centerarea;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * Mirrors isShow into layout.failRetryShown. Non-Bundle values are ignored, and a missing key reads
 * as false.
 */
class FailRetryDisplayObserver
  extends EventObserver
{
  final SGLiveAVHorizontalLayout layout;

  FailRetryDisplayObserver(SGLiveAVHorizontalLayout layout, EventObserverHost host)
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
    this.layout.failRetryShown = bundle.getBoolean("isShow", false);
  }
}
