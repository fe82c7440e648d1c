package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

import java.util.ArrayList;

/**
 * Stand-in for the WNS SDK's RemoteData: the arguments and results passed between WnsClient and
 * the WNS service. Each one keeps its values in a Bundle, which is what crosses to the service.
 */
public abstract class RemoteData {

    protected final Bundle data;

    protected RemoteData() {
        this(new Bundle());
    }

    protected RemoteData(Bundle bundle) {
        data = bundle == null ? new Bundle() : bundle;
    }

    public Bundle toBundle() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + data;
    }

    public static class TransferArgs extends RemoteData {
        private Object extra;

        public TransferArgs() {
        }

        public TransferArgs(Bundle bundle) {
            super(bundle);
        }

        public void setAccountUin(long uin) {
            data.putLong("uin", uin);
        }

        public long getAccountUin() {
            return data.getLong("uin");
        }

        public void setCommand(String command) {
            data.putString("command", command);
        }

        public String getCommand() {
            return data.getString("command");
        }

        public void setBusiData(byte[] busiData) {
            data.putByteArray("busiData", busiData);
        }

        public byte[] getBusiData() {
            return data.getByteArray("busiData");
        }

        public void setTimeout(int timeout) {
            data.putInt("timeout", timeout);
        }

        public int getTimeout() {
            return data.getInt("timeout");
        }

        /** Stays in this process: only the caller's own args object carries it. */
        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }
    }

    public static class TransferResult extends RemoteData {
        public TransferResult() {
        }

        public TransferResult(Bundle bundle) {
            super(bundle);
        }

        public void setWnsCode(int code) {
            data.putInt("wnsCode", code);
        }

        public int getWnsCode() {
            return data.getInt("wnsCode");
        }

        public void setBizCode(int code) {
            data.putInt("bizCode", code);
        }

        public int getBizCode() {
            return data.getInt("bizCode");
        }

        public void setBizMsg(String msg) {
            data.putString("bizMsg", msg);
        }

        public String getBizMsg() {
            return data.getString("bizMsg");
        }

        public void setBizBuffer(byte[] buffer) {
            data.putByteArray("bizBuffer", buffer);
        }

        public byte[] getBizBuffer() {
            return data.getByteArray("bizBuffer");
        }
    }

    public static class AuthArgs extends RemoteData {
        public AuthArgs() {
        }

        public AuthArgs(Bundle bundle) {
            super(bundle);
        }

        public void setNameAccount(String nameAccount) {
            data.putString("nameAccount", nameAccount);
        }

        public String getNameAccount() {
            return data.getString("nameAccount");
        }

        public void setAction(int action) {
            data.putInt("action", action);
        }

        public int getAction() {
            return data.getInt("action");
        }

        public void setData(byte[] bytes) {
            data.putByteArray("data", bytes);
        }

        public byte[] getData() {
            return data.getByteArray("data");
        }

        public void setAuthData(byte[] bytes) {
            data.putByteArray("authData", bytes);
        }

        public byte[] getAuthData() {
            return data.getByteArray("authData");
        }

        public void setCode(String code) {
            data.putString("code", code);
        }

        public String getCode() {
            return data.getString("code");
        }

        public void setLoginType(int loginType) {
            data.putInt("loginType", loginType);
        }

        public int getLoginType() {
            return data.getInt("loginType");
        }

        public void setBusiBuff(byte[] busiBuff) {
            data.putByteArray("busiBuff", busiBuff);
        }

        public byte[] getBusiBuff() {
            return data.getByteArray("busiBuff");
        }

        public long getSrcAppId() {
            return data.getLong("srcAppId");
        }

        public long getAppId() {
            return data.getLong("appId");
        }

        public long getSubAppId() {
            return data.getLong("subAppId");
        }

        public void setDomain(ArrayList<String> domain) {
            data.putStringArrayList("domain", domain);
        }
    }

    /** What an auth answers: code, account and ticket. */
    public static class AuthResult extends RemoteData {
        public AuthResult() {
        }

        public AuthResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int code) {
            data.putInt("resultCode", code);
        }

        public int getResultCode() {
            return data.getInt("resultCode");
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            data.putSerializable("accountInfo", accountInfo);
        }

        public AccountInfo getAccountInfo() {
            return (AccountInfo) data.getSerializable("accountInfo");
        }

        public void setTicket(A2Ticket ticket) {
            data.putSerializable("ticket", ticket);
        }

        public A2Ticket getTicket() {
            return (A2Ticket) data.getSerializable("ticket");
        }

        public void setVerifyCode(byte[] verifyCode) {
            data.putByteArray("verifyCode", verifyCode);
        }

        public byte[] getVerifyCode() {
            return data.getByteArray("verifyCode");
        }

        public void setErrorMessage(String msg) {
            data.putString("errorMessage", msg);
        }

        public String getErrorMessage() {
            return data.getString("errorMessage");
        }
    }

    public static class OAuthResult extends AuthResult {
        public OAuthResult() {
        }

        public OAuthResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class LoginArgs extends RemoteData {
        public LoginArgs() {
        }

        public LoginArgs(Bundle bundle) {
            super(bundle);
        }

        public void setNameAccount(String nameAccount) {
            data.putString("nameAccount", nameAccount);
        }

        public String getNameAccount() {
            return data.getString("nameAccount");
        }

        public void setAnonymous(boolean anonymous) {
            data.putBoolean("anonymous", anonymous);
        }

        public boolean isAnonymous() {
            return data.getBoolean("anonymous");
        }
    }

    public static class LoginResult extends RemoteData {
        public LoginResult() {
        }

        public LoginResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int code) {
            data.putInt("resultCode", code);
        }

        public int getResultCode() {
            return data.getInt("resultCode");
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            data.putSerializable("accountInfo", accountInfo);
        }

        public AccountInfo getAccountInfo() {
            return (AccountInfo) data.getSerializable("accountInfo");
        }

        public void setErrMsg(String msg) {
            data.putString("errMsg", msg);
        }

        public String getErrMsg() {
            return data.getString("errMsg");
        }
    }

    public static class LogoutArgs extends RemoteData {
        public LogoutArgs(Bundle bundle) {
            super(bundle);
        }

        public LogoutArgs(long uin, String nameAccount, boolean tellServer, boolean all) {
            data.putLong("uin", uin);
            data.putString("nameAccount", nameAccount);
            data.putBoolean("tellServer", tellServer);
            data.putBoolean("all", all);
        }

        public String getNameAccount() {
            return data.getString("nameAccount");
        }

        public boolean isTellServer() {
            return data.getBoolean("tellServer");
        }

        public boolean isAll() {
            return data.getBoolean("all");
        }
    }

    public static class LogoutResult extends RemoteData {
        public LogoutResult() {
        }

        public LogoutResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int code) {
            data.putInt("resultCode", code);
        }

        public int getResultCode() {
            return data.getInt("resultCode");
        }
    }

    public static class RegArgs extends RemoteData {
    }

    public static class StatePassArgs extends RemoteData {
    }

    public static class RegGidArgs extends RemoteData {
    }

    public static class ReportLogArgs extends RemoteData {
    }
}
