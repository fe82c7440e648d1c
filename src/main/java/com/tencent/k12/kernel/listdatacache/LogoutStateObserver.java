/*
 * Counterpart of the login observer: after a successful logout it points the account cache at the
 * fixed id "999" rather than a real account, then schedules the delayed init again.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;

class LogoutStateObserver extends LogoutObserver
{
  final ListDataCacheProxy proxy;

  LogoutStateObserver(ListDataCacheProxy proxy, EventObserverHost host)
  {
    super(host);
    this.proxy = proxy;
  }

  @Override
  public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param)
  {
    // param must be non-null even though none of its fields is read here.
    if ((resultCode == LoginDef.ResultCode.SUCCESS) && (param != null))
    {
      this.proxy.initAccountCache("999");
      this.proxy.scheduleDelayedInit();
    }
  }
}
