/*
 * Serves class playback annex data that is split into many segment files listed in a JSON index,
 * and keeps those files on disk. The index is downloaded first. parseAnnexIndexFile then fills the
 * time and non-time segment queues. downloadNonTimeAnnexSegment fetches and parses the non-time
 * segments into queued bodies, and parseNonTimeAnnexSegment copies the hide-chat flag, spec info
 * and offset from them. Each step only sees what the step before it left in the shared queues, so
 * they must run in that order. The per-type getters find the time segment that covers a second
 * through AnnexBodyCache, which keeps the parsed body of the last segment and fetches again, with
 * a bounded wait, when playback moves into another segment.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.download.annex.DownloadHttpClient;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiAnnexProvider extends AnnexProvider {
    // 附件索引数据
    private Queue<AnnexSegment> timeSegments = new LinkedList<AnnexSegment>();
    /**
     * Segments without a time range. downloadNonTimeAnnexSegment polls them out, so this queue is
     * empty once that method has run.
     */
    private Queue<AnnexSegment> nonTimeSegments = new LinkedList<AnnexSegment>();
    /**
     * Parsed non-time bodies waiting for parseNonTimeAnnexSegment, which drains the queue.
     */
    private Queue<PlaybackInfoMgr.PlaybackBody> nonTimeBodies = new LinkedList<PlaybackInfoMgr.PlaybackBody>();

    /**
     * One HTTP client is shared by the index download and every segment download.
     */
    private DownloadHttpClient downloadClient = new DownloadHttpClient();
    /**
     * Holds the last time segment and its parsed body for the timestamp getters.
     */
    private AnnexBodyCache bodyCache = new AnnexBodyCache();
    /**
     * These three stay false, null and 0 until parseNonTimeAnnexSegment copies them from a body.
     */
    private boolean hideChatView;
    private PlaybackInfoMgr.PlaybackSpecInfo specInfo;
    private int timeOffset;

    private static final String logTag = "MultiAnnexController";

    public MultiAnnexProvider(DownloadTaskInfo downloadTaskInfo, EduVodDataSourceType dataSourceType) {
        super(downloadTaskInfo, dataSourceType);
    }

    @Override
    public void startAnnexTask(TaskListener listener) {
        // The listener goes to the task and is not stored in a field here.
        ThreadMgr.postToSubThread(new MultiAnnexTask(this, listener));
    }

    /**
     * 是否需要隐藏聊天
     *
     * @return true：是
     */
    @Override
     public boolean needHideChatView() {
        return hideChatView;
    }

    @Override
    public PlaybackInfoMgr.PlaybackSpecInfo getPlaybackSpecInfo() {
        // Until specInfo is set, each call returns a new default object, so callers never get
        // null.
        if (specInfo == null) {
            return new PlaybackInfoMgr.PlaybackSpecInfo();
        }
        return specInfo;
    }

    @Override
    public int getTimeOffset() {
        return timeOffset;
    }

    /**
     * 获取当前时间点，弹幕信息
     *
     * @param timestampSecond 单位：秒
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getChatInfoList(long timestampSecond) {
        // The cache always returns a body, which is empty when no segment covers the second. On a
        // segment change, or while the segment's file is missing, this call can block for up to 3
        // seconds while the file is fetched.
        PlaybackInfoMgr.PlaybackBody body = bodyCache.getAnnexInfoBody(timestampSecond);
        return body.chatInfos;
    }

    /**
     * 获取当前时间点，考试推送信息
     *
     * @param timestampSecond 单位：秒
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getExamPushList(long timestampSecond) {
        // Each getter does its own cache lookup. Calling several getters for the same second
        // fetches at most once, and the later calls reuse the cached body.
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType2Infos;
    }

    /**
     * 获取当前时间点, 考试信息
     *
     * @param timestampSecond 单位:秒
     * @return 考试列表
     */
    @Override
    public List<PbPlaybackInfo.ExamInfo> getExamInfoList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).examInfos;
    }

    /**
     * 获取当前时间点，推送文本消息信息
     *
     * @return 推送文本消息列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getTeacherInfoMsgList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType10Infos;
    }

    /**
     * 获取当前时间点，表扬弹幕内容
     *
     * @return 表扬弹幕列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getPraiseInfoList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType12Infos;
    }

    /**
     * 获取当前时间点，推荐弹幕内容
     *
     * @return 推荐信息列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getRecommendPushList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType9Infos;
    }

    /**
     * 获取当前时间点，简介弹幕信息
     *
     * @return 简介信息列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getIntroduceInfoList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType13Infos;
    }

    /**
     * 获取当前时间点，编码提示弹幕信息
     *
     * @return 编码提示弹幕信息列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getCodingTipsInfoList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType11Infos;
    }

    /**
     * 获取当前时间点，优惠券推送弹幕信息
     *
     * @return 优惠券推送列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getCouponPushList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType6Infos;
    }

    /**
     * 获取当前时间点，红包推送弹幕信息
     *
     * @return 红包推送列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getRedPushList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType4Infos;
    }

    /**
     * 获取当前时间点，鲜花弹幕信息
     *
     * @return 鲜花列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getFlowerInfoList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType14Infos;
    }

    /**
     * 获取当前时间点，投票推送弹幕信息
     *
     * @return 投票推送列表
     */
    @Override
    public List<PlaybackInfoMgr.PlaybackInfo> getVotePushList(long timestampSecond) {
        return bodyCache.getAnnexInfoBody(timestampSecond).msgType3Infos;
    }


    public boolean inSameAnnexBody(long timestampSecond) {
        // Looks only at the range of the last looked-up segment, not at whether its body loaded.
        // After a failed fetch this can be true while the next lookup still downloads.
        return bodyCache.inSameAnnexBody(timestampSecond);
    }

    /**
     * 解析非时间段的附件包
     *
     * @return true：解析成功
     */
    final boolean parseNonTimeAnnexSegment() {
        // The queue is drained completely. When there are several bodies, the last non-null one
        // sets all three fields.
        while (!nonTimeBodies.isEmpty()) {
            PlaybackInfoMgr.PlaybackBody body = nonTimeBodies.poll();
            if (body == null) {
                continue;
            }
            hideChatView = body.hideChatView;
            specInfo = body.specInfo;
            timeOffset = body.offset;
        }
        // Success depends only on specInfo. A last body with null specInfo gives false, even
        // though hideChatView and offset were already copied from it.
        boolean result = specInfo != null;
        LogUtils.i(logTag, "parseNonTimeAnnexSegment:%s", result);
        return result;
    }


    /**
     * 下载非时间段的附件包文件，然后缓存.
     *
     */
    final void downloadNonTimeAnnexSegment() {

        LogUtils.i(logTag, "downloadNonTimeAnnexSegment SegmentQueue size %s", nonTimeSegments.size());
        // Each segment is removed as it is handled, so one whose download or parse fails is
        // dropped and not retried.
        while (!nonTimeSegments.isEmpty()) {
            AnnexSegment segment = nonTimeSegments.poll();
            String fileDir = downloadTaskInfo.getAnnexSegmentFileDir();
            File file = downloadSegmentFile(segment, fileDir);
            if (file == null) {
                continue;
            }
            PlaybackInfoMgr.PlaybackBody body = readPlaybackBody(file.getAbsolutePath());
            if (body == null) {
                LogUtils.i(logTag, "parseAnnexMsg error , segment id:%s", segment.id);
                continue;
            }
            nonTimeBodies.add(body);
        }
        LogUtils.i(logTag, "downloadNonTimeAnnexSegment MsgQueue size %s", nonTimeBodies.size());
    }


    /**
     * 下载时间段的附件包
     */
    final void downloadTimeAnnexSegment() {
        LogUtils.i(logTag, "downloadTimeAnnexSegment:%s", timeSegments.size());
        // Only writes the files to disk. Nothing is parsed or cached here, and failures are just
        // logged. timeSegments is iterated rather than polled because the lookups still need it.
        for (AnnexSegment segment : timeSegments) {
            String fileDir = downloadTaskInfo.getAnnexSegmentFileDir();
            downloadSegmentFile(segment, fileDir);
        }
    }

    /**
     * 下载指定附件分段文件 <br/>
     * 1. 等待下载完成或超时
     *
     * @param annexSegment 附件索引段信息
     */
    private PlaybackInfoMgr.PlaybackBody fetchPlaybackBody(AnnexSegment annexSegment, int timeoutSecond) {
        // SegmentFileCallable runs on the inherited executor while this thread waits at most
        // timeoutSecond. On timeout the task is not cancelled, so it may still finish and leave
        // the file for a later call.
        FutureTask<File> futureTask = new FutureTask<>(new SegmentFileCallable(this, annexSegment));
        executor.execute(futureTask);
        File file = null;
        try {
            file = futureTask.get(timeoutSecond, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            LogUtils.e(logTag, "parse annex download file error " + e.getMessage());
        }

        // An existing file is parsed even if it is empty, and readPlaybackBody may still return
        // null.
        if (file != null && file.exists()) {
            return readPlaybackBody(file.getAbsolutePath());
        } else {
            LogUtils.e(logTag, "parse file is not exits, annexSegment id %s", annexSegment.id);
        }
        // A missing file gives null, so the cache fetches the segment again on the next lookup.
        return null;
    }

    /**
     * 遍历列表返回当前时间段的索引段
     */
    private AnnexSegment findSegmentAt(Queue<AnnexSegment> segments, long timestampSecond) {
        for (AnnexSegment segment : segments) {
            // Both ends of the range are inclusive. If one segment ends at 60 and the next starts
            // at 60, second 60 matches the one earlier in queue order.
            if (timestampSecond <= segment.endTime && timestampSecond >= segment.bgTime) {
                return segment;
            }
        }
        return null;
    }

    /**
     * 获取前n组附件的解析结果包
     *
     * @return preCount = 1 返回 ts 的前一个索引包
     */
    public PlaybackInfoMgr.PlaybackBody getPreSegPlaybackBody(long timestampSecond, int preCount) {
        AnnexSegment preSegment = findPreviousSegment(timeSegments, timestampSecond, preCount);
        LogUtils.d(logTag, "getPreSegPlaybackBody ts : %s, preCount %s", timestampSecond, preCount);
        // No segment at that distance gives an empty body, not null. A fetch that fails, however,
        // does return null.
        if (preSegment == null) {
            return new PlaybackInfoMgr.PlaybackBody();
        }
        // Waits 2 seconds, one less than the cache lookup allows.
        return fetchPlaybackBody(preSegment, 2);
    }

    /**
     * 获取后n组附件的解析结果包
     *
     * @return nextCount =1 返回 ts 的后一个索引包
     */
    public PlaybackInfoMgr.PlaybackBody getNextSegPlaybackBody(long timestampSecond, int nextCount) {
        AnnexSegment nextSegment = findNextSegment(timeSegments, timestampSecond, nextCount);
        LogUtils.d(logTag, "getNextSegPlaybackBody ts : %s, nextCount %s", timestampSecond, nextCount);
        if (nextSegment == null) {
            return new PlaybackInfoMgr.PlaybackBody();
        }
        return fetchPlaybackBody(nextSegment, 2);
    }

    /**
     * 遍历查找timestampSecond 的前preCount个附件分段文件
     *
     * @return preCount=1 返回timestampSecond 的前一个索引文件
     */
    private AnnexSegment findPreviousSegment(Queue<AnnexSegment> segments, long timestampSecond, int preCount) {
        // A negative count gives null. A count of 0 gives the segment covering the second itself.
        if (preCount < 0) {
            return null;
        }

        // Copied to an array so it can be indexed. The index file's order decides which segment
        // counts as previous or next.
        AnnexSegment[] segmentArray = segments.toArray(new AnnexSegment[segments.size()]);
        int i = 0;
        for (; i < segmentArray.length; i++) {
            if (timestampSecond <= segmentArray[i].endTime && timestampSecond >= segmentArray[i].bgTime) {
                break;
            }
        }

        if (i == segmentArray.length) {
            return null;
        }

        // Example: for segments [0-59], [60-119] and [120-179], second 130 gives i = 2. preCount 1
        // then returns [60-119], and preCount 3 gives index -1 and null.
        int preIndex = i - preCount;
        if (preIndex >= 0) {
            return segmentArray[preIndex];
        }

        return null;
    }

    /**
     * 遍历查找timestampSecond 的后nextCount个附件分段文件
     *
     * @return nextCount = 1 返回timestampSecond 的后一个索引文件
     */
    private AnnexSegment findNextSegment(Queue<AnnexSegment> segments, long timestampSecond, int nextCount) {
        if (nextCount < 0) {
            return null;
        }
        AnnexSegment[] segmentArray = segments.toArray(new AnnexSegment[segments.size()]);
        int i = 0;
        for (; i < segmentArray.length; i++) {
            if (timestampSecond <= segmentArray[i].endTime && timestampSecond >= segmentArray[i].bgTime) {
                break;
            }
        }

        if (i == segmentArray.length) {
            return null;
        }

        // Example: with the same three segments, second 30 gives i = 0. nextCount 2 returns
        // [120-179], and nextCount 3 runs past the end and returns null.
        int nextIndex = i + nextCount;
        if (nextIndex < segmentArray.length) {
            return segmentArray[nextIndex];
        }
        return null;
    }

    /**
     * 下载指定的附件分段文件
     *
     * @param annexSegment 附件索引段信息
     * @return 分段文件，下载失败时为null
     */
    synchronized File downloadSegmentFile(AnnexSegment annexSegment, String fileDir) {
        // The name is the type followed by the id with slashes removed: type 1 and id "a/b" give
        // "1ab". buildSegmentFile builds the same name, so later calls find the downloaded file.
        String fileName = annexSegment.type + annexSegment.id.replace("/", "");
        File file = new File(fileDir + File.separator + fileName);
        // Only a non-empty file counts as downloaded. An empty leftover is deleted and fetched
        // again.
        if (file.exists() && FileUtil.getFileSize(file) > 0) {
            LogUtils.i(logTag, "segment id %s file is exits", fileName);
            return file;
        }

        file.delete();
        try {
            // The target is recreated empty before the download. Any exception from the client
            // makes the method return null.
            file = downloadClient.downloadFile(
                    annexSegment.url,
                    buildRequestHeaders(),
                    buildSegmentFile(annexSegment, fileDir)
            );
            LogUtils.i(logTag, "download segment id %s success", fileName);
        } catch (Exception e) {
            LogUtils.i(logTag, "download segment id %s error : %s", fileName, e.getMessage());
            return null;
        }
        return file;
    }

    /**
     * 读取Body
     *
     * @param fileAbsolutePath 文件路径
     * @return 解析后的分段文件内容
     */
    private PlaybackInfoMgr.PlaybackBody readPlaybackBody(String fileAbsolutePath) {
        // Reads the whole file into memory and hands the bytes to the shared PlaybackInfoMgr
        // parser.
        byte[] data = Utils.readFile(fileAbsolutePath);
        PlaybackInfoMgr playbackInfoMgr = PlaybackInfoMgr.getInstance();
        return playbackInfoMgr.getPlayback(data);
    }

    /**
     * 下载索引文件
     *
     * @return 索引文件
     */
    final File downloadAnnexIndexFile() {

        DownloadHttpClient client = downloadClient;

        // 准备下载的文件夹
        File fileDir = ensureDirectory(downloadTaskInfo.getAnnexSegmentFileDir());
        // ensureDirectory returns null only when the configured path is empty.
        if (fileDir == null) {
            LogUtils.e(logTag, "createDir failed error");
            return null;
        }

        // 准备下载的文件
        String urlFileStr = downloadTaskInfo.getAnnexIndexFileUrl();
        String filePath = downloadTaskInfo.getAnnexIndexFileAbsolutePath();
        File file = new File(filePath);

        if (!isIndexUrlInvalid(urlFileStr) && fileDir.listFiles() != null) {
            LogUtils.i(logTag, "checkAnnexIndexUrl invalid %s", urlFileStr);
            File[] files = fileDir.listFiles();
            LogUtils.d(logTag, "file length:" + files.length);
            // 索引变了删除整个文件夹下的内容
            for (File fileTmp : files) {
                fileTmp.delete();
            }
        }

        // An existing non-empty index file is reused without a download, and in that case the
        // recorded URL is not rewritten.
        if (file.exists() && FileUtil.getFileSize(file) > 0) {
            LogUtils.i(logTag, "annex index file exists");
            return file;
        }

        // 未下载一次性下载完成
        try {
            file = client.downloadFile(urlFileStr, buildRequestHeaders(), createFile(filePath));
        } catch (Exception e) {
            LogUtils.e(logTag, "download annex File error" + e.getMessage());
            return null;
        }
        // The URL is recorded only after a successful download. This record is what
        // isIndexUrlInvalid compares against on the next run.
        saveAsFile(downloadTaskInfo.getAnnexIndexFileUrlFileAbsolutePath(), urlFileStr);
        return file;
    }

    /**
     * 比较记录的索引地址与当前地址
     *
     * @return 没有记录或地址相同时为true，地址不同或无法解析时为false
     */
    private boolean isIndexUrlInvalid(String urlFileStr) {
        // An empty record path, a missing or empty record file, or empty content all count as no
        // record. Each returns true, which leaves the existing files alone.
        if (TextUtils.isEmpty(downloadTaskInfo.getAnnexIndexFileUrlFileAbsolutePath())) {
            LogUtils.d(logTag, "" + downloadTaskInfo.getAnnexIndexFileUrlFileAbsolutePath());
            return true;
        }

        File file = new File(downloadTaskInfo.getAnnexIndexFileUrlFileAbsolutePath());
        if (!file.exists() || FileUtil.getFileSize(file) <= 0) {
            LogUtils.d(logTag, "!file.exists() || FileUtil.getFileSize(file) <= 0");
            return true;
        }
        String oldUrl = FileUtil.getFileContent(file);
        if (TextUtils.isEmpty(oldUrl)) {
            LogUtils.d(logTag, "ord url" + oldUrl);
            return true;
        }
        URL oldUrlNew = null;
        URL newUrl = null;
        try {
            oldUrlNew = new URL(oldUrl);
            newUrl = new URL(urlFileStr);
        } catch (MalformedURLException e) {

        }
        // If either URL is malformed, oldUrlNew or newUrl stays null. equals with a null argument
        // is false, so both cases return false and the directory is cleared.
        if (oldUrlNew == null || !oldUrlNew.equals(newUrl)) {
            return false;
        }
        return true;
    }

    /**
     * 解析索引文件
     */
    void parseAnnexIndexFile(File file) throws JSONException {
        // A null or missing file leaves both queues unchanged, so later steps have nothing to
        // download.
        if (file == null || !file.exists()) {
            LogUtils.e(logTag, "parseAnnexIndexFile error file == null or file is not exists");
            return;
        }

        String fileContent = FileUtil.getFileContent(file);
        // Malformed JSON throws JSONException to the caller, while a missing array is just
        // skipped.
        JSONObject jsonObject = new JSONObject(fileContent);
        // Entries are appended to the existing queues; nothing clears them first.
        parseSegments(jsonObject.optJSONArray("time_segments"), timeSegments);
        parseSegments(jsonObject.optJSONArray("non_time_segments"), nonTimeSegments);
    }

    /**
     * 解析json数组，将其存入到segments中
     *
     * @param jsonArray json类型的数据数组
     * @param segments  存放结果的列表
     */
    private void parseSegments(JSONArray jsonArray, Queue<AnnexSegment> segments) {
        if (jsonArray == null) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            AnnexSegment annexSegment = new AnnexSegment();
            annexSegment.id = jsonObject.optString("id");
            annexSegment.url = jsonObject.optString("url");
            // Missing fields default to "" or 0, so a segment without times gets the range 0-0 and
            // can match only second 0.
            annexSegment.size = jsonObject.optLong("size");
            annexSegment.type = jsonObject.optInt("type");
            annexSegment.bgTime = jsonObject.optInt("bgtime");
            annexSegment.endTime = jsonObject.optInt("endtime");
            segments.add(annexSegment);
        }
    }

    private Map<String, String> buildRequestHeaders() {
        // Every index and segment request carries the current account cookie and a fixed Referer.
        String cookie = EduFramework.getAccountManager().getCookie();

        // default header
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookie);
        headers.put("Referer", "https://classroom.example");
        return headers;
    }

    /**
     * 构建分段文件
     */
    private File buildSegmentFile(AnnexSegment annexSegment, String fileDir) {
        // Creates the directory if needed, then the file under the same type and id name that
        // downloadSegmentFile checks for.
        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return createFile(fileDir + File.separator + annexSegment.type + annexSegment.id.replace("/", ""));
    }

    /**
     * 创建文件
     *
     * @param path 文件路径
     * @return 创建的文件
     */
    private File createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // An existing file is deleted and recreated, so each download starts from an empty file.
        // An IOException gives null.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(logTag, "create file error %s", e.getMessage());
            file = null;
        }
        return file;
    }

    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     * @return 创建的文件夹
     */
    private File ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File dir = new File(path);
        if (dir.exists()) {
            return dir;
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 创建文件，把内容字符串str写入到文件中
     *
     * @param filePath 文件路径
     * @param str      写入文件中的内容字符串
     */
    private void saveAsFile(String filePath, String str) {
        // An empty path or empty content writes nothing, so an empty URL is never recorded.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogUtils.e(logTag, "saveAsFile:%s", e.getMessage());
            }
        }

        FileWriter fw = null;
        try {
            // FileWriter truncates the file, so it holds only the latest URL.
            fw = new FileWriter(filePath);
            fw.write(str);
        } catch (IOException e) {
            LogUtils.e(logTag, "saveAsFile:%s", e.getMessage());
            return;
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    LogUtils.e(logTag, "saveAsFile:%s", e.getMessage());
                }
            }
        }
    }


    /**
     * 缓存当前的AnnexSegment对应的PlaybackBody
     */
    private class AnnexBodyCache {
        /**
         * Volatile because inSameAnnexBody reads it without the lock that getAnnexInfoBody holds.
         */
        private volatile AnnexSegment lastSegment;
        /**
         * Read and written only inside the synchronized lookup.
         */
        private PlaybackInfoMgr.PlaybackBody lastBody;

        /**
         * Synchronized, so when several getters ask for a new segment at once, one fetches it and
         * the others wait for that result.
         */
        public synchronized PlaybackInfoMgr.PlaybackBody getAnnexInfoBody(long timestampSecond) {
            AnnexSegment segment = findSegmentAt(timeSegments, timestampSecond);
            if (segment == null) {
                // Clearing lastSegment makes inSameAnnexBody false in gaps between segments. Each
                // such lookup returns a new empty body.
                lastSegment = segment;
                LogUtils.d(logTag, "getAnnexInfoBody annexSegment == null , timestampSecond %s", timestampSecond);
                return new PlaybackInfoMgr.PlaybackBody();
            }

            // Fetches when the segment has changed, or when the last fetch for it failed. Example:
            // with [0-59] and [60-119], moving from second 59 to 60 fetches once, and seconds 61
            // to 119 reuse that body.
            if (!segment.equals(lastSegment) || lastBody == null) {
                lastSegment = segment;
                lastBody = fetchPlaybackBody(segment, 3);
                // lastSegment stays set while lastBody is null, so the next lookup tries the fetch
                // again.
                if (lastBody == null) {
                    LogUtils.e(logTag, "getAnnexInfoBody error PlaybackBody == null");
                    return new PlaybackInfoMgr.PlaybackBody();
                }
                // The picture-URL task and the report run only after a fresh successful fetch,
                // never on cache hits.
                postPicUrlTask(downloadTaskInfo, lastBody.chatInfos);
                AnnexReport.reportEndTime(downloadTaskInfo.getCourseId(), downloadTaskInfo.getLessonId(), System.currentTimeMillis(), true);
            }
            return lastBody;
        }

        public boolean inSameAnnexBody(long timestampSecond) {
            if (lastSegment == null) {
                return false;
            }
            // Inclusive on both ends, matching findSegmentAt.
            return timestampSecond <= lastSegment.endTime && timestampSecond >= lastSegment.bgTime;
        }
    }
}
