package com.tencent.k12.module.note;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbnoteupload.PbNoteUpload;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;

/**
 * 笔记数据和服务端交互 抓取
 *
 */
public class NoteFetcher {
    private static final String TAG = "NoteFetcher";

    /**
     * 笔记上传到服务器
     * @param noteInfos 笔记信息
     * @param listener 上传结果监听器
     */
    public static void uploadNote2Svr(List<PbNoteUpload.NoteInfo> noteInfos, IUploadNote2SvrListener listener) {
        // The list is passed on as given. Success or failure comes back only through the listener.
        PbNoteUpload.UploadNoteReq req = new PbNoteUpload.UploadNoteReq();
        req.rpt_note_info.set(noteInfos);
        new PBMsgHelper<PbNoteUpload.UploadNoteReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "UploadNote", req).getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "UploadNote", req, new NoteUploadResultCallback(listener));
    }

    /**
     * 从服务器请求笔记数据
     * @param courseId 课程id
     * @param lessonId 课时id
     * @param termId 期id
     * @param listener 笔记数据获取监听器
     */
    public static void fetchNoteList(int courseId, long lessonId, int termId, IGetNoteListListener listener) {
        PbPlaybackInfo.DownloadStudyNoteReq req = new PbPlaybackInfo.DownloadStudyNoteReq();
        req.uint32_course_id.set(courseId);
        req.uint64_lesson_id.set(lessonId);
        req.uint32_term_id.set(termId);

        // The course and lesson ids are handed to the callback so the response can be tied back to
        // this request.
        new PBMsgHelper()
                .getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "DownloadStudyNote", req, new NoteListCacheCallback(courseId, lessonId, listener));
    }

    /**
     * 把二进制数据写入持久化存储
     * @param key 写入key
     * @param val 写入值
     */
    static void writeBinaryValue(String key, byte[] val) {
        // Values are stored per account through KernelUtil.getAccountId(). No callback is passed,
        // so the result of the write is not reported.
        UserDB.writeBinaryUserValueAsync(null, key, val, KernelUtil.getAccountId());
    }

    /**
     * 从持久化存储中读取二进制buffer
     * @param key 读取key
     * @param cacheCallBack 回调
     */
    static void readBinaryValue(String key, IReadDBCallback cacheCallBack) {
        String account = KernelUtil.getAccountId();
        // The read is asynchronous. The result reaches cacheCallBack through DbBundleCallback, not
        // through a return value.
        UserDB.readBinaryValueAsync(new DbBundleCallback(cacheCallBack), key, account);
    }

    /**
     * 笔记数据获取接口
     */
    public interface IGetNoteListListener {

        /**
         * 返回笔记数据
         * @param sourceType 数据来源
         * @param errCode 错误码
         * @param noteInfos 笔记数据列表
         */
        void onFetched(int sourceType, int errCode, List<PbNoteUpload.NoteInfo> noteInfos);
    }

    /**
     * 笔记数据上传接口
     */
    public interface IUploadNote2SvrListener {
        /**
         * Called once per uploadNote2Svr call. errCode 0 means success to the callers in NoteMgr.
         */
        void onNoteUploaded(int errCode);
    }

}
