/*
 * Fluent holder for one crash report. Callers set the thread, throwable, extras and flags, then
 * call report to hand the builder itself to a CrashUploader, which reads the fields back through
 * the getters. Each setter returns this, so calls can be chained.
 */
package com.tencent.qapmsdk.crash.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CrashReportBuilder {

    private String message;
    private Thread thread;
    private Throwable throwable;
    /**
     * Final and private; putExtras copies entries in and getExtras copies them out, so callers
     * never share this map.
     */
    private final Map<String, String> extras = new HashMap<>();
    private boolean reported = false;
    private boolean silent = false;
    private boolean dumpRequested = false;

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    public CrashReportBuilder setThread(@Nullable Thread thread) {
        this.thread = thread;
        return this;
    }

    @Nullable
    public Thread getThread() {
        return thread;
    }

    @NonNull
    public CrashReportBuilder setThrowable(@Nullable Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }

    public CrashReportBuilder requestDump() {
        this.dumpRequested = true;
        return this;
    }
    public boolean isDumpRequested() {
        return dumpRequested;
    }

    @NonNull
    public CrashReportBuilder putExtras(@NonNull Map<String, String> extras) {
        // Keys already present are overwritten by the incoming values.
        this.extras.putAll(extras);
        return this;
    }

    @NonNull
    public Map<String, String> getExtras() {
        return new HashMap<>(extras);
    }

    /**
     * An absent key yields an empty string rather than null.
     */
    public String getExtra(String key) {
        if (extras.containsKey(key)) {
            return extras.get(key);
        }
        return "";
    }

    @NonNull
    public CrashReportBuilder setSilent() {
        this.silent = true;
        return this;
    }

    public boolean isSilent() {
        return silent;
    }

    public void report(@NonNull CrashUploader uploader) {
        // A report with neither a message nor a throwable gets a default message, so it is never
        // sent with both empty.
        if (null == message &&
            null == throwable) {
            message = "Report requested by developer";
        }

        uploader.send(this);
    }
}
