/*
 * Filters a downloaded note list down to the notes owned by the signed-in account and passes the
 * result to an IDownloadNoteCallback. A null or empty list is instead reported through
 * onDownloadFailed, together with the original result code.
 */
package com.tencent.k12.module.note;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取笔记内容之后的回调
 */
class NoteListFetchListener implements NoteFetcher.IGetNoteListListener {
    final NoteMgr mgr;
    final NoteMgr.IDownloadNoteCallback callback;

    NoteListFetchListener(NoteMgr mgr, NoteMgr.IDownloadNoteCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    @Override
    public void onFetched(int result, int nextOffset, List<PbNoteUpload.NoteInfo> list) {
        // NoteListCacheCallback and NoteDbReadCallback both report their failures as a null list,
        // so this check is what turns them into onDownloadFailed.
        if (list == null || list.isEmpty()) {
            LogUtils.i("NoteMgr", "download url is empty");
            if (callback != null) {
                callback.onDownloadFailed(result, "download url is empty");
            }
            return;
        }

        List<PbNoteUpload.NoteInfo> noteInfos = new ArrayList<>(list.size());
        for (PbNoteUpload.NoteInfo noteInfo : list) {
            // 检测笔记信息是否合法
            String noteUserUin = String.valueOf(noteInfo.uint64_uin.get());
            // The current account is looked up again for each note in the list.
            String curUserUin = AppRunTime.getInstance().getCurrentAccountData().getAccountId();

            // A note whose uin does not match is skipped; later notes are still checked.
            if (TextUtils.isEmpty(noteUserUin) || !noteUserUin.equals(curUserUin)) {
                LogUtils.i("NoteMgr", "note: uin is not matched. UserUin is %s, curUin is %s", noteUserUin, curUserUin);
                continue;
            }
            noteInfos.add(noteInfo);
        }

        // If no note passes the check, onDownloadSuccess still fires, but with an empty list.
        if (callback != null) {
            // The callback gets only the notes that passed the uin check.
            callback.onDownloadSuccess(nextOffset, noteInfos);
        }

    }
}
