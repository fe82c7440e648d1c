/*
 * Fallback for a failed note download. It reads the lesson's notes from the local database and
 * passes them to the note helper, reaching both the lesson and the control through the
 * DownloadNoteCallback that posted it.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.module.note.CourseNoteDBHelper;

import java.util.List;

class ReloadLocalNotesTask implements Runnable {
	ReloadLocalNotesTask(DownloadNoteCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		List localNotes = CourseNoteDBHelper.getInstance().readFromDB(parent.lessonInfo.uint32_course_id.get(), parent.lessonInfo.uint64_lesson_id.get());
		// An empty or null result leaves the helper uncalled.
		if (localNotes == null || localNotes.isEmpty()) {
			return;
		}
		if (parent.control.noteHelper != null) {
			parent.control.noteHelper.setNoteInfo(0, localNotes);
		}
	}

	final DownloadNoteCallback parent;
}
