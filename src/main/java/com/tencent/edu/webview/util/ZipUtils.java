/*
 * Extracts a zip file into a folder, either on the calling thread or on the long-task pool.
 * unZipFolder streams each entry to disk after checking that its canonical path stays inside the
 * output folder. It reports every IO failure and every rejected entry as false rather than
 * throwing. asyncUnZipFolder only moves that call onto a worker thread.
 */
package com.tencent.edu.webview.util;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.task.EduExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    public interface IUnZipFinishListener {
        void onUnZipFinished(boolean succ);
    }

    /**
     * Extracts every entry under outPath; entries that would land outside it are refused.
     */
    public static boolean unZipFolder(String zipPath, String outPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            File outDir = new File(outPath);
            // The trailing separator keeps the prefix test exact: with an output of "/d/out", an
            // entry resolving to "/d/outside/x" would pass a bare startsWith but fails against
            // "/d/out/".
            String outCanonical = outDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    EduLog.e(TAG, "bad zip entry:" + entry.getName());
                    // One bad entry aborts the whole extraction, and files written before it stay
                    // on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    target.mkdirs();
                    continue;
                }
                //noinspection ResultOfMethodCallIgnored
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closing in finally releases both streams even when a read or write fails;
                    // that IOException still reaches the outer catch and makes the result false.
                    in.close();
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            // A missing or corrupt zip also lands here, since ZipFile reports both as IOException
            // subclasses.
            EduLog.e(TAG, "unZipFolder fail:" + e.getMessage());
            return false;
        } finally {
            // This close runs after the return true as well; a failure to close is ignored and
            // does not change the result.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Unzips on a worker thread and reports the result there.
     */
    public static void asyncUnZipFolder(final String zipPath, final String outPath, final IUnZipFinishListener listener) {
        EduExecutor.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // The listener runs on the pool thread, so UI work inside it has to post to the
                // main thread itself.
                boolean succ = unZipFolder(zipPath, outPath);
                if (listener != null) {
                    listener.onUnZipFinished(succ);
                }
            }
        });
    }
}
