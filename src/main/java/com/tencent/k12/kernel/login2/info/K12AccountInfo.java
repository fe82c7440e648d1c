/*
 * Holds a user's account name, nickname and user id, and passes them across component or process
 * boundaries as a Parcelable through the K12AccountInfoCreator in CREATOR. Identity rests on the
 * user id alone: two instances with the same userId are equal whatever their names. K12AccountDB
 * stores and restores these three fields, and Wns2K12Account fills them from a WNS account.
 */
package com.tencent.k12.kernel.login2.info;

import android.os.Parcel;
import android.os.Parcelable;

public final class K12AccountInfo implements Parcelable
{
    public static final Parcelable.Creator<K12AccountInfo> CREATOR = new K12AccountInfoCreator();
    private String nameAccount;
    private String nickName;
    private String userId;

    /**
     * Leaves userId null, so getUid returns an empty string until setUserId is called.
     */
    public K12AccountInfo(String nameAccount, String nickName)
    {
        setNameAccount(nameAccount);
        setNickName(nickName);
    }

    public K12AccountInfo() {}

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other shifts values into the wrong fields.
     */
    public void readFromParcel(Parcel in)
    {
        setNameAccount(in.readString());
        setNickName(in.readString());
        setUserId(in.readString());
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getNameAccount());
        dest.writeString(getNickName());
        // Writes the raw field, so a null userId stays null after a round trip, whereas getUid
        // would have given an empty string.
        dest.writeString(this.userId);
    }

    public int hashCode()
    {
        int i = userId == null ? 0 : userId.hashCode();
        return 31 + (i ^ i >>> 32);
    }

    /**
     * Compares userId only: two instances that both lack a userId are equal, and a null id never
     * equals a set one.
     */
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (other == null){
            return false;
        }
        if (getClass() != other.getClass()){
            return false;
        }
        K12AccountInfo that = (K12AccountInfo)other;
        return userId == null ? that.userId == null : userId.equals(that.userId);
    }

    public String toString()
    {
        return "AccountInfo{nameAccount='" + nameAccount + '\'' + ", nickName='" + nickName + '\'' + ", userId='" + userId + '\'' + '}';
    }

    public String getNameAccount()
    {
        return nameAccount;
    }

    public void setNameAccount(String nameAccount)
    {
        this.nameAccount = nameAccount;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Never returns null: a missing id comes back as "", which is what K12AccountDB stores.
     */
    public String getUid()
    {
        if (userId == null) {
            return "";
        }
        return userId;
    }
}
