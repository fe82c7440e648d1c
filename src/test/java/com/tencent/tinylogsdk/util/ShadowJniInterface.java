/*
 * Robolectric shadow of JniInterface that does the native file logger's work in plain Java on the
 * file system. The name or tag passed in is used directly as a folder path. jlogN and jcrashLog go
 * through append, which writes each line into the file for the hour its timestamp falls in. The
 * pack methods use logsOf to gather the files whose hour overlaps the asked range, and zip to
 * write them into one archive. The option, flush and crash-report setup calls are accepted and
 * ignored.
 */
package com.tencent.tinylogsdk.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the tiny log SDK's native file logger (libfilelog), which the JVM can't load: each
 * key is the log folder, lines go to "tinylog_<hour start millis>.log" files in it, and packing
 * zips the files of the hours in the asked range.
 */
@Implements(JniInterface.class)
public class ShadowJniInterface {
    /**
     * One hour in milliseconds, 3,600,000; each log file covers one such span.
     */
    static final long HOUR = 3600 * 1000L;

    @Implementation
    protected static void __staticInitializer__() {
        // Replaces the class's static initialization with just this: an instance made through the
        // constructor, stored in JniInterface.instance.
        JniInterface.instance = ReflectionHelpers.callConstructor(JniInterface.class);
    }

    @Implementation
    protected void jsetLogPath(String tag, String path) {
        // Creates the log folder and its parents.
        new File(path).mkdirs();
    }

    @Implementation
    protected void jexceptionReportInit(String logPath) {
    }

    @Implementation
    protected void jsetOption(String tag, boolean writeLogsToLogcat, boolean writeHeaderInfo,
                              boolean openDefaultThread, int logOutMilis) {
    }

    @Implementation
    protected void jsetLogOutOfTime(String tag, int min) {
    }

    @Implementation
    protected void jflush(String tag) {
    }

    @Implementation
    protected void jlogN(String name, int logLevel, long timeStamp, String line) {
        // The caller's timestamp picks the hour file, and the line is written exactly as given,
        // with no newline added.
        append(name, timeStamp, line);
    }

    @Implementation
    protected void jcrashLog(String tag, int crashId, String crashLog) {
        // A crash line is stamped with the current time and ends with a newline; the crash is
        // reported to onCrashNotify only after it is written.
        append(tag, System.currentTimeMillis(), "crash " + crashId + ": " + crashLog + "\n");
        JniInterface.onCrashNotify(crashId);
    }

    @Implementation
    protected String jpack(String name, long begin, long end, String target) {
        return jpackA(name, begin, end, target, null);
    }

    @Implementation
    protected String jpackA(String name, long begin, long end, String target, String zipFileName) {
        return zip(logsOf(new File(name), begin, end), target, zipFileName);
    }

    @Implementation
    protected String jpackAll(String name, long begin, long end, String target) {
        return jpackAllA(name, begin, end, target, null);
    }

    @Implementation
    protected String jpackAllA(String name, long begin, long end, String target, String zipFileName) {
        List<File> logs = new ArrayList<>();
        // Collects the in-range files from every folder that Tools.getOtherFolder returns for this
        // name, then zips them together.
        for (File folder : Tools.getOtherFolder(name)) {
            logs.addAll(logsOf(folder, begin, end));
        }
        return zip(logs, target, zipFileName);
    }

    /**
     * Static and synchronized, so concurrent writers cannot interleave their bytes within a file.
     */
    private static synchronized void append(String folder, long time, String line) {
        // The time is rounded down to the hour start: 1700000123456 % 3600000 = 923456, so the
        // line goes to tinylog_1699999200000.log.
        File file = new File(folder, "tinylog_" + (time - time % HOUR) + ".log");
        file.getParentFile().mkdirs();
        // The file is opened in append mode, so earlier lines in the same hour are kept.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<File> logsOf(File folder, long begin, long end) {
        List<File> logs = new ArrayList<>();
        File[] files = Tools.getSortedLogList(folder.getPath(), "tinylog_", ".log");
        // A null listing is treated like an empty folder and gives an empty list.
        if (files != null) {
            for (File file : files) {
                long hour = Tools.getLogFileTimeStamp(file.getName(), "tinylog_", ".log");
                // A file covers [hour, hour + HOUR), and it is kept when that span ends after
                // begin and starts no later than end. For example, hour 1699999200000 ends at
                // 1700002800000, so it overlaps a range beginning at 1699999900000.
                if (hour + HOUR > begin && hour <= end) {
                    logs.add(file);
                }
            }
        }
        return logs;
    }

    private static String zip(List<File> logs, String target, String zipFileName) {
        // No matching files means no archive is written and null is returned, which callers in
        // TinyLogTest treat as nothing to pack yet.
        if (logs.isEmpty()) {
            return null;
        }
        // zipFileName, when given, is the full path of the archive; otherwise the archive is
        // tinylog.zip in the target folder.
        File zip = zipFileName != null ? new File(zipFileName) : new File(target, "tinylog.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                // Entries are named folder/file so that files from different folders in jpackAllA
                // do not collide.
                out.putNextEntry(new ZipEntry(log.getParentFile().getName() + "/" + log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            // An I/O failure returns null, the same result as having no logs.
            return null;
        }
        return zip.getPath();
    }
}
