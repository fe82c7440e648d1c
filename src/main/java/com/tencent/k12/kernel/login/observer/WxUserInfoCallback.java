/*
 * Receives the result of the WX user-info fetch started by DataNetworkChangeFetcher. On success it
 * stores the a2Ticket through WnsLoginCookie, and the user name and head picture through
 * AccountMgr. The remaining values and any error are ignored.
 */
package com.tencent.k12.kernel.login.observer;

import com.tencent.k12.kernel.login.action.WeChatLogin;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;

class WxUserInfoCallback implements WeChatLogin.IWXInfoCallBack {

    final DataNetworkChangeFetcher fetcher;

    WxUserInfoCallback(DataNetworkChangeFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onComplete(long expire, String a2Ticket, String openId, String unionId, String userName, String headPic) {
        WnsLoginCookie.saveA2Tickets(a2Ticket);
        AccountMgr.getInstance().saveWXAccountExtData(userName, headPic);
    }

    @Override
    public void OnError(int errCode) {

    }
}
