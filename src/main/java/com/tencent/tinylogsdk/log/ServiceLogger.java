/*
 * A bound service that collects log items from RelyLogger clients. onCreate starts a handler
 * thread, and incoming Messages are handled there by ServiceHandler. Each onBind records the key
 * passed with the intent and returns the same Messenger binder.
 */
package com.tencent.tinylogsdk.log;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ServiceLogger extends Service {
  private Handler handler;
  private Messenger messenger;
  private HandlerThread handlerThread = new HandlerThread("ServiceLogger");

  public static final String EXTRA_KEY = "key";
  public static final int MSG_WHAT_LOG = 1;

  @Override public void onCreate() {
    super.onCreate();
    handlerThread.start();
    handler = new ServiceHandler(this, handlerThread.getLooper());
    messenger = new Messenger(handler);
  }

  /**
   * An intent without a key still gets the binder, but no key is added to the list.
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    String serilogKey = intent.getStringExtra(EXTRA_KEY);
    if (!TextUtils.isEmpty(serilogKey)) {
      loggerKeys.add(serilogKey);
    }
    return messenger.getBinder();
  }

  /**
   * Keys in the order they were bound; ServiceHandler delivers each item to the logger for every
   * key in this list.
   */
  List<String> loggerKeys = new ArrayList<>();
}
