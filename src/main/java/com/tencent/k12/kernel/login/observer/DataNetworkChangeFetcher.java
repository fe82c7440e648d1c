/*
 * Refreshes the WX user info each time the network returns. A FetcherNetworkListener added through
 * addNetworkStateListener calls onNetworkRestored. That fetches through WeChatLogin only when Wns
 * is enabled and the user is WX-logged-in, and a WxUserInfoCallback stores the result.
 */
package com.tencent.k12.kernel.login.observer;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.action.WeChatLogin;
import com.tencent.k12.kernel.login2.K12Channel;

public class DataNetworkChangeFetcher {

    /**
     * Created once per fetcher, so delNetworkStateListener removes the same instance that
     * addNetworkStateListener registered.
     */
    private NetworkState.INetworkStateListener networkListener = new FetcherNetworkListener(this);


    public void addNetworkStateListener() {
        NetworkState.addNetworkStateListener(networkListener);
    }

    public void delNetworkStateListener() {
        NetworkState.delNetworkStateListener(networkListener);
    }

    final void onNetworkRestored() {
        refreshWxUserInfo();
    }

    /**
     * 网络恢复时重新拉取微信用户信息
     */
    private void refreshWxUserInfo() {
        if (false == K12Channel.isEnableWns()) {
            return;
        }
        if (false == KernelUtil.isWXLogin()) {
            return;
        }
        WeChatLogin weChatLogin = new WeChatLogin();
        weChatLogin.fetchUserInfo(new WxUserInfoCallback(this));
    }
}
