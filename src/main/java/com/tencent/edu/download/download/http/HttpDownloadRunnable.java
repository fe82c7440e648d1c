/*
 * Downloads one file over HTTP(S) into the target path plus ".tmp", and renames it to the target
 * path when a 2xx reply leaves the temp file exactly as long as the expected total size. run
 * drives startTaskDownload, which makes up to three asynchronous GET attempts. Each attempt blocks
 * by polling the response and failure fields that ResponseCallback fills in. ResponseWriter
 * streams a 2xx body into the temp file at the task's offset, and that offset is also where a
 * later Range request resumes. Pause and cancel only set a flag that the read loop and the retry
 * loop check, and every state change goes through notifyStatusChanged to the listener.
 */
package com.tencent.edu.download.download.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.download.DownloadConstants;
import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.IEduDownloadManager;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.download.permission.PermissionCheckUtil;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.HttpHeaders;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.Response;
import com.tencent.edu.utils.EduLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

/**
 * 基于Http/Https，非磁链物料下载实现类。
 *  <p>
 *  mFileTotalSize 表示传入的文件总大小，落盘的文件大小是下载的tmp文件大小，两者相等时下载完成。
 * <p>
 *
 */
public class HttpDownloadRunnable implements IDownloadRunnable {
    /**
     * Also used by ResponseCallback as its log tag.
     */
    public static final String LOG_TAG  = "HttpDownloadRunnable";

    /**
     * 下载任务状态监听器
     */
    private IDownloadRunnableChangedListener listener;
    /**
     * Request方便中断请求
     */
    private Request request;
    private HttpClient httpClient;
    /**
     * Set by pauseTaskDownload, cancelTaskDownload and by ResponseWriter on read or write errors;
     * cleared only at the start of startTaskDownload, and polled by both the retry loop and the
     * read loop.
     */
    private boolean paused;
    /**
     * Response 由于目前Http请求实现是通过callback的方式，需要定义全局变量，在请求线程等待异步请求回来response.
     */
    volatile Response response;
    /**
     * Http 请求实现支持异常抛出,在异步回调中通过全局变量设置,由请求线程处理.
     */
    volatile Throwable failure;
    /**
     * 任务是否完成
     */
    private boolean taskFinished = false;
    /**
     * 下载临时文件写
     */
    private ResponseWriter mWriter;
    /**
     * 文件总大小
     */
    private long mFileTotalSize;
    private final DownloadTaskInfo mTaskInfo;
    private final String mCookie;
    /**
     * 原始url
     */
    private String mOriginalCdnUrl;

    /**
     * 是否已从https降级为http
     */
    private boolean mDowngradedToHttp;

    /**
     * 文件路径
     */
    String mFileAbsolutePath;


    /**
     * Refers to ResponseWriter's read buffer, so it holds the bytes of the most recent read; used
     * to show a short unexpected body in the -771 message.
     */
    private byte[] lastBuffer;

    /**
     * The URL actually requested: it starts as the original URL and is replaced by each Location
     * target, and it keeps a redirect target across later startTaskDownload calls on the same
     * instance.
     */
    private String mCurrentCdnUrl;


    /**
     * Only stores the values; the listener is set separately, and without one no status or
     * progress is delivered.
     */
    public HttpDownloadRunnable(DownloadTaskInfo taskInfo, String cookie,
                                String originalCdnUrl, String fileAbsolutePath,
                                long fileTotalSize) {
        mTaskInfo = taskInfo;
        mCookie = cookie;
        mOriginalCdnUrl = originalCdnUrl;
        mFileAbsolutePath = fileAbsolutePath;
        mFileTotalSize = fileTotalSize;
    }

    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isTaskFinished() {
        return taskFinished;
    }

    @Override
    public void setTaskFinished() {
        taskFinished = true;
    }

    @Override
    public void run() {
        try {
            startTaskDownload();
        } catch (Exception e) {
            EduLog.e(LOG_TAG, "下载错误: error msg : %s , detail msg :%s", e.getMessage(), e);
            // Any exception escaping the download ends here and is reported as state 4 with code
            // -778, for example a NumberFormatException from a non-numeric proxy port or a null
            // URL reaching isValidUrl.
            notifyStatusChanged(4, -778, "下载失败", mTaskInfo);
        }
    }

    /**
     * Only sets the flag; whichever loop notices it stops reading, and startTaskDownload then
     * cancels the request and reports state 2.
     */
    @Override
    public void pauseTaskDownload() {
        paused = true;
    }


    /**
     * Pauses and reports state 5 at once, so a startTaskDownload still running will also report
     * state 2 when its loop sees the flag.
     */
    @Override
    public void cancelTaskDownload() {
        pauseTaskDownload();
        notifyStatusChanged(5, 0, "", mTaskInfo);
    }

    private void notifyStatusChanged(int state, int errorCode, String errorMessage, DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "notifyStatusChanged: taskInfo:%s, state:%s, errorCode:%s, errorMsg:%s"
                , taskInfo.getDownloadTaskId(), DownloadConstants.stateToString(state), errorCode, errorMessage);
        // Clearing the offset makes the next start fetch from byte 0 without a Range header.
        if (state == DownloadConstants.STATE_FAILED) {
            mTaskInfo.setOffsetSize(0);
        }

        // The final and .tmp files are deleted on another thread, so the listener is notified
        // without waiting for that disk work.
        if (state == DownloadConstants.STATE_REMOVED) {
            // 删除文件，这里是启动一个thread删除文件
            new FileDeleteThread(this).start();
        }
        if (listener != null) {
            // taskFinished is only set when a listener is attached.
            if (state == DownloadConstants.STATE_FINISHED) {
                setTaskFinished();
            }
            listener.onStatus(this, state, errorCode, errorMessage, mTaskInfo);
        }
    }

    /**
     * Delete results are ignored, so a file that is already gone is not treated as an error; both
     * paths are logged either way.
     */
    void deleteFiles(String fileAbsolutePath) {
        if (fileAbsolutePath == null) {
            return;
        }
        File file = new File(fileAbsolutePath);
        file.delete();
        EduLog.d(LOG_TAG, "delete file, filePath:" + file.getAbsolutePath());
        File tmpFile = new File(fileAbsolutePath + ".tmp");
        tmpFile.delete();
        EduLog.d(LOG_TAG, "delete tmp file, filePath:" + tmpFile.getAbsolutePath());
    }

    /**
     * 通知下载进度变化。
     *
     * @param processInfo 当前已下载大小
     * @param currentFileTotalSize 当前文件总大小
     * @param normalSpeed 普通速度回调
     * @param primeNetSpeed 加速网络速度回调
     * @param taskInfo 下载任务信息
     */
    protected void notifyProgressChanged(long processInfo, long currentFileTotalSize, int normalSpeed
            , int primeNetSpeed, DownloadTaskInfo taskInfo) {
        EduLog.d(LOG_TAG, "nofityProgressChanged: task:%s, progress:%s, currentFileTotalSize:%s, allFileTotalSize:%s, normalSpeed:%s, accelerateSpeed:%s"
                , taskInfo.getDownloadTaskId(), processInfo, currentFileTotalSize
                , taskInfo.getTotalSize(), normalSpeed, primeNetSpeed);

        if (listener != null) {
            listener.onProgress(this, processInfo, currentFileTotalSize, normalSpeed, primeNetSpeed, taskInfo);
        }
    }

    private void logStorageStatus() {
        boolean haveWritePermission = PermissionCheckUtil.haveWritePermission();
        long freeSize = getAvailableStorageSize();
        EduLog.e(LOG_TAG, "haveWritePermission:%s, freeSize:%s", haveWritePermission, freeSize);
    }

    /**
     * Returns 0 when no manager or storage device is available, so a logged free size of 0 can
     * also mean the size is unknown.
     */
    private long getAvailableStorageSize() {
        IEduDownloadManager downloadManager = EduDownloadFactory.getDownloadManager();
        if (downloadManager == null) {
            return 0;
        }
        StorageDevice storageDevice = downloadManager.getCurrentStorageDevice();
        if (storageDevice == null) {
            return 0;
        }
        return storageDevice.getAvailableSize();
    }

    /**
     * HTTP物料下载
     * <br>遇到重定向时更新下载地址
     */
    @Override
    public void startTaskDownload() {
        // The check fails before state 1 is ever sent, and isValidUrl reports the error itself.
        if (!isValidUrl(mOriginalCdnUrl)) {
            return;
        }
        notifyStatusChanged(1, 0, null, mTaskInfo);// 开始下载
        paused = false;

        // An empty path returns after state 1 was already sent, with no further status.
        if (TextUtils.isEmpty(mFileAbsolutePath)) {
            EduLog.e(LOG_TAG, "mFileAbsolutePath is empty, taskId:%s", mTaskInfo.getDownloadTaskId());
            return;
        }

        // The path must contain '/'. The parent directory is created if it is missing.
        String dirAbsolutePath = mFileAbsolutePath.substring(0, mFileAbsolutePath.lastIndexOf("/"));
        File downloadDir = new File(dirAbsolutePath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        // With a saved offset, the request resumes from that offset to the last byte: a total of
        // 1000 and an offset of 400 give startPos 400 and endPos 999. An offset at or past the
        // total (1000 gives need -1) resets the offset to 0, so the Range header below is skipped
        // and the whole file is fetched again.
        long startPos = 0, endPos = 0;
        if (mTaskInfo.getOffsetSize() > 0) {
            endPos = mFileTotalSize - 1;
            startPos = mTaskInfo.getOffsetSize();
            long need = endPos - startPos;
            if (need < 0) {
                mTaskInfo.setOffsetSize(0);
                String errorMsg = "分片下载逻辑错误，区间为负数。重新下载尝试。url" + mOriginalCdnUrl + ", startPos:0, endPos:" + endPos;
                EduLog.e(LOG_TAG, errorMsg);
                startPos = 0;
            }
        }

        if (TextUtils.isEmpty(mCurrentCdnUrl)) {
            mCurrentCdnUrl = mOriginalCdnUrl;
        }

        // Data always goes to the .tmp file; the final path only appears through the rename on
        // completion.
        File tmpFile = new File(mFileAbsolutePath + ".tmp");

        int retry = 0;
        boolean isErrorAttemptOthers = false;
        try {
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }

            // Mode "rws" makes each write update the file's content and metadata on the storage
            // device synchronously.
            RandomAccessFile randomAccessFile = new RandomAccessFile(tmpFile, "rws");
            mWriter = new ResponseWriter(randomAccessFile);
        } catch (Exception e) {
            EduLog.e(LOG_TAG, "本地读写磁盘失败: " + e.getMessage(), e);
            logStorageStatus();

            // If the temp file cannot be created or opened, the task ends with code -776 before
            // any request is sent.
            notifyStatusChanged(4, -776, "本地磁盘读写失败", mTaskInfo);
            return;
        }
        // At most three attempts. A redirect, a network failure or another exception each uses one
        // attempt, while any handled non-redirect HTTP response breaks out of the loop.
        while (retry < 3 && !paused) {
            // Both fields are cleared so the poll below waits for a fresh callback result.
            response = null;
            failure = null;
            HttpConfigs configs = new HttpConfigs();
            configs.isDownload = true;
            // 用户开启了代理
            if (isProxyConfigured()) {
                EduLog.i(LOG_TAG, "网络代理");
                // An unresolved address means the proxy host is not looked up here.
                configs.proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(getProxyHost(), getProxyPort()));
            }
            Map<String, String> map = new HashMap<>();
            addRequestHeaders(map);
            // The Range header uses the startPos and endPos computed once before the loop.
            if (mTaskInfo.getOffsetSize() > 0 && tmpFile.exists()) {
                map.put("Range", "bytes=" + startPos + "-" + endPos);
                EduLog.i(LOG_TAG, "HTTP断点续传：" + startPos + "-" + endPos);
            }
            // HttpClientUtil installs the OkHttp provider on each call before returning the
            // client.
            httpClient = HttpClientUtil.getHttpClient(configs);
            request = httpClient.get(mCurrentCdnUrl, map, new ResponseCallback(this));
            // ResponseCallback fills in response or failure. This thread checks every 500 ms and
            // has no timeout of its own.
            while (response == null && failure == null) {
                SystemClock.sleep(500);
            }

            if (response != null) {
                // The body is streamed to disk before the status is examined. OnRecv ignores
                // responses outside 2xx, so redirects and error replies write nothing.
                mWriter.OnRecv(response);
                int statusCode = getStatusCode(response);
                // Any response with a Location header counts as a redirect, whatever its status.
                if (hasRedirect(response)) { // 需要重定向
                    mCurrentCdnUrl = getRedirectUrl(response);
                    EduLog.i(LOG_TAG, "the request times:" + retry + ",need redirect url:" + mCurrentCdnUrl);
                    cancelRequest();// 取消本次请求，若直接重新请求，会触发异常
                    // Three redirects in a row use up all attempts, and the run then ends with
                    // code -773.
                    retry++;// 重定向需要计数
                    continue;
                }
                // 请求成功
                if (statusCode >= 200 && statusCode < 300) {
                    // Marking the outcome as handled prevents the -773 report after the loop.
                    isErrorAttemptOthers = true;
                    // A pause during OnRecv leaves a partial file; breaking here lets the end of
                    // the method report state 2.
                    if (paused) {
                        break;
                    }
                    // Completion is judged by the temp file length alone: an expected total of
                    // 1000 needs tmpFile.length() to be exactly 1000.
                    if (tmpFile.length() == mFileTotalSize) {
                        EduLog.i(LOG_TAG, "file length = totalSize, download finished");
                        cancelRequest();
                        tmpFile.renameTo(new File(mFileAbsolutePath));
                        notifyStatusChanged(3, 0, null, mTaskInfo);
                    } else {
                        EduLog.i(LOG_TAG, "download file size:" + tmpFile.length() + ", total file size " + mFileTotalSize);
                        long tContentLength = getContentLength(response);
                        String str = "非预期文件";
                        // A body of 2 to 49 bytes is shown in the message, taken from the last
                        // read buffer, which for so short a body holds all of it. Otherwise the
                        // default text is used.
                        if (tContentLength > 1 && tContentLength < 50) {
                            if (lastBuffer != null) {
                                str = new String(lastBuffer, 0, (int)tContentLength);
                            }
                        }
                        logHeaders(response);
                        // Code -771 means a 2xx reply whose temp file length does not match the
                        // expected total.
                        notifyStatusChanged(4, -771, "下载失败。" + statusCode + ", HTTP 错误：" + str, mTaskInfo);
                    }
                    break;
                } else {
                    logHeaders(response);
                    cancelRequest();
                    isErrorAttemptOthers = true;
                    // A 401 status is passed through as the error code; every other non-2xx status
                    // becomes -772.
                    if (statusCode == 401) {
                        notifyStatusChanged(4, 401, "下载失败。" + statusCode + ", HTTP 错误：", mTaskInfo);
                    } else {
                        notifyStatusChanged(4, -772, "下载失败。" + statusCode + ", HTTP 错误：" + statusCode, mTaskInfo);
                    }
                    break;
                }
            }
            // A failure does not break the loop. Each failed attempt is reported (-774 for
            // SocketException, -775 otherwise, neither while paused) and the request is tried
            // again; after three failed attempts, -773 is reported as well.
            if (failure != null) {
                Exception exception = (Exception)failure;
                if (exception instanceof SocketException) {
                    EduLog.dumpStack(exception);
                    cancelRequest();
                    if (!paused) {
                        EduLog.e(LOG_TAG, "网络异常: " + exception.getMessage(), exception);
                        notifyStatusChanged(4, -774, "网络失败", mTaskInfo);
                    }
                } else {
                    cancelRequest();
                    if (!isErrorAttemptOthers && !paused) {
                        EduLog.dumpStack(exception);
                        EduLog.e(LOG_TAG, "download failed: exception info is " + exception.getMessage(), exception);
                        if (exception instanceof SSLHandshakeException) {
                            EduLog.e(LOG_TAG, "https handshake failed, url is :%s", mOriginalCdnUrl);
                        }
                        notifyStatusChanged(4, -775, "下载失败", mTaskInfo);
                    }
                }
            }
            retry++;
        }
        try {
            // The temp file is closed on every exit from the loop, including a pause.
            mWriter.file.close();
        } catch (IOException e) {
            EduLog.e(LOG_TAG, "close tmp file error," + e.getMessage(), e);
        }

        // A pause takes priority over any earlier outcome, so a read error that set paused in
        // OnRecv is followed by state 2 after its -777 report.
        if (paused) {
            cancelRequest();
            notifyStatusChanged(2, 0, null, mTaskInfo);
        } else if (!isErrorAttemptOthers) {
            cancelRequest();
            notifyStatusChanged(4, -773, "下载失败", mTaskInfo);
        }
    }

    /**
     * Returns 0 when there is no response; otherwise the value comes from the Content-Length
     * header through HttpHeaders.
     */
    private long getContentLength(Response response) {
        if (response == null) {
            return 0;
        }
        return HttpHeaders.getContentLength(response.headers());
    }
    private boolean hasRedirect(Response response) {
        if (response == null) {
            return false;
        }
        return HttpHeaders.getValueByName(response.headers(), "Location") != null;
    }
    private String getRedirectUrl(Response response) {
        if (response == null) {
            return null;
        }
        return HttpHeaders.getValueByName(response.headers(), "Location");
    }

    /**
     * Logged at error level because it is only called on failure paths.
     */
    private void logHeaders(Response response) {
        if (response == null) {
            EduLog.e(LOG_TAG, "response is null");
            return;
        }
        Map headerMap = response.headers();
        if (headerMap == null) {
            EduLog.e(LOG_TAG, "headers is null");
            return;
        }
        Set<String> keys = headerMap.keySet();
        for (String k : keys) {
            EduLog.e(LOG_TAG, "Headers,name:" + k + " values:" + Arrays.toString(HttpHeaders.getValuesByName(headerMap, k)));
        }
    }

    /**
     * The cookie is fixed at construction and the Referer is constant. The log shows the original
     * URL even after a redirect.
     */
    private void addRequestHeaders(Map<String, String> headerMap) {
        headerMap.put("Cookie", mCookie);
        headerMap.put("Referer", "https://classroom.example");
        EduLog.i(LOG_TAG, "StartDownLoad:url: " + mOriginalCdnUrl);
    }

    /**
     * Skipping a null or already-cancelled request means repeated calls do nothing further.
     */
    private void cancelRequest() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    /**
     * Both a non-empty host and a port other than -1 are needed. A missing port defaults to -1,
     * and a non-numeric port throws NumberFormatException.
     */
    private boolean isProxyConfigured() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        if (!TextUtils.isEmpty(proxyHost) && port != -1) {
            return true;
        }
        return false;
    }
    private String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }
    private int getProxyPort() {
        String port = System.getProperty("http.proxyPort");
        return Integer.valueOf(port != null ? port : "-1");
    }

    /**
     * Writes a 2xx body into the temp file at the task's offset, advancing the offset and
     * reporting progress and speed about once a second. It reads the outer paused flag and task
     * offset directly, so a pause stops it between reads.
     */
    class ResponseWriter {
        RandomAccessFile file;
        /**
         * Start of the speed window: set when the writer is created and reset after each progress
         * report.
         */
        long startTime = System.currentTimeMillis();
        int bytesSinceLast = 0;

        ResponseWriter(RandomAccessFile _file) {
            file = _file;
        }

        public void OnRecv(Response response) {
            if (response == null || response.stream() == null) {
                return;
            }
            if (getStatusCode(response) < 200 || getStatusCode(response) >= 300) {
                return;
            }
            byte[] buffer = new byte[2048];

            try {
                while (!paused) {
                    int readed = response.stream().read(buffer);
                    if (readed == -1) {
                        break;
                    }
                    // The same array is reused for every read, so lastBuffer holds only the latest
                    // chunk.
                    lastBuffer = buffer;
                    bytesSinceLast += readed;

                    // The offset is advanced before the write, and a later Range request resumes
                    // from this value.
                    mTaskInfo.setOffsetSize(mTaskInfo.getOffsetSize() + readed);
                    long currentTime = System.currentTimeMillis();
                    // 定时更新进度
                    if (currentTime - startTime > 1000) {
                        // Speed is in bytes per millisecond over the window: 300000 bytes in 1200
                        // ms give 250. The same value is passed as both the normal and the
                        // accelerated speed.
                        int speed = (int)(bytesSinceLast / (currentTime - startTime));

                        notifyProgressChanged(mTaskInfo.getOffsetSize(), mFileTotalSize, speed, speed, mTaskInfo);
                        startTime = currentTime;
                        bytesSinceLast = 0;
                    }
                    // Seeking to the offset before this chunk places it right after the previous
                    // one: an offset of 4096 plus 2048 bytes read becomes 6144, and the write
                    // starts at 4096.
                    file.seek(mTaskInfo.getOffsetSize() - readed);
                    file.write(buffer, 0, readed);
                }
            } catch (IOException e) {
                // A disk error pauses the task so both loops stop, and it is reported with code
                // -777.
                paused = true;
                cancelRequest();
                EduLog.e(LOG_TAG, "OnRecv IO error," + e.getMessage(), e);
                logStorageStatus();
                notifyStatusChanged(4, -777, "下载失败。无法写入文件，请检查存储空间可用容量", mTaskInfo);
            } catch (IllegalStateException e) {
                // A state error stops the download without a status report of its own; the end of
                // startTaskDownload then reports state 2.
                paused = true;
                cancelRequest();
                EduLog.e(LOG_TAG, "OnRecv State error," + e.getMessage(), e);
            }
        }
    }

    /**
     * Only the "http" prefix matters, since it also covers "https". A null URL throws in
     * startsWith, and run reports that as -778.
     */
    private boolean isValidUrl(String url) {
        if (!url.startsWith("https") && !url.startsWith("http")) {
            EduLog.e(LOG_TAG, "url is invalid , taskInfo : " + mTaskInfo);
            notifyStatusChanged(4, -777, "下载失败,错误的下载链接", mTaskInfo);
            return false;
        }
        return true;
    }

    /**
     * A value of -1 stands for no response and lies outside the 2xx range.
     */
    private int getStatusCode(Response response) {
        if (response == null) {
            return -1;
        }
        return response.code();
    }
}
