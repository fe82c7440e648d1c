package com.tencent.wns.data;

import java.io.Serializable;

/** Stand-in for the WNS SDK's AccountInfo: the signed-in account as the service reports it. */
public class AccountInfo implements Serializable {

    private String nameAccount;
    private String uid;
    private long uin;
    private String nickName;
    private int gender;
    private int localLoginType;

    public AccountInfo() {
    }

    public AccountInfo(String nameAccount, String uid, long uin, int localLoginType) {
        this.nameAccount = nameAccount;
        this.uid = uid;
        this.uin = uin;
        this.localLoginType = localLoginType;
    }

    public String getNameAccount() {
        return nameAccount;
    }

    public void setNameAccount(String nameAccount) {
        this.nameAccount = nameAccount;
    }

    public String getUid() {
        return uid;
    }

    public long getUin() {
        return uin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLocalLoginType() {
        return localLoginType;
    }

    @Override
    public String toString() {
        return "AccountInfo[" + nameAccount + ", uid=" + uid + ", uin=" + uin + "]";
    }
}
