/*
 * Forwards ad-download notifications from the play manager to a remote AdvDownloadCallback. Any
 * Throwable is printed and swallowed, so a failed remote call never reaches the play manager.
 */
package com.tencent.httpproxy.service;

import com.tencent.httpproxy.aidl.AdvDownloadCallback;
import com.tencent.httpproxy.apiinner.AdvDownloadListener;

class AdvDownloadListenerAdapter
  implements AdvDownloadListener
{
  final AdvDownloadCallback callback;
  final PlayServiceBinder outer;

  AdvDownloadListenerAdapter(PlayServiceBinder outerBinder, AdvDownloadCallback callback)
  {
    this.outer = outerBinder;
    this.callback = callback;
  }

  @Override
  public void onAdvDownload()
  {
    try
    {
      this.callback.onAdvDownload();
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
