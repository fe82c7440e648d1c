/*
 * Keeps H5 slides for a lesson on disk. Each slide URL gets a zip and an extracted folder under
 * <user path>/signal/h5ppt/<termId>/<lessonId>, both named from Utils.generateFileName(url).
 * openPPT and downloadPPT reuse an extracted folder when it exists. Otherwise a signature is
 * fetched through SignalCSMgr and a PPTDownloadTask carrying it runs on a worker thread, and
 * unzipPpt, given a downloaded zip, extracts it, deletes it and reports the outcome. Download
 * results reach IPPTOptListener through notifyResult on the UI thread, while the
 * already-downloaded paths call the listener directly; after a successful open, the page ids in
 * the folder's ids.js are loaded into a shared list that getPageIdList exposes.
 */
package com.tencent.k12.module.signal;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.edu.webview.util.ZipUtils;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 实现h5ppt的下载、删除等操作
 */
public class PPTOptMgr {

    private static final String TAG = "PPTOptMgr";
    /**
     * Root of all PPT storage, computed once when the class loads, so a later change of the app
     * user path is not picked up.
     */
    private static final String pptDir;
    static {
        pptDir = FileUtils.getAppUserPath() + "/signal/h5ppt";
    }

    /**
     * Eagerly created instance returned by getInstance; the page id list, start time and flag
     * below are shared through it.
     */
    private static PPTOptMgr instance = new PPTOptMgr();
    /**
     * Page ids of the most recently loaded ids.js, cleared and refilled by loadPageIdList and
     * handed out live by getPageIdList. A copy-on-write list lets readers iterate while a reload
     * replaces its contents.
     */
    private CopyOnWriteArrayList<Long> pageIds = new CopyOnWriteArrayList<>();
    /**
     * Set when a signature fetch starts in downloadPPT and read in unzipPpt to log and report
     * download-plus-unzip time. It is one field for the whole manager, not one per download.
     */
    long downloadStartTime = 0;
    // 标识ppt路径是否变化，为true时打开已下载的ppt需要重新加载页面id列表
    private boolean pptUrlChanged = false;

    public boolean isPptUrlChanged() {
        return pptUrlChanged;
    }

    public void setPptUrlChanged(boolean pptUrlChanged) {
        this.pptUrlChanged = pptUrlChanged;
    }

    /**
     * 获取单例
     */
    public static PPTOptMgr getInstance() {
        return instance;
    }

    /**
     * Lesson folder: termId 3 and lessonId 42 give <pptDir>/3/42, and every URL of that lesson
     * lives inside it.
     */
    private String getPptIdDirPath(int termId, long lessonId) {
        return String.format("%s/%d/%d", pptDir, termId, lessonId);
    }

    /**
     * Shares its base name with getPptDirPath, so for name N the zip is <lesson folder>/N.zip,
     * beside the extracted folder <lesson folder>/N.
     */
    String getPptZipPath(int termId, long lessonId, String url) {
        return String.format("%s/%s.zip", getPptIdDirPath(termId, lessonId), Utils.generateFileName(url));
    }

    /**
     * 获取ppt解压当前存放的路径名字
     */
    final String getPptDirPath(int termId, long lessonId, String url) {
        return String.format("%s/%s", getPptIdDirPath(termId, lessonId), Utils.generateFileName(url));
    }

    /**
     * 获取ppt的h5 url，如果url不可用，返回null
     */
    public String getH5Url(int termId, long lessonId, String url) {
        // Readiness here means index.html exists in the extracted folder, not just the folder
        // itself as in isDownloaded.
        String pptDirPath = getPptDirPath(termId, lessonId, url);
        if (TextUtils.isEmpty(pptDirPath)) {
            return null;
        }
        String h5url = String.format("%s/index.html", pptDirPath);

        File file = new File(h5url);
        if (!file.exists()) {
            return null;
        }
        return String.format("file:///%s", h5url);
    }

    /**
     * 下载好ppt回调接口
     */
    public interface IPPTOptListener {
        /**
         * 下载结果回调接口
         * @param isSuccess 下载是否成功
         * @param errcode 下载失败的错误码
         */
        void optResult(boolean isSuccess, int errcode);
    }

    /**
     * 用于打开h5ppt，如果没有下载，就先下载
     */
    public void openPPT(final int termId, final long lessonId, final String url, final IPPTOptListener listener) {
        // The early failure with code 1 happens only when there is a listener; without one, the
        // call goes on to the download check.
        if (TextUtils.isEmpty(url) && listener != null) {
            listener.optResult(false, 1);
            return;
        }

        // Not on disk, so downloadPPT takes over the signature fetch, download and listener
        // callback.
        if (!isDownloaded(termId, lessonId, url)) {
            downloadPPT(termId, lessonId, url, listener);
        } else if (listener != null) {
            // An extracted folder reloads its ids only when pptUrlChanged was set, and the flag is
            // cleared so this happens once. With no listener nothing is done here and the flag
            // stays set.
            if (pptUrlChanged) {
                pptUrlChanged = false;
                loadPageIdList(String.format("%s/ids.js", getPptDirPath(termId, lessonId, url)));
            }
            // Called directly on the caller's thread, unlike the posted results of a download.
            listener.optResult(true, 0);
        }
    }

    /**
     * 关闭ppt页面
     */
    public void closePPT() {
        // Only posts ev_close_H5PPT with no payload; closing is left to whatever listens for that
        // event.
        EventMgr.getInstance().notify("ev_close_H5PPT", null);
    }

    /**
     * 判断ppt是否已经下载了
     */
    public boolean isDownloaded(int termId, long lessonId, String url) {
        // Checks the lesson folder first, then the URL's extracted folder. Only existence is
        // checked, not contents such as index.html.
        String pptDirPath = getPptIdDirPath(termId, lessonId);

        File file = new File(pptDirPath);
        if (!file.exists()) {
            return false;
        } else {
            pptDirPath = getPptDirPath(termId, lessonId, url);
            file = new File(pptDirPath);
            if (!file.exists()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 下载ppt文件
     */
    public synchronized void downloadPPT(final int termId, final long lessonId, final String
            url, final IPPTOptListener listener) {
        // An empty URL reports failure code 1 straight to the listener, and the download report is
        // submitted only when a listener exists.
        if (TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "download url is null");
            if (listener != null) {
                listener.optResult(false, 1);
                Report.k12Builder().setModuleName("signal")
                        .setTarget("ppt")
                        .setExt1(url)
                        .setExt2(String.valueOf(1))
                        .setIsRealTime(true)
                        .submit("h5_ppt_download");
            }
            return;
        }

        final String pptIdDirPath = getPptIdDirPath(termId, lessonId);

        // 创建目录
        File file = new File(pptIdDirPath);
        // Created up front so the zip path and the extracted folder have an existing parent.
        if (!file.exists()) {
            file.mkdirs();
        }

        /* 1、首先查找是否已经下载过该目录 */
        final String pptDirPath = getPptDirPath(termId, lessonId, url);

        // Already extracted: success is reported synchronously before ids.js is loaded, so the
        // listener runs while the previous page id list is still in place. Ids are loaded only
        // when a listener was given.
        if (new File(pptDirPath).exists()) {
            if (listener != null) {
                listener.optResult(true, 0);
            }
            if (listener != null) {
                // 加载页面id列表
                loadPageIdList(String.format("%s/ids.js", pptDirPath));
            }
            return;
        }

        /* 2、获取签名 */
        downloadStartTime = System.currentTimeMillis();
        // The start time is taken before the signature request, so reported durations include the
        // signature round trip.
        SignalCSMgr.fetchSignature(new SignalCSMgr.IFetchSignatureListener() {

            @Override
            public void onResult(String signature, int code) {
                // A nonzero code aborts the download and passes that same code to the listener
                // through notifyResult.
                if (code != 0) {
                    LogUtils.e(TAG, "fetch signature code is %d", code);
                    notifyResult(false, code, listener);
                    return;
                }

                /* 3、下载和解压（内部处理） */
                unzipPptAsync(termId, lessonId, url, getPptZipPath(termId, lessonId, url), signature, listener);
            }
        });
    }

    /**
     * 删除对应的文件夹
     */
    public synchronized void deletePPT(int termId, long lessonId, String url) {
        // An empty URL is ignored because both paths below are derived from it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Removes this URL's extracted folder and any leftover zip, leaving other URLs of the
        // lesson alone.
        String pptDirPath = getPptDirPath(termId, lessonId, url);
        String zipFilePath = getPptZipPath(termId, lessonId, url);

        // 删除本地已解压文件
        MiscUtil.deleteDirectory(pptDirPath);
        // 删除已存在zip文件
        MiscUtil.deleteFile(zipFilePath);
    }

    public void deletePPT(final int termId, final long lessonId) {
        // Removes the whole lesson folder, taking every URL's zip and extracted folder with it.
        String pptDirPath = getPptIdDirPath(termId, lessonId);

        // 删除本地已解压文件
        MiscUtil.deleteDirectory(pptDirPath);
    }

    /**
     * 删除所有ppt资源
     */
    public void deleteAll() {
        // Removes the root, which covers every term and lesson.
        MiscUtil.deleteDirectory(pptDir);
    }

    /**
     * 在子线程中执行ppt下载任务
     */
    final void unzipPptAsync(final int termId, final long lessonId, final String url, final String zipFilePath, final String token,
                             final IPPTOptListener listener) {
        // Packs everything the worker needs, including this manager and the signature passed as
        // token, then hands it to ThreadMgr's sub-thread executor. This method returns at once.
        PPTDownloadTask task = new PPTDownloadTask(this, zipFilePath, listener, url, token, termId, lessonId);
        ThreadMgr.getInstance().executeOnSubThread(task);
    }

    final void unzipPpt(final String url, String zipFilePath, final String dirPath, final long ppt_size,
                        final IPPTOptListener listener) {
        // A non-positive size or empty path fails with code 1. ppt_size is also recorded in the
        // reports below.
        if (ppt_size <= 0 || TextUtils.isEmpty(zipFilePath)) {
            LogUtils.e(TAG, "url is null or ppt file is null");
            notifyResult(false, 1, listener);
            return;
        }
        final String pptzip = zipFilePath;
        File pptZipFile = new File(pptzip);
        // A missing zip also fails with code 1.
        if (!pptZipFile.exists()) {
            LogUtils.e(TAG, "file is not exist, zipFile is %s", pptzip);
            notifyResult(false, 1, listener);
            return;
        }
        long starttime = System.currentTimeMillis();
        // Extracts into dirPath, the folder that isDownloaded and getH5Url look for.
        boolean unziped = ZipUtils.unZipFolder(pptzip, dirPath);
        if (!unziped) {
            LogUtils.e(TAG, "unzip ppt to sdcard failed");
            // Unzip failure uses code 5. The zip and any partial folder are then removed, so
            // isDownloaded reports false and a later call starts from scratch. The failure report
            // is sent only with a listener.
            notifyResult(false, 5, listener);

            MiscUtil.deleteFile(pptzip); // 解压失败，删除zip文件
            MiscUtil.deleteDirectory(dirPath);// 解压失败，删除已解压部分
            if (listener != null) {
                // 下载ppt结果统计
                Report.k12Builder().setModuleName("signal")
                        .setTarget("ppt")
                        .setExt1(url) // 下载地址
                        .setExt2(String.valueOf(5)) // 失败错误码
                        .addParam("ppt_size", String.valueOf(ppt_size)) // ppt文件大小
                        .setIsRealTime(true)
                        .submit("h5_ppt_download");
            }

        } else {
            long endTime = System.currentTimeMillis();
            LogUtils.i(TAG, "unzip ppt to sdcard success");
            // notifyResult only posts to the UI thread, so the listener is not ordered against the
            // ids.js load that follows on this thread.
            notifyResult(true, 0, listener);
            Log.i(TAG, "unzip cost time " + (endTime - starttime));
            // Total time is measured from downloadStartTime, which downloadPPT set when it
            // requested the signature.
            Log.i(TAG, "download and unzip cost time " + (endTime - downloadStartTime));

            if (listener != null) {
                // 加载页面id列表
                loadPageIdList(String.format("%s/ids.js", dirPath));
            }

            // The zip goes only after extraction and id loading, since the extracted folder is
            // what later calls reuse. Unlike the failure branch, the success report below is sent
            // even without a listener.
            MiscUtil.deleteFile(pptzip);

            // 下载ppt结果统计
            Report.k12Builder().setModuleName("signal")
                    .setTarget("ppt")
                    .setExt1(url) // 下载地址
                    .setExt2(String.valueOf(0)) // 结果码
                    .setDuration(endTime - downloadStartTime) // 耗时
                    .addParam("ppt_size", String.valueOf(ppt_size)) // ppt文件大小
                    .setIsRealTime(true)
                    .submit("h5_ppt_download");
        }

    }

    void notifyResult(final boolean bsucc, final int errcode, final IPPTOptListener listener) {
        // Every download-path result goes through here, posted to the UI thread as a
        // PPTOptResultTask that carries the listener, success flag and code.
        ThreadMgr.postToUIThread(new PPTOptResultTask(this, listener, bsucc, errcode));
    }

    /**
     * 从ids.js文件中加载所有的pageid
     */
    private void loadPageIdList(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        LogUtils.i(TAG, "loadPageIdList start, filepath:%s", filepath);
        // Emptied first, so a missing file or an early parse error leaves the list empty rather
        // than holding the previous PPT's ids.
        pageIds.clear();
        // 从js文件里读取出所有的id
        List<Long> ids = new ArrayList<Long>();
        StringBuffer buffer = new StringBuffer("");
        InputStream in = null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                return;
            }
            in = new FileInputStream(file);

            isr = new InputStreamReader(in, "utf-8");
            reader = new BufferedReader(isr);
            String str = null;
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
            String content = buffer.toString();
            content = content.trim();
            // ids.js is expected to be 'window.IDS = ' followed by a JSON object. Removing that
            // prefix leaves, for example, {"1":101,"2":102}.
            content = content.replace("window.IDS = ", "");
            JSONObject jsonObject;
            jsonObject = new JSONObject(content);
            // Keys are read as "1" up to the object's length, in order, so the example yields
            // [101, 102]. If a key in that range is missing or not numeric, getLong throws, the
            // catch prints it, and the ids gathered before that point are still added below.
            for (int index=0; index<jsonObject.length(); index++) {
                ids.add(jsonObject.getLong(String.valueOf(index+1)));
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Added in one call after reading ends, so readers see either the cleared list or the full
        // result of this pass.
        pageIds.addAll(ids);
        LogUtils.i(TAG, "loadPageIdList end, filepath:%s", filepath);
    }

    /**
     * 获取当前ppt页面id列表
     */
    public List<Long> getPageIdList() {
        // Returns the live shared list, not a copy; it changes whenever a later open or download
        // reloads ids.
        return pageIds;
    }
}
