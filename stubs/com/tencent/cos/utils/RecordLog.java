package com.tencent.cos.utils;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the COS SDK's operation log: lines are buffered and flushed every 10 s (and on
 * demand) to "<index>.<name>.log" files in one folder; a file that grows past 512 KB starts the
 * next index, and only the newest three files are kept.
 */
public class RecordLog {
    private static final long MAX_FILE_SIZE = 512 * 1024;
    private static final int MAX_FILES = 3;

    final String a;
    private final File dir;
    private final StringBuilder buffer = new StringBuilder();
    private final b handler;

    public RecordLog(File dir, String name) {
        this.dir = dir;
        this.a = name;
        HandlerThread thread = new HandlerThread("cos-record-log");
        thread.setDaemon(true);
        thread.start();
        handler = new b(this, thread.getLooper());
        handler.sendEmptyMessageDelayed(0, 10000L);
    }

    public void log(String tag, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (buffer) {
            buffer.append(time).append(' ').append(tag).append(": ").append(msg).append('\n');
        }
    }

    /** Flushes at once on the log thread. */
    public void flushAsync() {
        handler.sendEmptyMessage(1);
    }

    int getIndexFromFile(File file) {
        String name = file.getName();
        int dot = name.indexOf('.');
        if (dot <= 0) {
            return -1;
        }
        try {
            return Integer.parseInt(name.substring(0, dot));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    void flush() {
        String text;
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            buffer.setLength(0);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File[] files = dir.listFiles(new a(this));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new c(this));
        int index = files.length == 0 ? 0 : getIndexFromFile(files[files.length - 1]);
        File current = new File(dir, index + "." + a + ".log");
        if (current.length() > MAX_FILE_SIZE) {
            current = new File(dir, (index + 1) + "." + a + ".log");
        }
        try (FileWriter writer = new FileWriter(current, true)) {
            writer.write(text);
        } catch (IOException e) {
            return;
        }
        files = dir.listFiles(new a(this));
        if (files != null && files.length > MAX_FILES) {
            Arrays.sort(files, new c(this));
            for (int i = 0; i < files.length - MAX_FILES; i++) {
                files[i].delete();
            }
        }
    }
}
