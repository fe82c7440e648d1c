/*
 * Builds the cache key for a protobuf request and passes the rebuilt request to CacheStoreTask on
 * the UI thread. The key name is the FNV hash of the serialized request body followed by the
 * account id, so the same body under two accounts gets two different keys. The request is rebuilt
 * around that key and keeps all its other fields.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.PBCacheRequest;

class CacheKeyTask extends ParamRunnable<PBCacheRequest>
{
    final ListDataCacheProxy proxy;

    CacheKeyTask(ListDataCacheProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    public void runWithParam(PBCacheRequest param)
    {
        byte[] cmd = param.cmd.getBytes();
        byte[] reqBody;
        if (param.micro.toByteArray().length == 0)
        {
            reqBody = param.micro.getClass().getName().getBytes();
        }
        else
        {
            reqBody = param.micro.toByteArray();
        }

        byte[] key = new byte[cmd.length + reqBody.length];
        System.arraycopy(cmd, 0, key, 0, cmd.length);
        System.arraycopy(reqBody, 0, key, cmd.length, reqBody.length);
        // The hash reads the raw serialized bytes, not the class-name substitute above, so every
        // empty-body message of one account gets the same key name.
        String keyName = String.valueOf(MiscUtils.getFNVHash(param.micro.toByteArray())) + param.accountId;

        PBCacheRequest req = proxy.new PBCacheRequest<>(param.accountId,
            param.cmd, keyName, param.micro, param.cacheEnabled, param.validTime, param.flags,
            param.callback);

        ParamRunnable<PBCacheRequest> task = new CacheStoreTask(this);
        task.pushParam(req);
        // Because the task is posted to the UI handler, the fetch runs on that thread after this
        // task returns, not on the thread running this task.
        ThreadMgr.getInstance().getUIThreadHandler().post(task);
    }
}
