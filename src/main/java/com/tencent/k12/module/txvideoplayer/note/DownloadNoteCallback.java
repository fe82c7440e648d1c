/*
 * Receives the result of a server note download for one lesson and moves the follow-up work onto
 * the sub-thread handler. On failure it posts ReloadLocalNotesTask to fall back to the notes
 * stored in the local database. On success it posts ApplyDownloadedNotesTask with the page and the
 * note list. Both tasks reach the control and the lesson info through this callback's fields.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.note.NoteMgr;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.List;

/**
 * 从服务端拉下笔记后的回调
 */
class DownloadNoteCallback implements NoteMgr.IDownloadNoteCallback {

	DownloadNoteCallback(VodNoteControl control, PbLessonInfo.LessonInfo lessonInfo) {
		this.control = control;
		this.lessonInfo = lessonInfo;
	}

	@Override
	public void onDownloadFailed(int errCode, String msg) {
		LogUtils.d("VodNoteControl", "download note failed, code is %d, msg is %s", errCode, msg);

		// 执行到此操作时，服务端因故无法返回，我们将执行本地拉取操作
		ThreadMgr.getInstance().getSubThreadHandler().post(new ReloadLocalNotesTask(this));
	}

	@Override
	public void onDownloadSuccess(int curPage, List<PbNoteUpload.NoteInfo> lsNotes) {
		// A null or empty page posts nothing, so neither the downloaded result nor the local
		// fallback reaches the note helper.
		if (lsNotes == null || lsNotes.isEmpty()) {
			return;
		}

		ThreadMgr.getInstance().getSubThreadHandler().post(new ApplyDownloadedNotesTask(this, curPage, lsNotes));
	}

	final VodNoteControl control;
	final PbLessonInfo.LessonInfo lessonInfo;

}
