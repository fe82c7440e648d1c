/*
 * Runs on the sub-thread handler after a non-empty page of notes arrives from the server. It reads
 * the lesson's locally stored notes in state 34, then hands the downloaded notes, that list when
 * non-empty, and the lesson's course mode to the control's note helper.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.module.note.CourseNoteDBHelper;

import java.util.List;

class ApplyDownloadedNotesTask implements Runnable {
	ApplyDownloadedNotesTask(DownloadNoteCallback parent, int curPage, List pNotes) {
		this.parent = parent;
		// Despite its name, resultCode holds the page number that the download callback passes in.
		this.resultCode = curPage;
		this.notes = pNotes;
	}

	@Override
	public void run() {
		// 如果用户在client上已删除某条笔记，并且该笔记进入调用层的操作队列，拉取时又在服务端拉下此笔
		// 记，这种情况下需过滤掉这些已删除的笔记
		List toBeDeleted = CourseNoteDBHelper.getInstance().readFromDBByNoteState(
				parent.lessonInfo.uint32_course_id.get(),
				parent.lessonInfo.uint64_lesson_id.get(),
				34);

		// The helper can be null, so nothing is applied in that case, though the database read
		// above has already run.
		if (parent.control.noteHelper == null) {
			return;
		}

		// If no notes are found in that state, the overload without the filter list is called.
		if (toBeDeleted != null && !toBeDeleted.isEmpty()) {
			parent.control.noteHelper.setNoteInfo1(this.resultCode, toBeDeleted, this.notes,
					parent.lessonInfo.course_mode.get());
		} else {
			parent.control.noteHelper.setNoteInfo1(this.resultCode, this.notes,
					parent.lessonInfo.course_mode.get());
		}
	}

	final DownloadNoteCallback parent;
	final int resultCode;
	final List notes;
}
