/*
 * Sends recorded events to the backend through ReportProxy along three paths: uploadRealtime()
 * sends a batch of events with EventMeta's meta block, uploadCronFiles() sends the paths of recent
 * local .log files, and uploadPendingFiles() resends saved encrypted packs. A successful realtime
 * upload triggers the other two and shortens the shared cron interval. A failed one lengthens that
 * interval and, for status 800, saves the payload locally, either as log lines or as an
 * event-<time>.bak file. The file-based paths need user consent and Wi-Fi, unless realtime is
 * disabled in EventConfig.
 */
package com.tencent.qapmsdk.athena.eventcon.callback;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.BreadCrumbConfig;
import com.tencent.qapmsdk.athena.eventcon.store.EventLogStore;
import com.tencent.qapmsdk.athena.eventcon.event.RecordedEvent;
import com.tencent.qapmsdk.base.config.PrivacyConfig;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.reporter.proxy.ReportProxy;
import com.tencent.qapmsdk.base.reporter.upload.data.ReportData;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.NetworkWatcher;
import com.tencent.qapmsdk.common.reporter.IReporter;
import com.tencent.qapmsdk.common.util.DateUtil;
import com.tencent.qapmsdk.common.util.FileUtil;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上报控制
 */

public class EventController {

    static boolean logEventToFile(RecordedEvent event) {
        // toJson() is called again for the log line and for the write, so an event whose JSON is
        // null is rejected up front; otherwise the result is whatever the log store's write
        // returns.
        if (event == null || event.toJson() == null) {
            Logger.INSTANCE.d("QAPM_athena_EventController", "event is empty");
            return false;
        }
        Logger.INSTANCE.d("QAPM_athena_EventController", "to log file:" + event.toJson().toString());
        return EventLogStore.getInstance().write(event.toJson().toString());
    }

    static boolean uploadCronFiles(String cacheDirPath, final boolean immediately) {
        if (!PrivacyConfig.Companion.isUserAgreed()) {
            Logger.INSTANCE.w("want periodicReport, but user not agree sensitive!");
            return false;
        }

        // Wi-Fi is required only while realtime is enabled; with realtime off, any network is
        // allowed. Cron being disabled also returns false.
        boolean isAllowNet = NetworkWatcher.INSTANCE.isWifi() || !EventConfig.isRealtimeEnabled();
        boolean isCronEnabled = EventConfig.isCronEnabled();

        if (!isCronEnabled || !isAllowNet) return false;


        File file = new File(cacheDirPath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] list = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName();
                String dateName = EventLogStore.getInstance().getDateFromFileName(fileName);
                // A file qualifies when it ends in .log, is non-empty, and its date, parsed from
                // the file name by EventLogStore, passes two DateUtil.isBefore checks: one against
                // six days ago and a negated one against now minus getCronIntervalMinutes()
                // minutes, which is 60 by default.
                return fileName.endsWith(".log") && f.length() > 0 && DateUtil
                        .isBefore(DateUtil.getDateByDayOffset(-6), dateName)
                        && !DateUtil.isBefore(DateUtil.getDateByMinuteOffset(-EventConfig.getCronIntervalMinutes()), dateName);
            }
        });
        if (list == null || list.length <= 0) {
            return false;
        }
        // An immediate upload, as triggered after a realtime success, sends at most 5 paths;
        // otherwise every matching file goes into one report.
        int length = immediately ? Math.min(5, list.length) : list.length;
        String[] paths = new String[length];
        for (int i = 0; i < length; i++) {
            paths[i] = list[i].getAbsolutePath();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("meta", EventMeta.getInstance().toJson());
            // The report carries the file paths joined by ";", not the file contents.
            jsonObject.put("fileObj", TextUtils.join(";", paths));
            ReportData report =
                    new ReportData(0, "athena", true,
                            1L,
                            1L, jsonObject,
                            false, true, BaseInfo.userMeta.userId);
            report.setRetry(false);
            ReportProxy proxy = new ReportProxy();
            proxy.report(report, new IReporter.ReportCallback() {
                @Override
                public void onSuccess(int status, int quota) {
                }

                @Override
                public void onFailure(int status, @Nullable String errorMessage, int quota) {
                    Logger.INSTANCE.e("QAPM_athena_EventController", "upload fail, error_code：" + status + "，error_msg：" + errorMessage);
                }
            });
        } catch (Exception e) {
            return false;
        }
        // true only means the report was handed to ReportProxy; the callback's outcome is not
        // reflected, and this method deletes no files.
        return true;
    }

    static void uploadPendingFiles(String cacheDirPath) {

        if (!PrivacyConfig.Companion.isUserAgreed()) {
            Logger.INSTANCE.w("want periodicReport, but user not agree sensitive!");
            return;
        }

        boolean isAllowNet = NetworkWatcher.INSTANCE.isWifi() || !EventConfig.isRealtimeEnabled();
        if (!isAllowNet) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "no wifi support");
            return;
        }
        File file = new File(cacheDirPath);
        if (!file.exists() || !file.isDirectory()) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "directory not found");
            return;
        }
        File[] files = file.listFiles();
        if (files.length <= 0) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "files is empty, don't need upload~");
            return;
        }

        for (final File backupFile : files) {
            if (!backupFile.exists()) {
                continue;
            }
            String fileName = backupFile.getName();
            // Only files named event-*.bak, the name used by uploadRealtime's failure path, are
            // resent.
            if (!fileName.startsWith("event-")
                    || !fileName.endsWith(".bak")) {
                continue;
            }
            try {
                String content = FileUtil.readFile(backupFile.getAbsolutePath());
                // The file must hold JSON with string fields "k", "d", "i" and "m", which are
                // copied into an EncryptPack. Encryption is turned off for the report because the
                // pack is already prepared.
                JSONObject appKey = new JSONObject(content);
                com.tencent.qapmsdk.base.meta.EncryptPack appPack = new com.tencent.qapmsdk.base.meta.EncryptPack();
                appPack.setKey(appKey.getString("k"));
                appPack.setData(appKey.getString("d"));
                appPack.setIv(appKey.getString("i"));
                appPack.setMeta(appKey.getString("m"));
                ReportData report = new ReportData(0, "athena", true,
                        1L, 1L,
                        new JSONObject(), false, true, BaseInfo.userMeta.userId);
                report.setEncrypt(false);
                report.setEncryptPack(appPack);
                ReportProxy proxy = new ReportProxy();
                proxy.report(report, new IReporter.ReportCallback() {
                    @Override
                    public void onSuccess(int status, int quota) {
                        // A sent file is deleted. On failure it is kept only for status 800, the
                        // same status that makes uploadRealtime save data, so it can be retried on
                        // a later call.
                        backupFile.delete();
                    }

                    @Override
                    public void onFailure(int status, @Nullable String errorMessage, int quota) {
                        if (status != 800) {
                            backupFile.delete();
                        }
                    }
                });
            } catch (Exception e) {
                Logger.INSTANCE.w("QAPM_athena_EventController", "decode ", backupFile.getName(), " may be fail");
                // Unreadable or malformed backups are deleted so they are not attempted again.
                backupFile.delete();
            }

            // The method returns after the first matching backup, so each call sends at most one
            // file and the others wait for later calls.
            return;
        }
    }

    static void uploadRealtime(ArrayList<RecordedEvent> events) {
        if (events == null || events.size() == 0) return;
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("meta", EventMeta.getInstance().toJson());

            final JSONArray eventArr = new JSONArray();
            for (RecordedEvent event : events) {
                // Null entries are skipped so one missing event does not abort the batch.
                if (event == null) {
                    continue;
                }
                eventArr.put(event.toJson());
            }
            jsonObject.put("events", eventArr);
            Logger.INSTANCE.d("realtime", jsonObject.toString());
            final ReportData report = new ReportData(0, "athena",
                    true, 1L,
                    1L,
                    jsonObject, false, true, BaseInfo.userMeta.userId);
            ReportProxy proxy = new ReportProxy();

            proxy.report(report, new IReporter.ReportCallback() {
                @Override
                public void onSuccess(int status, int quota) {
                    // Success resets the shared interval to 1 minute, giving a 60-second cron
                    // period. It then drains stored data: up to 5 recent .log files and, when
                    // encryption is on, one pending .bak.
                    if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL != 1) {
                        //定时上报间隔恢复为1分钟
                        BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
                        EventScheduler.getInstance().resetCronInterval(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                    }
                    //上传已存储的日志文件
                    uploadCronFiles(EventStorage.getCacheDir(), true);
                    if (SDKConfig.USE_ENCRYPT) {
                        //上传未处理的加密文件
                        uploadPendingFiles(EventStorage.getCacheDir());
                    }
                }

                @Override
                public void onFailure(int status, @Nullable String errorMessage, int quota) {
                    //优化定时上报同步策略时间
                    if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 10) {
                        //每次都递增修改定时上报同步策略的时间
                        BreadCrumbConfig.UPLOAD_MIN_INTERVAL += 3;
                        // Each failure adds 3 minutes while the interval is below 10, giving 1, 4,
                        // 7, 10 and then no further change; e.g. 4 reschedules the cron timer at
                        // 240 seconds.
                        EventScheduler.getInstance().resetCronInterval(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                    }

                    // Only status 800 keeps the payload; any other failure drops these events.
                    if (800 != status) {
                        return;
                    }

                    // Unencrypted payloads are saved to the log store as one JSON event per line.
                    if (!report.isEncrypted()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int index = 0; index < eventArr.length(); index++) {
                            try {
                                stringBuilder.append(eventArr.get(index).toString()).append("\n");
                            } catch (OutOfMemoryError oom) {
                                //此处作为兜底操作
                                Logger.INSTANCE.w("QAPM_athena_EventController", "may be oom, events will lose");
                                // On OutOfMemoryError the whole batch is dropped rather than
                                // writing a partial log, while any other exception skips just that
                                // event.
                                stringBuilder = null;
                                break;
                            } catch (Exception e) {
                                Logger.INSTANCE.w("QAPM_athena_EventController","may be will lost some events!");
                            }
                        }
                        if (stringBuilder != null && stringBuilder.length() > 0) {
                            EventLogStore.getInstance().write(stringBuilder.toString());
                        }
                        return;
                    }
                    long time = System.currentTimeMillis();
                    // For encrypted reports, the error message is saved as event-<millis>.bak in
                    // the cache dir, where uploadPendingFiles later reads it as the JSON pack.
                    FileUtil.writeFile(EventStorage.getCacheDir() + "/event-" + time + ".bak", errorMessage, false);
                }
            });
        } catch (Exception e) {
            // Exceptions while building the JSON are only logged; nothing is sent or saved.
            Logger.INSTANCE.exception("QAPM_athena_EventController", e);
        }
    }

}
