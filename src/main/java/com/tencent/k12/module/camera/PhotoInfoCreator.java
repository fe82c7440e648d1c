package com.tencent.k12.module.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PhotoInfo from the fields that writeToParcel wrote.
 */
class PhotoInfoCreator implements Parcelable.Creator<PhotoInfo> {

    @Override
    public PhotoInfo createFromParcel(Parcel in) {
        return new PhotoInfo(in);
    }

    @Override
    public PhotoInfo[] newArray(int size) {
        return new PhotoInfo[size];
    }
}
