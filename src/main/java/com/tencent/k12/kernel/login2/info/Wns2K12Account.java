/*
 * Bridges account lookups between the WNS account storage and the local K12AccountDB table.
 * getAccount tries the local table first, then WNS through AccountDB.getStorage, converts a WNS
 * AccountInfo with transferWns2TinyAccount and caches it locally with saveK12Account. Callers get
 * an instance from the app core's manager registry through getInstance, and the class holds no
 * fields of its own.
 */
package com.tencent.k12.kernel.login2.info;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.AccountInfo;

public class Wns2K12Account extends AppMgrBase
{
    private static final String TAG = "K12ChannelWns2TinyAccount";

    public static Wns2K12Account getInstance()
    {
        return getAppCore().getAppMgr(Wns2K12Account.class);
    }

    /**
     * Reads the local account table first and falls back to the WNS account storage. A WNS hit is
     * copied into the local table, so the next call is served locally. The local read ignores
     * accountId and returns the one stored row.
     */
    public K12AccountInfo getAccount(String accountId)
    {
          K12AccountInfo accountInfo = getAccountFromK12Db(accountId);
        if (accountInfo != null)
        {
            LogUtils.i("K12ChannelWns2TinyAccount", "get Account by new account db %s", new Object[] { accountInfo.getUid() });
            return accountInfo;
        }
        accountInfo = getAccountFromWns(accountId);
        if (accountInfo == null)
        {
            LogUtils.i("K12ChannelWns2TinyAccount", "did not get the account by k12 db or wns db");
            return null;
        }
        LogUtils.i("K12ChannelWns2TinyAccount", "get Account by wns account db %s", new Object[] { accountInfo.getUid() });
        saveK12Account(accountInfo);
        return accountInfo;
    }

    private K12AccountInfo getAccountFromWns(String accountId)
    {
        // Unlike the local read, the WNS lookup is keyed by accountId; a null result from the
        // storage passes through as null.
        return transferWns2TinyAccount(AccountDB.getStorage().getUserInfo(accountId));
    }

    private K12AccountInfo getAccountFromK12Db(String accountId)
    {
        return K12AccountDB.getUserInfo(accountId);
    }

    public void saveK12Account(K12AccountInfo accountInfo)
    {
        // accountInfo must not be null, since its uid is read for the log line before the write.
        LogUtils.i("K12ChannelWns2TinyAccount", "saveK12Account %s", new Object[] { accountInfo.getUid() });
        K12AccountDB.updateUserInfo(accountInfo);
    }

    /**
     * Copies the name, nickname and uid; a null WNS account yields null, which getAccount treats
     * as not found.
     */
    public static K12AccountInfo transferWns2TinyAccount(AccountInfo wnsAccount)
    {
        if (wnsAccount == null) {
            return null;
        }
        K12AccountInfo accountInfo = new K12AccountInfo();
        accountInfo.setNameAccount(wnsAccount.getNameAccount());
        accountInfo.setNickName(wnsAccount.getNickName());

        accountInfo.setUserId(wnsAccount.getUid());
        return accountInfo;
    }

    @Override
    protected void onTerminate()
    {

    }
}
