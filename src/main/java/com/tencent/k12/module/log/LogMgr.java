/*
 * Collects app, SDK and tinylog log files for an inclusive yyyyMMdd date range into zip archives
 * named a_<uid>_<date>_<time>.zip, and handles uploading logs to a COS bucket and downloading logs
 * by signed COS path or plain HTTP URL. A singleton, created lazily, reads the configured log
 * directories, creates the COS client, and registers a push observer and a delete-event observer;
 * onTerminate removes both observers. Uploads are posted as an UploadLogTask to a worker thread.
 * Downloads also run on worker threads and send progress and results to the callback through tasks
 * posted to the UI thread. The last time uploadLogNow ran throttles autoUploadLog.
 */
package com.tencent.k12.module.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.log.K12TinyLog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.download.DownloadAndUploadMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

/**
 * 日志文件管理类
 */
public class LogMgr extends AppMgrBase {
    private static final String TAG = "LogMgr";
    private static LogMgr instance = null;
    /**
     * Relative directory paths read from the JSON config in the constructor. getLogFiles puts the
     * common storage directory in front of each one, then picks a parsing rule from keywords in
     * the resulting path.
     */
    private ArrayList<String> logPaths;
    private Context context;

    /**
     * 3,600,000 ms. It is both the throttle window and the long delay in autoUploadLog.
     */
    private static final int ONE_HOUR_MILLIS = 1000 * 60 * 60;

    /**
     * 上次上传日志时间
     */
    private long lastUploadTime;
    /**
     * COS服务的app id
     */
    private static String COS_APP_ID = "YOUR_COS_APP_ID";
    /**
     * Used for uploads in uploadToCos and for the signature request in downloadLog. It is
     * package-visible and not final.
     */
    static String BUCKET_NAME = "v4edulogs";
    /**
     * Built on the first call with the Application context, so the instance outlives any activity.
     * That first call also pays for reading the config, creating the client and registering the
     * observers.
     */
    public static LogMgr getInstance() {
        if (null == instance) {
            instance = new LogMgr(AppRunTime.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * Field initializers for pushObserver, delayDeleteObserver and autoUploadTask run before this
     * body, so the observers registered below are already non-null.
     */
    private LogMgr(Context context) {
        this.context = context;

        // 读取需要的日志文件目录
        FileUtils.readFromJsonFile(context);
        // FileUtils here is this package's own class, not com.tencent.k12.common.utils.FileUtils.
        // The list is read only here, so later edits to the JSON file are not seen by this
        // instance.
        logPaths = FileUtils.getLogPathModule().getLogPaths();

        // 创建COS service
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");

        // Created once and kept in cosClient, which every uploadToCos call reuses.
        cosClient = new COSClient(context, COS_APP_ID, config, "k12_android_log");

        // onTerminate unregisters with the same channel key and observer instance, so the two
        // places must stay in step.
        CSPush.register("17", pushObserver);

        EventMgr.getInstance().addEventObserver("delayDeleteLogZip", delayDeleteObserver);
    }

    /**
     * 将log目录下的日志文件，根据年月日打包
     */
    final Set<String> getLogFiles(String strBeginDate, String strEndDate) {

        LogUtils.w(TAG, "getLogFiles beginTime:%s endTime:%s", strBeginDate, strEndDate);


        // A set, because several files of one date map to the same archive name and would
        // otherwise be listed more than once.
        Set<String> result = new HashSet<String>();
        try {
            String uid = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            // Shared by every branch below. Compression method 8 is deflate in the zip format, and
            // level 5 is a middle setting.
            ZipParameters zipParams = new ZipParameters();
            zipParams.setCompressionMethod(8);
            zipParams.setCompressionLevel(5);

            // Read once, so every archive from one call has the same time suffix. Files of the
            // same date therefore go into one zip: two QAVSDK logs for one day both land in
            // a_<uid>_<date>_<time>.zip.
            long currentTime = KernelUtil.currentTimeMillis();
            for (int index = 0; index < logPaths.size(); index++) {
                String path = com.tencent.k12.common.utils.FileUtils.getStorageDirectory() + logPaths.get(index);
                if (!TextUtils.isEmpty(path)) {
                    File logFile = new File(path);
                    if (!logFile.exists()) {
                        LogUtils.w(TAG, "file not exists:%s", logFile.getAbsoluteFile());
                        continue;
                    }

                    // Branches are tried in this order by substring of the absolute path, so a
                    // path that matches several keywords takes the first. Each branch gets a
                    // yyyyMMdd string from a name and compares it with the bounds as integers,
                    // including both ends; Utils.parseInt is given 0 as its fallback.
                    if (logFile.isDirectory() && ((logFile.getAbsolutePath().contains("imsdklogs")))) {
                        File[] files = logFile.listFiles();
                        for (File f : files) {
                            if (f.getName().contains("QAVSDK_")) {
                                String name = f.getName();
                                // The date lies between the first '_' and the first '.'. For
                                // example, QAVSDK_yyyyMMdd.log gives yyyyMMdd.
                                int st = name.indexOf("_");
                                int ed = name.indexOf(".");
                                String srcName = name.substring(st + 1, ed);
                                if ((Utils.parseInt(srcName, 0) >= (Utils.parseInt(strBeginDate, 0)))
                                        && (Utils.parseInt(srcName, 0) <= (Utils.parseInt(strEndDate, 0)))) {

                                    // 目标文件
                                    String destPath = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                    String destFileName = String.format("a_%s_%s_%s.zip", uid, srcName, currentTime);
                                    File destFile = new File(destPath, destFileName);
                                    result.add(destFile.getAbsolutePath());
                                    ZipFile zipFile = new ZipFile(destFile);
                                    // Adding to an archive that already exists appends to it, so
                                    // files sharing a date grow a single zip.
                                    zipFile.addFile(f, zipParams);
                                }
                            } else if (f.getName().contains("com.tencent.k12.")) {
                                String name = f.getName();
                                // A name like com.tencent.k12.YY.MM.DD.x splits into [com,
                                // tencent, k12, YY, MM, DD, x]. Segments 3 to 5 with "20" in front
                                // form yyyyMMdd, so a name with fewer than six segments is
                                // skipped.
                                String[] fileNameSegments = name.split("\\.");
                                if (fileNameSegments.length >= 6) {
                                    String dateStr = "20" + fileNameSegments[3] + fileNameSegments[4] + fileNameSegments[5];
                                    if ((Utils.parseInt(dateStr, 0) >= (Utils.parseInt(strBeginDate, 0)))
                                            && (Utils.parseInt(dateStr, 0) <= (Utils.parseInt(strEndDate, 0)))) {
                                        // 目标文件
                                        String destPath = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                        String destFileName = String.format("a_%s_%s_%s.zip", uid, dateStr, currentTime);
                                        File destFile = new File(destPath, destFileName);
                                        result.add(destFile.getAbsolutePath());
                                        ZipFile zipFile = new ZipFile(destFile);
                                        zipFile.addFile(f, zipParams);
                                    }
                                }

                            }
                        }
                    } else if (logFile.isDirectory() && (logFile.getAbsolutePath().contains("wns"))
                            ) {

                        File[] fileArray = logFile.listFiles();

                        for (File file1 : fileArray) {
                            if (file1.isDirectory()) {
                                String basePath = file1.getAbsolutePath();
                                // Keeps the last path segment. A folder named yyyy-MM-dd splits on
                                // '-' and joins to yyyyMMdd. A folder name with fewer than two '-'
                                // throws here, and the outer catch then ends the whole scan.
                                basePath = basePath.substring(basePath.lastIndexOf("/") + 1);

                                String[] dateArray = basePath.split("-");
                                String timeStamp = dateArray[0] + dateArray[1] + dateArray[2];

                                String srcName = timeStamp;
                                if ((Utils.parseInt(timeStamp, 0) >= (Utils.parseInt(strBeginDate, 0)))
                                        && (Utils.parseInt(timeStamp, 0) <= (Utils.parseInt(strEndDate, 0)))) {

                                    File[] files = file1.listFiles();
                                    for (File f : files) {
                                        // Each entry is stored under its modification time
                                        // (HHmmss) plus '_' plus its name, so same-named files
                                        // written at different times of day get different names in
                                        // the zip.
                                        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
                                        long time = f.lastModified();
                                        String date = format.format(new Date(time));

                                        String destPath = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                        String destFileName = String.format("a_%s_%s_%s.zip", uid, srcName, currentTime);
                                        File destFile = new File(destPath, destFileName);
                                        result.add(destFile.getAbsolutePath());
                                        ZipFile zipFile = new ZipFile(destFile);
                                        zipParams.setFileNameInZip(date + "_" + f.getName());
                                        zipFile.addFile(f, zipParams);
                                        // Reset because zipParams is shared. Without the reset,
                                        // every later entry in every branch would be stored under
                                        // this name.
                                        zipParams.setFileNameInZip(null);
                                    }
                                }

                            }
                        }
                    } else if (logFile.isDirectory() && logFile.getAbsolutePath().contains("liteav")) {
                        File[] files = logFile.listFiles();
                        for (File file : files) {
                            try {
                                String fileName = file.getName();
                                if (!fileName.contains("LiteAV_")) {
                                    continue;
                                }
                                // Takes the date between the second and third '_'. The per-file
                                // catch skips a name that breaks parsing or zipping without ending
                                // the scan.
                                String srcName = parseTimeFromFileName(fileName);
                                int fileTime = Utils.parseInt(srcName, 0);
                                if (fileTime < Utils.parseInt(strBeginDate, 0) || (Utils.parseInt(srcName, 0) > Utils.parseInt(strEndDate, 0))) {
                                    continue;
                                }

                                // 目标文件
                                String destPath = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                String destFileName = String.format("a_%s_%s_%s.zip", uid, srcName, currentTime);
                                File destFile = new File(destPath, destFileName);
                                result.add(destFile.getAbsolutePath());
                                ZipFile zipFile = new ZipFile(destFile);
                                zipFile.addFile(file, zipParams);
                            } catch (Exception e) {
                                LogUtils.e(TAG, "add file error:" + file.getName(), e);
                            }
                        }
                    } else if (logFile.isDirectory() && ((logFile.getAbsolutePath().contains("tinylog")))) {
                        // Flushed before packing. This branch reads K12TinyLog.LOG_DIR rather than
                        // the configured path.
                        K12TinyLog.flush();
                        String logPath = K12TinyLog.LOG_DIR;
                        File dir = new File(logPath);
                        if (!dir.exists()) {
                            Log.i("TinyLog", "is exists");
                            continue;
                        }
                        File[] files = dir.listFiles();
                        if (files == null) {
                            Log.i("TinyLog", "listFiles is null");
                            continue;
                        }
                        for (int i = 0; i < files.length; i++) {
                            File f = files[i];

                            // Each child of the tinylog directory is treated as one date entry,
                            // and its name is checked against the bounds.
                            boolean isInRange = MiscUtils.isInTimeRange(strBeginDate, strEndDate, f.getName());
                            if (!isInRange) {
                                Log.i("TinyLogDD", "is not InTimeRange");
                                continue;
                            }

                            Log.i("TinyLogDD", "dateDir:" + f.getAbsolutePath());
                            // Packed output goes to PACKED_LOG_DIR/<entry name>, and the directory
                            // is created if missing.
                            String outDir = K12TinyLog.PACKED_LOG_DIR + File.separator + f.getName();
                            File logFileList = new File(outDir);
                            Log.i("TinyLogDD", "dateDir:" + logFileList.getAbsolutePath());
                            if (!logFileList.exists()) {
                                logFileList.mkdirs();
                            }

                            String outName = logFileList.getAbsolutePath() + File.separator + String.format("tinylog_%s.zip", uid);
                            File outFile = new File(outName);
                            // An old tinylog_<uid>.zip is removed so that getPackedFile writes a
                            // new one.
                            if (outFile.exists()) {
                                outFile.delete();
                            }
                            Log.i("TinyLogDD", "zipPath:" + outName);
                            File logfile = K12TinyLog.getPackedFile(f.getName(), outName);
                            // If packing gives no file, each raw file of the date entry is added
                            // to one a_<uid>_<entry>_<time>.zip instead. Otherwise the packed file
                            // is added as a single entry.
                            if (logfile == null || !logfile.exists()) {
                                LogUtils.k("TinyLogError", "getPackedFile is null");
                                File[] dateLogs = f.listFiles();
                                if (dateLogs == null || logFile.length() == 0) {
                                    continue;
                                }
                                for (int j = 0; j < dateLogs.length; j++) {
                                    String destPath1 = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                    String destFileName1 = String.format("a_%s_%s_%s.zip", uid, f.getName(), currentTime);
                                    File destFile1 = new File(destPath1, destFileName1);
                                    result.add(destFile1.getAbsolutePath());
                                    ZipFile zipFile1 = new ZipFile(destFile1);
                                    zipFile1.addFile(dateLogs[j], zipParams);
                                }

                            } else {
                                Log.i("TinyLogDD", "tiny log " + logfile.getAbsolutePath());
                                String destPath1 = com.tencent.k12.common.utils.FileUtils.getUserLogPath();
                                String destFileName1 = String.format("a_%s_%s_%s.zip", uid, f.getName(), currentTime);
                                File destFile1 = new File(destPath1, destFileName1);
                                result.add(destFile1.getAbsolutePath());
                                ZipFile zipFile1 = new ZipFile(destFile1);
                                zipFile1.addFile(logfile, zipParams);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception outside the liteav per-file catch ends the scan here. The archive
            // paths collected so far are still returned.
            LogUtils.e(TAG, "getLogFiles", e);
        }
        return result;
    }

    /**
     * 从文件名中解析时间（第二个与第三个下划线之间，或第二个下划线与扩展名之间的部分）
     */
    private String parseTimeFromFileName(String fileName) {
        // For example, LiteAV_a_T_b.log has its first '_' at 6, so st is 8, ed is 10, and the
        // result is T. For LiteAV_a_T.log there is no third '_', so the end falls back to the next
        // '.', and the result is again T. A name with neither makes substring throw.
        int st = fileName.indexOf("_", fileName.indexOf("_") + 1);
        int ed = fileName.indexOf("_", st + 1);
        if (ed != -1) {
            return fileName.substring(st + 1, ed);
        }
        ed = fileName.indexOf(".", st + 1);
        return fileName.substring(st + 1, ed);
    }

    /**
     * 上传日志文件
     *
     * @param strBeginDate 起始时间
     * @param strEndDate   结束时间
     */
    public void uploadLogFile(final String strBeginDate, final String strEndDate, final IUploadLogCallback callback) {
        LogUtils.d(TAG, "start upload log:%s~%s", strBeginDate, strEndDate);
        // Returns at once. The bounds are yyyyMMdd strings, and the callback may be null, as
        // LogUploadHelper passes.
        ThreadMgr.postToSubThread(new UploadLogTask(this, strBeginDate, strEndDate, callback));
    }

    /**
     * 上传到COS
     *
     * @param objectLocalPath 本地路径
     * @param objectCosPath   上传到COS上保存的路径
     */
    @SuppressWarnings("unused")
    final void uploadToCos(String objectLocalPath, String objectCosPath, String sign, final IUploadLogCallback callback) {
        // 处理上传
        DownloadAndUploadMonitor.getInstance().startMonitoring(objectCosPath, "log_upload"
                , "log", "upload", 0L);
        // Monitoring is keyed by the COS path, the same value CosUploadListener receives together
        // with the local path and the callback.
        PutObjectRequest request = new PutObjectRequest();
        request.setBucket(BUCKET_NAME);
        request.setCosPath(objectCosPath);
        request.setSrcPath(objectLocalPath);
        request.setSign(sign);
        request.setInsertOnly("0");

        // 设置上传监听器
        request.setListener(new CosUploadListener(this, callback, objectLocalPath, objectCosPath));
        // 开始上传
        cosClient.putObject(request);
    }

    COSClient cosClient;

    public void downloadLog(final String cosPath, final String localPath, final IDownloadCallback callback) {
        // The download waits for the signature request. Its listener gets this manager, both paths
        // and the callback. The request is made for the current user id under the /k12/android/
        // prefix.
        LogFetcher.getSignatureV2(getUserIdAsLong(), BUCKET_NAME, "/k12/android/", true, new DownloadSignatureListener(this, this, cosPath, localPath, callback));
    }

    /**
     * Turns the account id into a number. An empty id gives 10000, and an id that is not numeric
     * makes Long.parseLong throw NumberFormatException to the caller.
     */
    final long getUserIdAsLong() {
        String u = KernelUtil.getAccountId();
        if (!TextUtils.isEmpty(u)) {
            return Long.parseLong(u);
        }
        return 10000;

    }

    void startDownloadTask(final String bucketName, final String cosPath, final String sign, final IDownloadCallback callback) {
        // CosDownloadTask takes (bucket, sign, cosPath), a different order from this method's
        // parameters, so keep them matched when editing.
        ThreadMgr.postToSubThread(new CosDownloadTask(this, bucketName, sign, cosPath, callback));
    }

    public void download(final String url, final String fileName, final IDownloadCallback callback) {
        // A null or empty URL fails at once on the UI thread and never touches the network.
        if (TextUtils.isEmpty(url)) {
            ThreadMgr.postToUIThread(new DownloadFailedNotifyTask(this, callback));
            return;
        }
        String path = com.tencent.k12.common.utils.FileUtils.getOtherUserLogPath();
        // Saved as <otherUserLogPath>/<fileName>.zip. An existing file there is kept and
        // overwritten by downloadFile, because FileOutputStream truncates it.
        final String localPath = path + "/" + fileName + ".zip";
        final File downFile = new File(localPath);

        ThreadMgr.postToSubThread(new FileDownloadTask(this, url, downFile, callback));
    }

    final void downloadFile(String urlStr, File destFile, IDownloadCallback callback) {
        LogUtils.i(TAG, "download url:" + urlStr);
        InputStream input = null;
        OutputStream output = null;

        int bytesRead = 0;
        // total stays -1 until the connection answers. A failure before that leaves bytesRead 0,
        // which is not -1, so it is reported as failed. Success means exactly bytesRead ==
        // Content-Length, so a response of unknown length (-1) is also reported as failed.
        int total = -1;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(20000);    // 读取超时，单位毫秒
            input = urlConnection.getInputStream();
            if (destFile.exists()) {
                LogUtils.i(TAG, "destFile.exists()");
            } else {
                destFile.createNewFile();
            }
            output = new FileOutputStream(destFile);

            byte[] buffer = new byte[4096];

            total = urlConnection.getContentLength();
            // Progress starts at zero with the expected total before any byte is read.
            ThreadMgr.postToUIThread(new InitialProgressTask(this, callback, total));

            int readLength;
            while ((readLength = input.read(buffer)) != -1) {
                output.write(buffer, 0, readLength);
                bytesRead += readLength;
                // One UI-thread post per read of up to 4096 bytes, so a 1 MB body gives at least
                // 256 progress posts.
                ThreadMgr.postToUIThread(new ProgressUpdateTask(this, callback, bytesRead, total));

            }
            output.flush();
        } catch (MalformedURLException e) {
            LogUtils.i(TAG, "MalformedURLException");
        } catch (IOException e) {
            LogUtils.i(TAG, "IOException:" + e.getMessage());
        } finally {
            try {
                if (null != output) {
                    output.close();
                }
                // Connection and read exceptions above are only logged, so this result is still
                // sent whatever happened.
                boolean bSuccess = (bytesRead == total);
                LogUtils.i(TAG, "bytesRead:%d, total:%d", bytesRead, total);
                ThreadMgr.postToUIThread(new DownloadResultTask(this, bSuccess, callback));
            } catch (IOException e) {
                // If closing fails, this failure task is posted instead of the result task, so the
                // callback gets exactly one outcome.
                DownloadFailedTask r = new DownloadFailedTask(this, callback);
                ThreadMgr.getInstance().getUIThreadHandler().post(r);
                LogUtils.i(TAG, "output.close");
            }
        }
    }

    @Override
    protected void onTerminate() {
        // Uses the same keys and observer instances as the constructor, or the observers would
        // stay registered.
        CSPush.unregister("17", pushObserver);
        EventMgr.getInstance().delEventObserver("delayDeleteLogZip", delayDeleteObserver);
    }

    public void uploadLogNow(final IUploadLogCallback callback) {
        // Set before the upload is even posted, so autoUploadLog within the next hour waits an
        // hour whether or not the upload succeeds.
        lastUploadTime = System.currentTimeMillis();
        Date yesterdayDate = MiscUtils.getDateBefore(new Date(), 1);
        long yesterday = yesterdayDate.getTime();
        // The range covers yesterday and today, both included. Called on day D, the start is D-1
        // and the end is the day after D-1, which is D, both as yyyyMMdd.
        long today = MiscUtils.getDateAfter(yesterdayDate, 1).getTime();
        String startDate = MiscUtils.parseMilSecond2String(yesterday, "yyyyMMdd");
        String endDate = MiscUtils.parseMilSecond2String(today, "yyyyMMdd");
        uploadLogFile(startDate, endDate, callback);
    }

    public void autoUploadLog() {
        // lastUploadTime starts at 0, so until uploadLogNow runs the gap is large and the 8000 ms
        // delay applies. After that, calls within an hour push the task one hour out.
        boolean uploadedRecently = (System.currentTimeMillis() - lastUploadTime) < ONE_HOUR_MILLIS;
        // Any pending run is removed first, so repeated calls leave only one scheduled task.
        EduFramework.getUiHandler().removeCallbacks(autoUploadTask);
        EduFramework.getUiHandler().postDelayed(autoUploadTask, uploadedRecently ? ONE_HOUR_MILLIS : 8000);
    }

    /**
     * The same instance is removed and posted again by autoUploadLog. It is built during field
     * initialization with this manager.
     */
    private Runnable autoUploadTask = new AutoUploadLogTask(this);

    public void uploadTodayLogFile(IUploadLogCallback callback) {
        // Using today for both bounds limits the upload to a single day.
        String today = MiscUtils.parseMilSecond2String(System.currentTimeMillis(), "yyyyMMdd");
        uploadLogFile(today, today, callback);
    }

    public interface IUploadLogCallback {
        void onProgress(long process, long total);

        void onFinished();

        void onFailed(int code, String error);
    }

    public interface IDownloadCallback {
        void onProgress(float process, long total);

        void onDownloadFinish();

        void onDownloadFailed();
    }

    /**
     * Kept in fields so that onTerminate can unregister the exact instances that were registered.
     */
    CSPush.CSPushObserver pushObserver = new UploadLogPushObserver(this, new EventObserverHost());

    EventObserver delayDeleteObserver = new DeleteFileEventObserver(this);
}
