/*
 * Gives the bound service's Messenger to the RelyLogger when the service connects and clears it
 * when the service disconnects, which decides whether logItem sends anything.
 */
package com.tencent.tinylogsdk.log;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class RelyLoggerConnection implements ServiceConnection {
  final RelyLogger logger;

  RelyLoggerConnection(RelyLogger logger) {
    this.logger = logger;
  }

  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    this.logger.messenger = new Messenger(service);
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    this.logger.messenger = null;
  }
}
