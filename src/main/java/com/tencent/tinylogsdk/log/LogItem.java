/*
 * A single log record that can be built locally, sent through a Bundle or a Parcel, and turned
 * into a text line. The public constructor stamps the current time and takes the package name, pid
 * and uid from TinyConfig at the moment of creation. The date string starts empty for locally
 * built items and is filled the first time date() is called. toBundle and fromBundle use the same
 * keys, so an item can cross processes in a Message, and writeToParcel and the Parcel constructor
 * read and write the fields in the same order.
 */
package com.tencent.tinylogsdk.log;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.util.FastTimeFormat;
import com.tencent.tinylogsdk.util.Tools;

public class LogItem implements Parcelable {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String DATE_PATTERN = "yyyyMMdd";
    private static final String KEY_LOG_LEVEL = "log_level";
    private static final String KEY_TAG = "tag";
    private static final String KEY_MSG = "msg";
    private static final String KEY_UID = "uid";
    private static final String KEY_PID = "pid";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";
    private long time;
    private String date;
    private String packageName;
    private int pid;
    private int uid;
    private String tag;
    private String msg;
    private int logLevel;

    /**
     * Holds the formatted result of time once formatTime has computed it; both toString and date()
     * reuse it.
     */
    private FastTimeFormat.Time cachedTime;

    public LogItem(int logLevel, String tag, String msg) {
        init(System.currentTimeMillis(), logLevel, tag, msg);
    }

    /**
     * Used only by fromBundle, which fills every field itself.
     */
    private LogItem() {

    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (time, date, packageName,
     * pid, uid, tag, logLevel, msg); changing one order without the other would shift the values.
     */
    protected LogItem(Parcel in) {
        time = in.readLong();
        date = in.readString();
        packageName = in.readString();
        pid = in.readInt();
        uid = in.readInt();
        tag = in.readString();
        logLevel = in.readInt();
        msg = in.readString();
    }

    /**
     * Returns null unless both the tag key and the msg key are present. Any other key that is
     * missing falls back to the Bundle default of 0 for numbers and null for strings.
     */
    public static LogItem fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_TAG) || !bundle.containsKey(KEY_MSG)) {
            return null;
        }
        LogItem logItem = new LogItem();
        logItem.time = bundle.getLong(KEY_TIME);
        logItem.logLevel = bundle.getInt(KEY_LOG_LEVEL);
        logItem.tag = bundle.getString(KEY_TAG);
        logItem.msg = bundle.getString(KEY_MSG);
        logItem.uid = bundle.getInt(KEY_UID);
        logItem.pid = bundle.getInt(KEY_PID);
        logItem.packageName = bundle.getString(KEY_PACKAGE_NAME);
        logItem.date = bundle.getString(KEY_DATE);
        return logItem;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TIME, time);
        bundle.putInt(KEY_LOG_LEVEL, logLevel);
        bundle.putString(KEY_TAG, tag);
        bundle.putString(KEY_MSG, msg);
        bundle.putInt(KEY_UID, uid);
        bundle.putInt(KEY_PID, pid);
        bundle.putString(KEY_PACKAGE_NAME, packageName);
        bundle.putString(KEY_DATE, date);
        return bundle;
    }

    /**
     * The package name, pid and uid are read from TinyConfig's static fields at construction, so
     * an item keeps the values that were current when it was made.
     */
    private void init(long time, int logLevel, String tag, String msg) {
        this.time = time;
        this.logLevel = logLevel;
        this.tag = tag;
        this.msg = msg;

        packageName = TinyConfig.packageName;
        pid = TinyConfig.pid;
        uid = TinyConfig.uid;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        // The line is built as the short level name, " /", the time text, uid-pid, the package
        // name, then tag:msg, and it ends with a newline.
        line = LogLevel.getShortLevelName(logLevel) +
                " /" +
                formatTime().toTime() +
                " " + uid + "-" + pid + " " +
                packageName +
                " " + tag + ":" +
                msg +
                "\n";
        stringBuilder.append(line);
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(date);
        dest.writeString(packageName);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeString(tag);
        dest.writeInt(logLevel);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<LogItem> CREATOR = new LogItemCreator();

    public int logLevel() {
        return logLevel;
    }

    public String tag() {
        return tag;
    }

    public long time() {
        return time;
    }

    public String msg() {
        return msg;
    }

    /**
     * The date is computed at most once: an empty value is replaced with the date text from the
     * cached time and then stored in the field.
     */
    public String date() {
        if (TextUtils.isEmpty(date)) {
            date = formatTime().toDate();
        }
        return date;
    }

    /**
     * 将时间戳格式化
     */
    private FastTimeFormat.Time formatTime() {
        // If Tools.getTime throws for the stored timestamp, the current time is formatted instead,
        // so the result is cached either way and is never null when it comes from here.
        if (cachedTime == null) {
            try {
                cachedTime = Tools.getTime(time);
            } catch (Exception e) {
                cachedTime = Tools.getTime(System.currentTimeMillis());
            }
        }

        return cachedTime;
    }
}
