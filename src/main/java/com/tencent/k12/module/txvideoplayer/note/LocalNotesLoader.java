/*
 * Loads the lesson's stored notes from the local database, using its course and lesson ids, and
 * passes them to the control's note helper with 0 as the first argument.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.module.note.CourseNoteDBHelper;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

class LocalNotesLoader implements Runnable {
	LocalNotesLoader(VodNoteControl pControl, PbLessonInfo.LessonInfo pLessonInfo) {
		this.control = pControl;
		this.lessonInfo = pLessonInfo;
	}

	@Override
	public void run() {
		List localNotes = CourseNoteDBHelper.getInstance().readFromDB(this.lessonInfo.uint32_course_id.get(), this.lessonInfo.uint64_lesson_id.get());
		// When there are no stored notes, the helper is not called at all.
		if (localNotes == null || localNotes.isEmpty()) {
			return;
		}
		// The helper is checked only after the database read, so the read runs even when there is
		// no helper.
		if (this.control.noteHelper != null) {
			this.control.noteHelper.setNoteInfo(0, localNotes);
		}
	}

	final VodNoteControl control;
	final PbLessonInfo.LessonInfo lessonInfo;
}
