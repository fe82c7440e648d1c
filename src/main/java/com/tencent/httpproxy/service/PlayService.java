/*
 * Bound service that creates one PlayServiceBinder on the first bind and returns it to every later
 * bind. The system won't recreate the service after it is killed.
 */
package com.tencent.httpproxy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.httpproxy.aidl.PlayServiceStub;

public class PlayService extends Service
{
  private PlayServiceStub binder = null;

  @Override
  public IBinder onBind(Intent intent)
  {
    if (this.binder == null)
      this.binder = new PlayServiceBinder(this);
    return this.binder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // START_NOT_STICKY
    return 2;
  }
}
