/*
 * Rebuilds LogItem objects from a Parcel using LogItem's Parcel constructor, and creates LogItem
 * arrays, for LogItem.CREATOR.
 */
package com.tencent.tinylogsdk.log;

import android.os.Parcel;
import android.os.Parcelable;

final class LogItemCreator implements Parcelable.Creator<LogItem> {

  @Override
  public LogItem createFromParcel(Parcel source) {
    return new LogItem(source);
  }

  @Override
  public LogItem[] newArray(int size) {
    return new LogItem[size];
  }
}
