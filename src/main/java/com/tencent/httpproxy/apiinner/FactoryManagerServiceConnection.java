/*
 * Tracks the binding to the play service and mirrors it into FactoryManager's static state. On
 * connect it stores the AIDL proxy and, if that proxy is non-null, calls onConnected on every
 * listener still reachable. On disconnect it clears the proxy, turns AIDL use off, calls
 * onDisconnected on each listener and asks FactoryManager to bind again.
 */
package com.tencent.httpproxy.apiinner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tencent.httpproxy.aidl.PlayServiceStub;
import com.tencent.httpproxy.log.HttpProxyLogger;

import java.lang.ref.WeakReference;

final class FactoryManagerServiceConnection
  implements ServiceConnection
{
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    FactoryManager.playManagerAIDL = PlayServiceStub.asInterface(binder);
    HttpProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "on service connected");
    if (FactoryManager.playManagerAIDL == null)
    {
    	Log.d("test", "playManagerAIDL is null");
      HttpProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "playManagerAIDL is null");
    }
    else
    {
    	Log.d("test", "playManagerAIDL not null");
      for (int i = 0; i < FactoryManager.serviceListener.size(); i++)
      {
        // Listeners are held through weak references, so null entries and entries whose listener
        // was collected are skipped rather than removed.
        WeakReference reference = (WeakReference)FactoryManager.serviceListener.get(i);
        ServiceListener listener = null;
        if (reference != null)
          listener = (ServiceListener)reference.get();
        if (listener != null)
          listener.onConnected();
      }
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    HttpProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "on service dis connected");
    Log.d("test", "on service dis connected");
    // The proxy is cleared and AIDL use is turned off before the listeners run, so any listener
    // reading FactoryManager.playManagerAIDL sees null.
    FactoryManager.playManagerAIDL = null;
    FactoryManager.setUseAIDL(false);
    for (int i = 0; i < FactoryManager.serviceListener.size(); i++)
    {
      WeakReference reference = (WeakReference)FactoryManager.serviceListener.get(i);
      ServiceListener listener = null;
      if (reference != null)
        listener = (ServiceListener)reference.get();
      if (listener != null)
        listener.onDisconnected();
    }
    // Try to bind the service again
    FactoryManager.ensurePlayManagerService();
  }
}
