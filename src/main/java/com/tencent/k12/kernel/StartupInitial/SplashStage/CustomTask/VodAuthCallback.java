/*
 * Supplies VOD auth data per index by passing each request straight to K12CookieMgr: getAuthToken
 * returns its VOD token info and getAuthCookie returns its VOD cookie info.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.edu.eduvodsdk.player.AccountMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

class VodAuthCallback implements AccountMgr.AuthTokenCallback{
    final StartupInitIMSDK owner;

    VodAuthCallback(StartupInitIMSDK startupInitIMSDK) {
        this.owner = startupInitIMSDK;
    }

    @Override
    public String getAuthToken(int index) {
        return K12CookieMgr.getInstance().getVodTokenInfo(index);
    }

    @Override
    public String getAuthCookie(int index) {
        return K12CookieMgr.getInstance().getVodCookieInfo(index);
    }
}
