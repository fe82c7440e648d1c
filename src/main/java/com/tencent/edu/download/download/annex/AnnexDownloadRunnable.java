/*
 * Downloads an annex as a set of segments described by a JSON index file, and resumes across runs
 * by keeping finished segment files on disk. run and startTaskDownload fetch the index through
 * DownloadHttpClient, parse it into the segments queue and drop segments whose files already hold
 * their full size. They then download the rest one at a time, each into its own file under the
 * task's segment directory. The listener gets status 1 on start, 2 on pause, 4 on errors, 3 at the
 * end of every pass, and 5 on cancel, which also deletes the segment files. The paused flag stops
 * a pass; it is checked between segments and between chunk reads.
 */
package com.tencent.edu.download.download.annex;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.IDownloadRunnable;
import com.tencent.edu.download.download.IDownloadRunnableChangedListener;
import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnexDownloadRunnable implements IDownloadRunnable {
    private static final String TAG = "AnnexDownloadRunnable";
    private final DownloadTaskInfo taskInfo;
    private IDownloadRunnableChangedListener changedListener;
    private DownloadHttpClient httpClient;
    /**
     * Segments still to download, in index order; the head is removed only after it downloads
     * successfully, so an error leaves it first in line.
     */
    private Queue<DownloadSegment> segments;
    private boolean paused;
    private File indexFile;
    private String cookie;
    // 结束标志位
    private boolean finished = false;

    /**
     * Time of the last progress report; a new report is sent only once more than 1000 ms have
     * passed, checked after each chunk.
     */
    private long lastReportTime = 0;
    /**
     * Bytes written in the current pass across all segments, added to completedBytes for reported
     * progress.
     */
    private int bytesDownloaded = 0;
    /**
     * Bytes since the last report, divided by elapsed milliseconds to give the reported speed.
     */
    private int bytesSinceLastReport = 0;
    /**
     * Starts as the size stored in the task and is replaced by the sum of all segment sizes once
     * the index parses.
     */
    private long totalSize = 0;
    /**
     * Total declared size of the segments found complete on disk when the index was parsed.
     */
    private long completedBytes;

    public AnnexDownloadRunnable(DownloadTaskInfo taskInfo, String cookie) {
        this.taskInfo = taskInfo;
        this.cookie = cookie;
        httpClient = new DownloadHttpClient();
        segments = new LinkedList<>();
        paused = false;
        completedBytes = 0;
        totalSize = taskInfo.getAnnexFileSize();
    }

    @Override
    public void setDownloadRunnableChangedListener(IDownloadRunnableChangedListener listener) {
        changedListener = listener;
    }

    @Override
    public void startTaskDownload() {
        downloadAndParseIndex();
        downloadSegments();
    }

    @Override
    public void pauseTaskDownload() {
        paused = true;
    }

    @Override
    public void cancelTaskDownload() {
        // Setting paused makes a running pass stop at its next check; status 5 then deletes every
        // file in the segment directory, even when no listener is set.
        pauseTaskDownload();
        // 通知（取消时会清理分片文件）
        notifyStatus(5, 0, "", taskInfo);
    }

    @Override
    public boolean isTaskFinished() {
        return finished;
    }

    @Override
    public void setTaskFinished() {
        finished = true;
    }

    @Override
    public void run() {
        startTaskDownload();
    }

    /**
     * Downloads queued segments in order until the queue empties, paused is set or one segment
     * fails. A pause sends status 2 before the closing status 3, and status 3 is sent in every
     * case, including after an error already reported as status 4. lastReportTime is reset here so
     * the first speed sample measures from the start of the pass.
     */
    private void downloadSegments() {

        boolean error = false;

        lastReportTime = System.currentTimeMillis();
        bytesDownloaded = 0;
        // 开始下载
        notifyStatus(1, 0, null, taskInfo);
        while (!segments.isEmpty() && !paused && !error) {
            DownloadSegment segment = segments.peek();
            error = !downloadSegment(segment);
            if (error) {
                break;
            }
            segments.poll();
        }

        if (paused) {
            notifyStatus(2, 0, "", taskInfo);
            EduLog.i(TAG, "download pause");
        }

        // 结束
        notifyStatus(3, 0, "", taskInfo);

    }

    /**
     * 下载分片
     *
     * @return true 成功，false 中断
     */
    private boolean downloadSegment(DownloadSegment segment) {
        FileOutputStream accessFile = null;
        Response response = null;
        File tmpFile;
        // 文件操作
        try {
            // The segment file is deleted and recreated empty, so a segment always downloads from
            // its first byte; a file error is reported as status 4 with code -777.
            tmpFile = createSegmentFile(segment);
        } catch (IOException e) {
            EduLog.e(TAG, "createSegmentAccessFile" + e.getMessage());
            notifyStatus(4, -777, e.getMessage(), taskInfo);
            return false;
        }

        try {
            // Any request failure, including exceptions the client's interceptor turns into
            // IOException, ends the segment with status 4 and code -777.
            response = httpClient.executeRequest(segment.segmentUrl, buildRequestHeaders());
        } catch (IOException e) {
            EduLog.e(TAG, "download error:" + e.getMessage());
            notifyStatus(4, -777, e.getMessage(), taskInfo);
            return false;
        }

        InputStream inputStream = null;
        String errorMsg = null;

        // Only a 2xx response with a body is written; every other outcome falls through to the
        // status 4 report with code -774 below.
        if (response != null && response.code() < 300 && response.code() >= 200 && response.body() != null) {
            // 写入分片文件并上报进度
            try {
                byte[] chunk = new byte[2048];
                inputStream = response.body().byteStream();
                accessFile = new FileOutputStream(tmpFile);
                int bytesRead = -1;
                while (!paused && (bytesRead = inputStream.read(chunk)) != -1) {
                    accessFile.write(chunk, 0, bytesRead);
                    bytesDownloaded += bytesRead;
                    bytesSinceLastReport += bytesRead;
                    long currentTime = System.currentTimeMillis();
                    // Speed is bytes per millisecond since the last report: 3,000,000 bytes over
                    // 1,500 ms reports 2000, and the same value fills both speed arguments.
                    int timeElapsed = (int) (currentTime - lastReportTime);
                    if (timeElapsed > 1000) {
                        int curSpeed = bytesSinceLastReport / timeElapsed;
                        // Reported progress adds this pass's bytes to the segments already
                        // complete at parse time: 300 bytes on disk plus 50 read now gives 350 of
                        // totalSize.
                        notifyProgress(bytesDownloaded + completedBytes, totalSize, curSpeed, curSpeed, taskInfo);
                        lastReportTime = currentTime;
                        bytesSinceLastReport = 0;
                    }
                }
                accessFile.flush();
            } catch (IOException e) {
                EduLog.e(TAG, "read error:" + e.getMessage());
                notifyStatus(4, -777, e.getMessage(), taskInfo);
                return false;
            } finally {
                IOUtil.close(inputStream);
                IOUtil.close(accessFile);
            }
            // 成功，更新已下载偏移
            taskInfo.setOffsetSize(taskInfo.getOffsetSize() + segment.segmentSize);
            EduLog.i(TAG, "downloadSegment end type %s id %s offset %s", segment.segmentType, segment.segmentId, taskInfo.getOffsetSize());
            return true;
        }

        // Reached with a null response, a non-2xx code, or a 2xx response without a body; in the
        // last case errorMsg stays null.
        if (response == null) {
            errorMsg = "response is null";
        }
        if (response != null && (response.code() >= 300 || response.code() < 200)) {
            errorMsg = String.format("url:%s response is %s", segment.segmentUrl, response.code());
        }

        notifyStatus(4, -774, errorMsg, taskInfo);
        return false;
    }

    /**
     * Status 5 deletes segment files before the listener check, so cancel cleans up even with no
     * listener, while status 3 marks the task finished only when a listener is set. The listener
     * always receives this.taskInfo, not the argument.
     */
    private void notifyStatus(int status, int errorCode, String errorMsg, DownloadTaskInfo taskInfo) {

        if (status == 5) {
            // 清理文件
            clearSegmentFiles();
        }

        if (changedListener == null) {
            return;
        }

        if (status == 3) {
            setTaskFinished();
        }

        changedListener.onStatus(this, status, errorCode, errorMsg, this.taskInfo);
    }

    private void notifyProgress(long downloadedBytes, long totalBytes, int speed, int averageSpeed, DownloadTaskInfo taskInfo) {
        // Progress is dropped when no listener is set.
        if (changedListener == null) {
            return;
        }
        changedListener.onProgress(this, downloadedBytes, totalBytes, speed, averageSpeed, taskInfo);
    }

    /**
     * Deletes the files directly inside the task's segment directory; an empty path or a missing
     * directory leaves everything as it is.
     */
    private void clearSegmentFiles() {
        String segmentDir = taskInfo.getAnnexSegmentFileDir();
        if (TextUtils.isEmpty(segmentDir)) {
            return;
        }

        File dir = new File(segmentDir);
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
    }

    /**
     * 下载，解析index文件
     */
    private void downloadAndParseIndex() {
        EduLog.i(TAG, "downloadAndParseIndexFile");
        // isIndexUrlChanged returns false when the saved URL differs from the current one or
        // either fails to parse, and that is when the old segment files are removed.
        if (!isIndexUrlChanged(taskInfo.getAnnexIndexFileUrl())) {
            EduLog.e(TAG, "check url %s", taskInfo.getAnnexIndexFileUrl());
            clearSegmentFiles();       // 索引地址变化了就清理文件，重新下载
        }

        // 1.下载索引文件
        try {
            indexFile = httpClient.downloadFile(taskInfo.getAnnexIndexFileUrl(), buildRequestHeaders(), prepareIndexFile(taskInfo.getAnnexIndexFileAbsolutePath()));
        } catch (Exception e) {
            EduLog.e(TAG, "download index file error %s", e.getMessage());
            return;
        }

        // prepareIndexFile may return null, in which case the client writes nothing and returns
        // null; an empty index file also stops here.
        if (indexFile == null || !indexFile.exists() || FileUtil.getFileSize(indexFile) == 0) {
            EduLog.e(TAG, "download index file error , file is null or file is not exists or file size < 0");
            return;
        }

        // 2.解析索引文件
        try {
            parseIndexFile(indexFile, segments);
        } catch (JSONException e) {
            EduLog.e(TAG, "parseAnnexIndexFile error:%s", e.getMessage());
            return;
        }

        // 保一份URL地址
        writeTextFile(taskInfo.getAnnexIndexFileUrlFileAbsolutePath(), taskInfo.getAnnexIndexFileUrl());
        // The URL is saved only after a successful parse, so the next run compares against it. The
        // total covers every segment, including ones already on disk: sizes 100, 200 and 300 give
        // 600.
        totalSize = sumSegmentSizes();
        taskInfo.setAnnexFileSize(totalSize);
        EduLog.i(TAG, "parse Annex Index file success segment size :%s", segments.size());

        // 跳过已下载的分片，更新已下载
        for (Iterator<DownloadSegment> iterator = segments.iterator(); iterator.hasNext(); ) {
            DownloadSegment segment = iterator.next();
            // Segments whose files are already full count toward completedBytes and leave the
            // queue; with the 100 and 200 segments done, completedBytes is 300 and only the
            // 300-byte segment remains.
            if (isSegmentDownloaded(segment)) {
                completedBytes += segment.segmentSize;
                iterator.remove();
            }
        }
        // The offset is reset to the bytes on disk, then grows as each remaining segment finishes.
        taskInfo.setOffsetSize(completedBytes);
    }

    /**
     * Time segments are queued before non-time segments, which fixes the download order; a missing
     * array is skipped, while text that is not valid JSON throws JSONException to the caller.
     */
    private void parseIndexFile(File file, Queue<DownloadSegment> segments) throws JSONException {
        if (file == null || !file.exists()) {
            return;
        }

        String content = FileUtil.getFileContent(file);
        JSONObject root = new JSONObject(content);
        JSONArray timeSegments = root.optJSONArray("time_segments");
        parseSegments(timeSegments, true, segments);
        JSONArray nonTimeSegments = root.optJSONArray("non_time_segments");
        parseSegments(nonTimeSegments, false, segments);
    }

    /**
     * Missing fields take the org.json defaults: an empty id and url, size 0 and type 0. A segment
     * with size 0 counts as downloaded whenever its file exists.
     */
    private void parseSegments(JSONArray segments, boolean isTimeSegment, Queue<DownloadSegment> segmentQueue) {
        if (segmentQueue == null || segments == null) {
            return;
        }

        for (int i = 0; i < segments.length(); i++) {
            JSONObject segment = segments.optJSONObject(i);
            DownloadSegment downloadSegment = new DownloadSegment(isTimeSegment);
            downloadSegment.segmentId = segment.optString("id");
            downloadSegment.segmentUrl = segment.optString("url");
            downloadSegment.segmentSize = segment.optLong("size");
            downloadSegment.segmentType = segment.optInt("type");
            segmentQueue.add(downloadSegment);
        }
    }

    private long sumSegmentSizes() {
        long sum = 0;
        for (DownloadSegment segment : segments) {
            sum += segment.segmentSize;
        }
        return sum;
    }

    /**
     * A null cookie is passed through here; DownloadHttpClient drops headers with empty values, so
     * such a request goes without a Cookie header.
     */
    private Map<String, String> buildRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        headers.put("Referer", "https://classroom.example");
        return headers;
    }

    /**
     * The HTTP Range end is inclusive, so a start of 0 and an end of 99 ask for the first 100
     * bytes.
     */
    private Map<String, String> buildRangeHeaders(long start, long end) {
        Map<String, String> headers = buildRequestHeaders();
        headers.put("Range", "bytes=" + start + "-" + end);
        EduLog.i(TAG, "断点下载：start %s - end %s", start, end);
        return headers;
    }

    /**
     * The file name is the segment type followed by the id with slashes removed; type 2 and id a/b
     * give 2ab. isSegmentDownloaded must build the same name. Any existing file is deleted first,
     * so a partial segment never resumes.
     */
    private File createSegmentFile(DownloadSegment segment) throws IOException {
        File dir = new File(taskInfo.getAnnexSegmentFileDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tmpFile = new File(taskInfo.getAnnexSegmentFileDir() + File.separator + segment.segmentType + segment.segmentId.replace("/", ""));
        tmpFile.delete();
        if (!tmpFile.exists()) {
            tmpFile.createNewFile();
        }
        return tmpFile;
    }

    /**
     * A segment counts as full when its file is at least the declared size; a shorter file counts
     * as missing and is downloaded again from scratch.
     */
    private boolean isSegmentDownloaded(DownloadSegment segment) {
        File dir = new File(taskInfo.getAnnexSegmentFileDir());
        if (!dir.exists()) {
            return false;
        }
        File tmpFile = new File(taskInfo.getAnnexSegmentFileDir() + File.separator + segment.segmentType + segment.segmentId.replace("/", ""));
        return tmpFile.exists() && FileUtil.getFileSize(tmpFile) >= segment.segmentSize;
    }

    /**
     * Creates the segment directory as a side effect, even when it returns null. An existing index
     * file is deleted and recreated empty so the new download replaces it; an empty path or a
     * failed create returns null.
     */
    private File prepareIndexFile(String indexFileAbsolutePath) {
        File dir = new File(taskInfo.getAnnexSegmentFileDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(indexFileAbsolutePath)) {
            return null;
        }
        File indexFile = new File(indexFileAbsolutePath);
        if (indexFile.exists()) {
            indexFile.delete();
        }
        try {
            indexFile.createNewFile();
            return indexFile;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Holds one index entry; parseSegments fills the fields directly, and timeSegment records
     * which JSON array the entry came from.
     */
    private static final class DownloadSegment {
        int segmentType;
        String segmentId;
        String segmentUrl;
        long segmentSize;
        boolean timeSegment;

        public DownloadSegment(boolean isTime) {
            timeSegment = isTime;
        }

        @Override
        public String toString() {
            return "Segment{" +
                    "isTime=" + timeSegment +
                    ", type=" + segmentType +
                    ", id='" + segmentId + '\'' +
                    ", url='" + segmentUrl + '\'' +
                    ", size=" + segmentSize +
                    '}';
        }

    }

    /**
     * Returns true when there is no saved URL to compare (no path, a missing or empty file, or
     * empty content) or when the saved and new URLs are equal as java.net.URL values. Returns
     * false when either one fails to parse or they differ.
     */
    private boolean isIndexUrlChanged(String newUrl) {
        if (TextUtils.isEmpty(taskInfo.getAnnexIndexFileUrlFileAbsolutePath())) {
            return true;
        }

        File indexUrlFile = new File(taskInfo.getAnnexIndexFileUrlFileAbsolutePath());
        if (!indexUrlFile.exists() || FileUtil.getFileSize(indexUrlFile) <= 0) {
            return true;
        }

        String oldUrl = FileUtil.getFileContent(indexUrlFile);
        if (TextUtils.isEmpty(oldUrl)) {
            return true;
        }

        URL orgUrl = null;
        URL matUrl = null;
        try {
            orgUrl = new URL(oldUrl);
            matUrl = new URL(newUrl);
        } catch (MalformedURLException e) {
        }

        if (orgUrl == null || !orgUrl.equals(matUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the file with the text, creating the file first if needed; an empty path or empty
     * text writes nothing, and every I/O failure is only logged.
     */
    private void writeTextFile(String absolutePath, String text) {
        if (TextUtils.isEmpty(absolutePath)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        File file = new File(absolutePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                EduLog.e(TAG, "saveAsFile:%s", e.getMessage());
            }
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(absolutePath);
            fileWriter.write(text);
        } catch (IOException e) {
            EduLog.e(TAG, "saveAsFile:%s", e.getMessage());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    EduLog.e(TAG, "saveAsFile:%s", e.getMessage());
                }
            }
        }
    }
}
