/*
 * Rebuilds K12AccountInfo objects for the Parcelable machinery: createFromParcel fills an empty
 * instance through readFromParcel, and newArray returns a typed array with null entries.
 */
package com.tencent.k12.kernel.login2.info;

import android.os.Parcel;
import android.os.Parcelable;

final class K12AccountInfoCreator
        implements Parcelable.Creator<K12AccountInfo>
{
    public K12AccountInfo createFromParcel(Parcel source)
    {
        K12AccountInfo accountInfo = new K12AccountInfo();
        accountInfo.readFromParcel(source);
        return accountInfo;
    }

    public K12AccountInfo[] newArray(int size)
    {
        return new K12AccountInfo[size];
    }
}
