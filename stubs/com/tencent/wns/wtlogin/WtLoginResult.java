package com.tencent.wns.wtlogin;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

/** Stand-in for the WNS SDK's WtLoginResult: the outcome of one QQ (WTLogin) sign-in. */
public class WtLoginResult {

    private final int errCode;
    private final String errMsg;
    private final AccountInfo accountInfo;
    private final A2Ticket a2Ticket;

    public WtLoginResult(int errCode, String errMsg, AccountInfo accountInfo, A2Ticket a2Ticket) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.accountInfo = accountInfo;
        this.a2Ticket = a2Ticket;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public A2Ticket getA2Ticket() {
        return a2Ticket;
    }

    public byte[] getVerifyCodeImage() {
        return null;
    }

    @Override
    public String toString() {
        return "WtLoginResult[" + errCode + ", " + accountInfo + "]";
    }
}
