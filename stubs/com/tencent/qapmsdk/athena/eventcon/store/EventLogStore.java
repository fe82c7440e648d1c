package com.tencent.qapmsdk.athena.eventcon.store;

import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.util.DateUtil;
import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;

/**
 * Stand-in for QAPM's event log files: events are appended, one JSON line each, to
 * "athena-<yyyyMMddHHmm>.log" files (a new file each minute) in the app's files/athena folder.
 */
public class EventLogStore {
    private static final EventLogStore INSTANCE = new EventLogStore();
    private boolean enabled;

    public static EventLogStore getInstance() {
        return INSTANCE;
    }

    public static String getCacheDir() {
        File base = BaseInfo.app != null ? BaseInfo.app.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "athena").getAbsolutePath();
    }

    public void init(boolean logStoreEnabled) {
        enabled = logStoreEnabled;
    }

    public synchronized boolean write(String line) {
        if (!enabled) {
            return false;
        }
        String name = "athena-" + DateUtil.getDateByMinuteOffset(0) + ".log";
        return FileUtil.writeFile(getCacheDir() + "/" + name, line.endsWith("\n") ? line : line + "\n", true);
    }

    /** "athena-202612141350.log" gives "202612141350"; other names give "". */
    public String getDateFromFileName(String fileName) {
        if (fileName == null || !fileName.startsWith("athena-") || !fileName.endsWith(".log")) {
            return "";
        }
        return fileName.substring("athena-".length(), fileName.length() - ".log".length());
    }
}
