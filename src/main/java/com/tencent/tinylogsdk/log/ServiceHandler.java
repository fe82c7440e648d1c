/*
 * Runs on the ServiceLogger's handler thread. For each MSG_WHAT_LOG message, it rebuilds the
 * LogItem from the message data and calls logItem on the logger registered under each bound key.
 */
package com.tencent.tinylogsdk.log;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tencent.tinylogsdk.TinyLog;

class ServiceHandler extends Handler {
  final ServiceLogger service;

  ServiceHandler(ServiceLogger service, Looper looper) {
    super(looper);
    this.service = service;
  }

  @Override public void handleMessage(@NonNull Message msg) {
    switch (msg.what) {
      case ServiceLogger.MSG_WHAT_LOG: {
        try {
          Bundle bundle = msg.getData();
          LogItem logItem = LogItem.fromBundle(bundle);
          if (logItem != null) {
            // A key with no logger in TinyLog is skipped. A bundle without a tag or msg gives null
            // and sends nothing.
            for (String key : service.loggerKeys) {
              LogInterface logInterface = TinyLog.getLogger(key);
              if (logInterface != null) {
                logInterface.logItem(logItem);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      break;
    }
  }
}
