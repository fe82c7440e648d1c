package com.tencent.k12.kernel.login2.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable account record. Equality uses userId alone, so two records with different names but
 * the same id are equal.
 */
public final class K12AccountInfo implements Parcelable
{
    public static final Parcelable.Creator<K12AccountInfo> CREATOR = new K12AccountInfoCreator();
    private String nameAccount;
    private String nickName;
    private String userId;

    /**
     * Leaves userId null, so getUid reports "" until setUserId is called.
     */
    public K12AccountInfo(String paramString1, String paramString2)
    {
        setNameAccount(paramString1);
        setNickName(paramString2);
    }

    public K12AccountInfo() {}

    public void readFromParcel(Parcel paramParcel)
    {
        setNameAccount(paramParcel.readString());
        setNickName(paramParcel.readString());
        setUserId(paramParcel.readString());
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order must match readFromParcel: name account, nickname, then user id.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        paramParcel.writeString(getNameAccount());
        paramParcel.writeString(getNickName());
        paramParcel.writeString(this.userId);
    }

    public int hashCode()
    {
        int i = userId == null ? 0 : userId.hashCode();
        return 31 + (i ^ i >>> 32);
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject) {
            return true;
        }
        if (paramObject == null){
            return false;
        }
        if (getClass() != paramObject.getClass()){
            return false;
        }
        K12AccountInfo localTinyAccountInfo = (K12AccountInfo)paramObject;
        return userId == null ? localTinyAccountInfo.userId == null : userId.equals(localTinyAccountInfo.userId);
    }

    public String toString()
    {
        return "AccountInfo{nameAccount='" + nameAccount + '\'' + ", nickName='" + nickName + '\'' + ", userId='" + userId + '\'' + '}';
    }

    public String getNameAccount()
    {
        return nameAccount;
    }

    public void setNameAccount(String paramString)
    {
        this.nameAccount = paramString;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String paramString)
    {
        this.nickName = paramString;
    }

    public void setUserId(String paramString)
    {
        this.userId = paramString;
    }

    /**
     * Null is mapped to "", so callers and the account table get no null id from this getter.
     */
    public String getUid()
    {
        if (userId == null) {
            return "";
        }
        return userId;
    }
}
