package com.tencent.k12.kernel.tde;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.UserDB;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class IpLookupTask implements Runnable
{
    final TdeEnvUtil.Callback callback;

    IpLookupTask(TdeEnvUtil.Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        String ip;
        InetAddress inetAddress = null;
        try
        {
            inetAddress = InetAddress.getByName("tde.tutor.example");
        } catch (UnknownHostException e)
        {
            // 异常情况下， 使用默认的ip替换
        }

        // inetAddress is still null here when getByName threw, so this branch covers hosts that
        // cannot be resolved.
        if (inetAddress == null)
        {
            ip = "0.0.0.0";
        } else
        {
            ip = inetAddress.getHostAddress();

        }

        UserDB.writeValue("tde_env_ip", ip);
        LogUtils.d("TDE-tde_env", "_ip:%s", ip);
        ToastUtils.showCenterToast("Tde-IP:" + ip);

        // The value is written before the callback is posted, so getTdeIp already returns it when
        // onIpResult runs.
        ThreadMgr.postToUIThread(new IpCallbackTask(this, ip));
    }
}
