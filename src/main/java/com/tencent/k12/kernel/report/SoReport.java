/*
 * Collects the names of native libraries that the app's processes loaded from the installed-app
 * directory and reports them as a real-time event. setUp acts only on its first call: it records
 * the start time and posts the shared task to the file thread. collectSoList gathers process ids
 * and reads each /proc/<pid>/maps, keeping mapped paths that end in ".so". Paths under /data/app/
 * are reduced to file names and sent as JSON together with the time since setUp. Any failure
 * during collection is swallowed, and nothing is reported in that case.
 */
package com.tencent.k12.kernel.report;

import android.text.TextUtils;

import com.tencent.edu.utils.IoUtils;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoReport {
    private static boolean started = false;
    private static Runnable task = null;

    private static final long INTERVAL_MS = 5 * 60 * 1000;
    private static long startTime;

    /**
     * The started flag makes repeated calls no-ops; startTime is the base for the reported
     * duration.
     */
    public static void setUp() {
        if (started) {
            return;
        }
        started = true;
        startTime = System.currentTimeMillis();
        ThreadMgr.postToFileThread(getTask());
    }

    /**
     * Creates the task lazily and returns the same instance afterwards.
     */
    static Runnable getTask() {
        if (task != null) {
            return task;
        }

        task = new SoReportTask();
        return task;
    }

    static void collectSoList() {
        try {
            // A set, so a library mapped by several processes or regions is counted once per full
            // path.
            HashSet<String> loadedSoPaths = new HashSet<String>();

            for (Integer pid : MiscUtils.getSubProcessPid(AppRunTime.getInstance().getApplication(), "com.tencent.k12")) {
                readLoadedSoOfPid(pid, loadedSoPaths);
            }


            JSONObject jsonObject = new JSONObject();
            JSONArray soList = new JSONArray();
            for (String path : loadedSoPaths) {
                // Only paths under /data/app/ are kept, each cut to its last segment, e.g.
                // /data/app/pkg/lib/arm/libx.so gives libx.so; two different paths with the same
                // file name both appear.
                if (!path.startsWith("/data/app/")) {
                    continue;
                }
                String[] split = path.split("/");
                if (split.length > 0) {
                    soList.put(split[split.length - 1]);
                }
            }
            // The resulting JSON is {"soList": [names], "duration": milliseconds since setUp}.
            jsonObject.put("soList", soList);
            jsonObject.put("duration", System.currentTimeMillis() - startTime);

            reportSoList(jsonObject.toString());
            if (BuildDef.debug) {
                LogUtils.d("SoReport", soList.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads /proc/<pid>/maps only when it exists as a regular file, so a process that has already
     * exited is skipped.
     */
    private static void readLoadedSoOfPid(int pid, HashSet<String> paths) {
        if (BuildDef.debug) {
            LogUtils.d("SoReport", "readLoadedSo pid %s", pid);
        }

        String fd = "/proc/" + pid + "/maps";
        File file = new File(fd);
        if (file.exists() && file.isFile()) {
            readSoFromMaps(paths, file.getAbsolutePath());
        }
    }

    /**
     * Each maps line ending in ".so" is cut from its first '/' to keep the path, and lines without
     * a slash are skipped. Read errors are ignored, and whatever was collected so far is kept.
     */
    private static void readSoFromMaps(Set<String> loadedSoPaths, String mapsPath) {
        BufferedReader reader = null;
        File file = new File(mapsPath);
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so")) {
                    int index = line.indexOf("/");
                    if (index != -1) {
                        loadedSoPaths.add(line.substring(index));
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            //ignore
        } finally {
            IoUtils.close(reader);
        }

    }

    /**
     * Skips empty input; otherwise it sends the JSON text as "so_list" in a real-time so_report
     * event with module so_report and target so.
     */
    private static void reportSoList(String openidHashStr) {
        if (TextUtils.isEmpty(openidHashStr)) {
            return;
        }

        LogUtils.k("so_report", openidHashStr);
        Report.k12Builder().setModuleName("so_report")
                .setTarget("so")
                .addParam("so_list", openidHashStr)
                .setIsRealTime(true)
                .submit("so_report");
    }
}
