/*
 * Delivers a resolved IP string to the callback held by the lookup task, and runs on the UI thread
 * after IpLookupTask posts it.
 */
package com.tencent.k12.kernel.tde;

class IpCallbackTask implements Runnable
{
    final IpLookupTask owner;
    final String ip;

    IpCallbackTask(IpLookupTask ipLookupTask, String ip)
    {
        this.owner = ipLookupTask;
        this.ip = ip;
    }

    @Override
    public void run()
    {
        owner.callback.onIpResult(ip);
    }
}
