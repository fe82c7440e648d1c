/*
 * On a successful login with a non-null param, switches the proxy's per-account cache to the
 * logged-in account id and then schedules the proxy's delayed init.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class LoginStateObserver extends LoginObserver
{
  final ListDataCacheProxy proxy;

  LoginStateObserver(ListDataCacheProxy proxy, EventObserverHost host)
  {
    super(host);
    this.proxy = proxy;
  }

  @Override
  public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam param)
  {
    // A failed login or a null param leaves the current account cache as it is.
    if ((resultCode == LoginDef.ResultCode.SUCCESS) && (param != null))
    {
      this.proxy.initAccountCache(param.accountId);
      this.proxy.scheduleDelayedInit();
    }
  }
}
