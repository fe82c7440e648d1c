/*
 * Sends log items to a ServiceLogger instead of printing them. The constructor binds to the
 * service for the given key, and once the service is connected, logItem sends each item as a
 * Message.
 */
package com.tencent.tinylogsdk.log;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.tencent.tinylogsdk.TinyLog;

public class RelyLogger extends Logger {

  Messenger messenger;

  public RelyLogger(String key) {
    bindToService(key);
  }

  public RelyLogger(String key, LogConfig config) {
    super(config);
    bindToService(key);
  }

  /**
   * Nothing is bound when TinyLog.appContext is null or the key is empty, and in that case
   * messenger stays null.
   */
  private void bindToService(String key) {
    if (TinyLog.appContext != null && !TextUtils.isEmpty(key)) {
      Intent serviceIntent = new Intent(TinyLog.appContext, ServiceLogger.class);
      serviceIntent.putExtra(ServiceLogger.EXTRA_KEY, key);
      // Bindings are matched without extras; the key as action makes onBind run for each key.
      serviceIntent.setAction(key);

      RelyLoggerConnection conn = new RelyLoggerConnection(this);
      TinyLog.appContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
    }
  }

  /**
   * Items logged before the connection is made, or after it is lost, are not sent, because
   * messenger is null at those times. Send failures are printed and then ignored.
   */
  @Override public void logItem(LogItem logItem) {
    if (messenger != null) {
      Message message = Message.obtain();
      message.what = ServiceLogger.MSG_WHAT_LOG;
      message.setData(logItem.toBundle());

      try {
        messenger.send(message);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
