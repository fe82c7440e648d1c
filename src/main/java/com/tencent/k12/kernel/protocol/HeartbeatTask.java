/*
 * Broadcasts "wns.heartbeat" on the UI thread every 3 minutes (180000 ms). WnsServiceStartListener
 * posts the first run 60 s after the service starts.
 */
package com.tencent.k12.kernel.protocol;

import android.content.Intent;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.common.utils.LogUtils;

class HeartbeatTask
  implements Runnable
{
  final WnsServiceStartListener startListener;
  
  HeartbeatTask(WnsServiceStartListener listener)
  {
    startListener = listener;
  }
  
  @Override
  public void run()
  {
    Intent intent = new Intent("wns.heartbeat");
    // setPackage limits delivery to receivers inside this app's own package.
    intent.setPackage(EduFramework.getApplicationContext().getPackageName());
    EduFramework.getApplicationContext().sendBroadcast(intent);
    // reschedules itself to keep sending the heartbeat
    EduFramework.getUiHandler().postDelayed(this, 180000L);
    LogUtils.e("WnsClientWrapper", "sendBroadcast## wns.heartbeat");
  }
}
