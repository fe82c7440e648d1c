/*
 * Runs ARMDownload's native HLS download engine as plain Java under Robolectric.
 * nativeDownloadHlsStart gives each task a new id and starts a thread that fetches the playlist
 * over HTTP. The thread saves each segment as segN.ts in a folder under the path from
 * nativeSetDbPath, then writes index.m3u8 naming those local files. Each event becomes a Bundle
 * handed to ARMDownload's static onNativeInvoke with the object stored by nativeDownloadSetup, so
 * both setters are expected to run before a task starts. nativeDownloadStop only sets a flag,
 * which the worker reads before each segment.
 */
package com.tencent.edu.arm.player;

import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ARM player's native HLS download engine (libarmplayer), which the JVM can't load:
 * a task fetches the playlist and its segments over HTTP (from the web stand-in) into its own folder
 * under the download path, writes a playlist naming the local segments there (the task's play path),
 * and reports begin, progress per segment, finish, stop or error through ARMDownload's own
 * onNativeInvoke, as the engine does.
 */
@Implements(ARMDownload.class)
public class ShadowARMDownload {
    /**
     * Message codes passed as the what argument of onNativeInvoke: 100 on begin, 300 on stop, 500
     * on error, 600 on finish and 900 after each saved segment.
     */
    private static final int MSG_RESUME = 100;
    private static final int MSG_STOP = 300;
    private static final int MSG_ERROR = 500;
    private static final int MSG_FINISH = 600;
    private static final int MSG_PROGRESS = 900;
    /**
     * Static, so task ids stay unique across every shadow instance in the JVM; incrementAndGet
     * makes the first id 1.
     */
    private static final AtomicInteger TID = new AtomicInteger();

    /**
     * Per-task stop flags, written by nativeDownloadStop on the caller's thread and read by the
     * worker thread, hence a concurrent map.
     */
    private final Map<Integer, Boolean> stopped = new ConcurrentHashMap<>();
    private Object weakThiz;
    private String dbPath;

    @Implementation
    protected void nativeDownloadSetup(Object armThis) {
        weakThiz = armThis;
    }

    @Implementation
    protected void nativeSetDbPath(String path) {
        dbPath = path;
    }

    @Implementation
    protected void nativeDownloadStop(int tid) {
        stopped.put(tid, true);
    }

    @Implementation
    protected int nativeDownloadHlsStart(final String url, String localPath, int qualityType) {
        final int tid = TID.incrementAndGet();
        // The folder is named by the playlist URL's hash in hex, so starting the same URL again
        // reuses and overwrites the same folder.
        final File dir = new File(dbPath, Integer.toHexString(url.hashCode()));
        final String playPath = new File(dir, "index.m3u8").getPath();
        // Put before the thread starts so the worker's stopped.get(tid) always finds an entry to
        // unbox.
        stopped.put(tid, false);
        // The download runs on its own thread and the id returns at once, so every callback for
        // this task arrives on that worker thread.
        new Thread(() -> download(tid, url, dir, playPath), "ARMDownload-" + tid).start();
        return tid;
    }

    private void download(int tid, String url, File dir, String playPath) {
        long done = 0;
        long total = 0;
        try {
            // Begin is reported with zero sizes before the playlist is even fetched.
            post(MSG_RESUME, tid, url, playPath, 0, 0, 0);
            // The playlist is split on newline only; segment lines are trimmed later, which drops
            // a trailing carriage return, while comment lines keep it.
            String[] lines = new String(fetch(url), "UTF-8").split("\n");
            // First pass: the non-blank lines not starting with # are collected only to count the
            // segments, so progress can estimate the total size.
            List<String> segments = new ArrayList<>();
            for (String line : lines) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    segments.add(line.trim());
                }
            }
            dir.mkdirs();
            StringBuilder local = new StringBuilder();
            int n = 0;
            // Second pass copies blank and # lines unchanged into the local playlist and puts
            // segN.ts in place of each segment line, keeping the order.
            for (String line : lines) {
                if (line.isEmpty() || line.startsWith("#")) {
                    local.append(line).append('\n');
                    continue;
                }
                // The flag is read only before a segment is fetched, so a stop during a fetch
                // takes effect at the next segment, and a stop after the last segment still ends
                // in finish.
                if (stopped.get(tid)) {
                    post(MSG_STOP, tid, url, playPath, total, done, 0);
                    return;
                }
                byte[] segment = fetch(new URL(new URL(url), line.trim()).toString());
                String name = "seg" + n + ".ts";
                try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                    out.write(segment);
                }
                local.append(name).append('\n');
                done += segment.length;
                n++;
                // Scales the average segment size so far by the segment count: with three segments
                // of 1000, 1200 and 800 bytes the totals reported are 3000, 3300 and then 3000,
                // the real size once the last one is in.
                total = done * segments.size() / n;
                post(MSG_PROGRESS, tid, url, playPath, total, done, 0);
            }
            // Written only after every segment is saved, so the play path exists only for a
            // finished task.
            try (FileOutputStream out = new FileOutputStream(playPath)) {
                out.write(local.toString().getBytes("UTF-8"));
            }
            post(MSG_FINISH, tid, url, playPath, total, done, 0);
        } catch (IOException e) {
            post(MSG_ERROR, tid, url, playPath, total, done, -1);
        }
    }

    /**
     * Reads the whole response into memory in 8 KB chunks; a failed connection surfaces as the
     * IOException that download turns into an error message.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int read; (read = in.read(buf)) != -1; ) {
                out.write(buf, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * Packs the task id, sizes and error into a Bundle, with errorMsg set only when error is
     * non-zero. It then calls ARMDownload's static onNativeInvoke by reflection with the object
     * from nativeDownloadSetup, the way the native side calls back.
     */
    private void post(int what, int tid, String url, String playPath, long total, long done, int error) {
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        args.putInt("errorCode", error);
        args.putString("errorMsg", error != 0 ? "download failed: " + url : null);
        args.putString("url", url);
        args.putString("playPath", playPath);
        args.putLong("totalSize", total);
        args.putLong("downloadedSize", done);
        ReflectionHelpers.callStaticMethod(ARMDownload.class, "onNativeInvoke", ClassParameter.from(Object.class, weakThiz),
                ClassParameter.from(int.class, what), ClassParameter.from(Bundle.class, args));
    }
}
