/*
 * Handles the result of the anonymous WNS login that WnsServiceStartListener starts when no user
 * is logged in. A result code of 0 counts as success: the version name and code are logged and
 * AnonymousLogin.register() runs. Any other code is only logged as an error, with no retry.
 */
package com.tencent.k12.kernel.protocol;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.login.action.AnonymousLogin;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class AnonymousLoginCallback
  extends RemoteCallback.LoginCallback
{
  /**
   * Kept from the listener that started the login; onLoginFinished never reads it.
   */
  final WnsServiceStartListener startListener;
  
  AnonymousLoginCallback(WnsServiceStartListener listener)
  {
    startListener = listener;
  }
  
  @Override
  public void onLoginFinished(RemoteData.LoginArgs args, RemoteData.LoginResult result)
  {
    if (result.getResultCode() == 0)
    {
      LogUtils.i("WnsClientWrapper", "AnonymousLogin SUCCESS");
      Log.v("version", "versionName: " + VersionUtils.getVersionName());
      Log.v("version", "versionCode: " + VersionUtils.getVersionCode());
      AnonymousLogin.register();
      return;
    }
    LogUtils.e("WnsClientWrapper", "AnonymousLogin FAIL errorCode" + result.getResultCode());
  }
}
