/*
 * Reacts to the WNS service start. On success it schedules the first HeartbeatTask 60 s later and
 * initialises the login status. Only when no user is logged in does it start an anonymous login,
 * whose result goes to AnonymousLoginCallback. Any other start result is only logged. The
 * heartbeat is scheduled before the login check, so it runs for both logged-in and anonymous
 * sessions.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.wns.client.WnsServiceHost;

class WnsServiceStartListener
  implements WnsServiceHost.OnServiceStartListener
{
  final WnsClientWrapper clientWrapper;
  
  WnsServiceStartListener(WnsClientWrapper wrapper)
  {
    clientWrapper = wrapper;
  }
  
  @Override
  public void onServiceStarted(WnsServiceHost.ServiceStartResult result)
  {
    if (result == WnsServiceHost.ServiceStartResult.Success)
    {
      HeartbeatTask heartbeatTask = new HeartbeatTask(this);
      EduFramework.getUiHandler().postDelayed(heartbeatTask, 60000L);
      LoginStatus.initLoginStatus();
      if (LoginMgr.getInstance().isLogin())
      {
        LogUtils.w("WnsClientWrapper", "login status is true");
        return;
      }
      WnsClientWrapper.getInstance().getOrCreateClient().loginAnonymous(new AnonymousLoginCallback(this));
    }
    else
    {
      LogUtils.e("WnsClientWrapper", "WNS ServiceStart fail! error code:" + result);
    }
  }
}
