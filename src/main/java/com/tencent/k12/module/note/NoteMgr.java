/*
 * Uploads course notes in two stages. First each note's local file goes to object storage under a
 * directory signature. Then the NoteInfo records go to the server. For records the server accepts,
 * the matching DB rows move from state 34 to 51 and store the returned screenshot URL. Pending
 * NoteInfo records sit in noteList, which several threads share, until a server upload succeeds or
 * deleteNote drops them. The constructor posts autoUploadRunnable to run five minutes after the
 * singleton is built; autoUploadNote, the DB branch of uploadNoteByCourseId and onTerminate cancel
 * it. downloadNote only forwards to NoteFetcher.
 */
package com.tencent.k12.module.note;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 笔记上传管理类
 */
public class NoteMgr extends AppMgrBase {
    private static final String TAG = "NoteMgr";
    private static NoteMgr instance;
    // cos 的appid
    private static String cosAppId = "YOUR_COS_APP_ID";
    // 自动上传间隔
    private static final long UPLOAD_DELAY_MS = 5 * 60 * 1000;
    // cos 的bucketName
    private static String cosBucket = "notes";
    COSClient cosClient;
    String cosDirPath = "android/"; // cos 目录
    // 待上传到服务器的笔记数据，上传成功之后从列表中移除
    List<PbNoteUpload.NoteInfo> noteList = new CopyOnWriteArrayList<>();
    boolean autoUploadEnabled = true; // 是否自动上传
    /**
     * Read in uploadNoteList's loop: when it is true, that batch stops starting uploads and
     * autoUploadNote is posted to start again.
     */
    boolean signatureExpired = false; // 签名是否已经失效
    /**
     * Kept in a field so that removeCallbacks can cancel the exact instance the constructor
     * posted.
     */
    Runnable autoUploadRunnable;// 延时自动上传任务

    private NoteMgr(Context application) {
        autoUploadRunnable = new PendingNoteUploadRunnable(this);
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");
        cosClient = new COSClient(application, cosAppId, config, "k12_android_note");
        // The delay counts from the first getInstance call, since the constructor runs only then.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(autoUploadRunnable, UPLOAD_DELAY_MS);
    }

    public static NoteMgr getInstance() {
        if (instance == null) {
            instance = new NoteMgr(AppRunTime.getInstance().getApplication());
        }
        return instance;
    }

    /* 上传当前笔记数据
    * 1.向服务器请求签名
    * 2.上传本地笔记截屏
    * 3.上传笔记数据
    */
    public void uploadNote(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null || TextUtils.isEmpty(noteData.getStoragePath())) {
            LogUtils.i(TAG, "note data or local path is null");
            return;
        }
        // parseDate2Info builds a new NoteInfo on each call, so the null branch here is never
        // taken with the shown version of that method.
        final PbNoteUpload.NoteInfo noteInfo = parseDate2Info(noteData);
        if (noteInfo == null) {
            LogUtils.i(TAG, "note info is null");
            return;
        }
        final File file = new File(noteData.getStoragePath());
        if (!file.exists()) {
            LogUtils.i(TAG, "上传文件不存在");
            return;
        }

        // With bucket "notes" and cosDirPath "android/", this gives "/<appId>/notes/android/", so
        // one signature covers the whole directory rather than a single file.
        String fileId = String.format("/%s/%s/%s", cosAppId, cosBucket, cosDirPath);
        Log.i(TAG, "fileId:" + fileId);
        // NoteSignatureListener receives the signature together with the file, NoteInfo and
        // NoteData, so the rest of the upload happens in that callback.
        CosSignFetcher.getSignature(cosBucket, fileId, new NoteSignatureListener(this, file, noteInfo, noteData));
    }

    /**
     * 删除笔记数据
     * @param noteData 笔记数据源
     */
    public void deleteNote(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) {
            LogUtils.i(TAG, "note data is null");
            return;
        }
        // Matching is by course id, lesson id and timestamp, because the NoteData and NoteInfo
        // objects are never the same instance.
        PbNoteUpload.NoteInfo noteInfo = findNoteInfo(noteData);
        if (noteInfo == null) {
            LogUtils.i(TAG, "noteInfo not in mNoteList");
            return;
        }
        LogUtils.i(TAG, "deleteNote, cid:%s, lid:%s, stamp:%s");
        // Only the in-memory pending list changes here; the note's DB row and file are left as
        // they are.
        noteList.remove(noteInfo);
    }

    /**
     * 查找某个笔记信息
     * @param noteData 笔记数据源
     * @return 笔记信息
     */
    private PbNoteUpload.NoteInfo findNoteInfo(CourseNoteDataMgr.NoteData noteData) {
        PbNoteUpload.NoteInfo noteInfo = null;
        // noteList is a CopyOnWriteArrayList, so this loop walks a snapshot and does not throw if
        // another thread adds or removes entries meanwhile.
        for (PbNoteUpload.NoteInfo item : noteList) {
            if (isSameNote(noteData, item)) {
                noteInfo = item;
                break;
            }
        }
        return noteInfo;
    }

    /* 判断两个笔记是否相同，比较课程id，课时id，时间戳
    *
    */
    private boolean isSameNote(CourseNoteDataMgr.NoteData noteData, PbNoteUpload.NoteInfo item) {
        // Two notes with the same course, lesson and timestamp count as one, and findNoteInfo
        // returns the first such entry.
        return noteData.getCourseId() == item.uint32_course_id.get() && noteData.getLessonId() == item.uint64_lesson_id.get() && noteData.getTimeStamp() == item.int64_relative_timestamp.get();
    }

    /* 下载笔记数据
    *
    */
    public void downloadNote(final int courseId, long lessonId, int termId, final IDownloadNoteCallback callback) {
        // NoteListFetchListener wraps the caller's callback together with this manager.
        NoteFetcher.fetchNoteList(courseId, lessonId, termId, new NoteListFetchListener(this, callback));
    }

    /**
     * 上传文件到cos
     * @param noteInfo 当前笔记数据
     * @param filePath 文件本地地址
     * @param cosPath 文件在cos上的地址
     * @param sign 签名
     * @param callback 上传完成的回调
     */
    final void uploadFile(final PbNoteUpload.NoteInfo noteInfo, final String filePath, final String cosPath, String sign, final IUploadNoteCallback callback) {
        Log.i(TAG, "filePath:" + filePath);
        Log.i(TAG, "mCOsPath:" + cosPath);
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(cosBucket);
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(filePath);
        putObjectRequest.setSign(sign);

        putObjectRequest.setInsertOnly("0");
        // CosUploadListener gets the file path, NoteInfo and callback so it can report each file's
        // outcome. The request then runs on a sub-thread through PutObjectTask, so uploadFile
        // returns before the transfer.
        putObjectRequest.setListener(new CosUploadListener(this, filePath, noteInfo, callback));
        ThreadMgr.postToSubThread(new PutObjectTask(this, putObjectRequest));
    }

    /**
     * 笔记上传成功之后，更新本地笔记状态为已完成
     * @param successList 已上传成功的笔记数据
     */
    public void uploadNoteState2Finished(List<PbNoteUpload.NoteInfo> successList) {
        if (successList == null || successList.isEmpty()) {
            return;
        }
        for (PbNoteUpload.NoteInfo item : successList) {
            if (item == null) {
                continue;
            }
            // Only a row still in state 34 with this course, lesson and timestamp is updated. Rows
            // already moved to 51, or missing, are skipped, so a repeated success list changes
            // nothing.
            final CourseNoteDataMgr.NoteData noteData = CourseNoteDBHelper.getInstance().readFirstSuitDataFromDBByState(item.uint32_course_id.get(), item.uint64_lesson_id.get(), item.int64_relative_timestamp.get(), 34);
            if (noteData == null) {// 没找到对应的笔记，就不更新
                continue;
            }
            noteData.setDownloadUrl(item.note_screen_shot.string_note_url.get());
            noteData.setNoteState(51);
            CourseNoteDBHelper.getInstance().saveToDB(noteData);
        }
    }

    public void autoUploadNote() {
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                //查询出所有待上传的笔记数据
                List<CourseNoteDataMgr.NoteData> noteDatas = CourseNoteDBHelper.getInstance().readFromDBByNoteState(0, 0L, 0L, 34);

                uploadNoteList(noteDatas);
            }
        });
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(autoUploadRunnable);
        autoUploadEnabled = false;
    }

    public void uploadNoteByCourseId(int courseId) {
        //如果当前内存笔记列表不为空，则可以直接上传从内存笔记列表上传，否则需要从DB读取上传
        if (!noteList.isEmpty()) {
            // The snapshot records exactly what was sent. removeAll later drops only those entries
            // and keeps any NoteInfo added while the request was in flight.
            final List<PbNoteUpload.NoteInfo> snapshot = new ArrayList<>();
            snapshot.addAll(noteList);
            // This branch does not use courseId: every pending NoteInfo in memory goes up,
            // whatever its course.
            NoteFetcher.uploadNote2Svr(noteList, new NoteFetcher.IUploadNote2SvrListener() {
                @Override
                public void onNoteUploaded(int errCode) {
                    if (errCode == 0) {
                        uploadNoteState2Finished(snapshot);
                        noteList.removeAll(snapshot);
                    }
                }
            });
        } else {
            //查询出待上传的笔记数据
            List<CourseNoteDataMgr.NoteData> noteDatas = CourseNoteDBHelper.getInstance().readFromDBByNoteState(courseId, 34);
            uploadNoteList(noteDatas);
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(autoUploadRunnable);
            autoUploadEnabled = false;
        }
    }

    private void uploadNoteList(final List<CourseNoteDataMgr.NoteData> noteDatas) {
        if (noteDatas == null || noteDatas.isEmpty()) {
            LogUtils.i(TAG, "note list is empty");
            return;
        }
        // Signs the same directory path as uploadNote, so one signature serves every file in the
        // batch.
        String fileId = String.format("/%s/%s/%s", cosAppId, cosBucket, cosDirPath);
        CosSignFetcher.getSignature(cosBucket, fileId, new CosSignFetcher.IFetchSignatureListener() {
            @Override
            public void onFetched(int errCode, String signature) {
                // A missing signature or non-zero errCode drops the whole batch. Nothing is
                // retried here, and the auto-upload timer stays as the callers left it.
                if (TextUtils.isEmpty(signature) || errCode != 0) {
                    LogUtils.i(TAG, "get signature failed");
                    return;
                }
                // Per-batch counter. It starts at 1 as a hold for the loop itself, goes up for each
                // upload started and down for each callback, whatever its errCode. When it reaches
                // 0, noteList is sent to the server.
                final AtomicInteger pending = new AtomicInteger(1);
                final IUploadNoteCallback batchCallback = new IUploadNoteCallback() {
                    @Override
                    public void onUploadFinished(int errCode) {
                        // Worked example: three files started raise pending from 1 to 4. Their
                        // three callbacks bring it to 1, and the release call after the loop
                        // brings it to 0, which sends noteList. Whichever decrement hits 0 first,
                        // the send happens once.
                        if (pending.decrementAndGet() == 0) {
                            final List<PbNoteUpload.NoteInfo> snapshot = new ArrayList<>();
                            snapshot.addAll(noteList);
                            NoteFetcher.uploadNote2Svr(noteList, new NoteFetcher.IUploadNote2SvrListener() {
                                @Override
                                public void onNoteUploaded(int errCode) {
                                    if (errCode == 0) {
                                        uploadNoteState2Finished(snapshot);
                                        noteList.removeAll(snapshot);
                                    }
                                }
                            });
                        }
                    }
                };
                // Notes whose file no longer exists are skipped and never counted, so they do not
                // hold the batch open.
                for (CourseNoteDataMgr.NoteData item : noteDatas) {
                    PbNoteUpload.NoteInfo noteInfo = parseDate2Info(item);
                    if (noteInfo == null) {
                        LogUtils.i(TAG, "note info is null");
                        return;
                    }
                    final File file = new File(item.getStoragePath());
                    if (!file.exists()) {
                        LogUtils.i(TAG, "上传文件不存在");
                        continue;
                    }
                    // Breaking here still reaches the release call after the loop, so uploads
                    // already started in this batch still lead to one server send.
                    if (signatureExpired) {
                        LogUtils.i(TAG, "签名已失效");
                        ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                autoUploadNote();
                            }
                        });
                        break;
                    }

                    // Only the file name is kept: a local file "a.png" becomes "android/a.png" in
                    // the bucket.
                    String cosPath = cosDirPath+file.getName();
                    // The counter goes up before uploadFile. A callback that fires at once
                    // therefore cannot drop it to 0 while the loop is still running.
                    pending.incrementAndGet();
                    uploadFile(noteInfo, item.getStoragePath(), cosPath, signature, batchCallback);
                }
                // Releases the hold taken for the loop itself.
                batchCallback.onUploadFinished(0);
            }
        });
    }

    //将笔记数据解析为笔记协议数据
    public PbNoteUpload.NoteInfo parseDate2Info(CourseNoteDataMgr.NoteData noteData) {
        PbNoteUpload.NoteInfo noteInfo = new PbNoteUpload.NoteInfo();
        // The account id string is parsed to a long, with 0L passed as the default.
        noteInfo.uint64_uin.set(Utils.parseLong(noteData.getAccountId(), 0L));
        noteInfo.uint32_user_role.set(noteData.getUserRole());
        noteInfo.uint32_note_type.set(noteData.getNoteType());
        noteInfo.string_nick_name.set(noteData.getNickName());
        noteInfo.uint32_course_id.set(noteData.getCourseId());
        noteInfo.uint64_lesson_id.set(noteData.getLessonId());
        noteInfo.uint32_term_id.set(noteData.getTermId());
        noteInfo.int64_relative_timestamp.set(noteData.getTimeStamp());
        noteInfo.uint32_upload_type.set(noteData.getUploadSource());
        noteInfo.string_note_id.set(noteData.getNoteId());
        return noteInfo;
    }

    /**
     * 笔记下载接口
     */
    public interface IDownloadNoteCallback {
        void onDownloadSuccess(int lessonIndex, List<PbNoteUpload.NoteInfo> data);

        void onDownloadFailed(int lessonIndex, String msg);
    }

    /**
     * 笔记上传接口
     */
    public interface IUploadNoteCallback {
        /**
         * batchCallback in uploadNoteList ignores this errCode: failed and successful file uploads
         * both count toward sending noteList.
         */
        void onUploadFinished(int errCode);
    }

    /**
     * 模块被释放的时候调用
     */
    @Override
    protected void onTerminate() {
        // Cancels the timer posted in the constructor, so autoUploadRunnable does not run after
        // the module is released.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(autoUploadRunnable);
        autoUploadEnabled = false;
    }
}
