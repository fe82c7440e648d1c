package com.tencent.k12.module.studygroup.live.centerarea;

import android.os.Bundle;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * Mirrors isShow into layout.wechatShown. Non-Bundle values are ignored, and a missing key
 * reads as false.
 */
class WechatDisplayObserver
  extends EventObserver
{
  final SGLiveAVHorizontalLayout layout;

  WechatDisplayObserver(SGLiveAVHorizontalLayout layout, EventObserverHost host)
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
    this.layout.wechatShown = bundle.getBoolean("isShow", false);
  }
}
