/*
 * Static helpers that open a dialog browsing the picture notes of one lesson, starting at a chosen
 * note. showNotePicDialog finds the note in the database, builds a PicGalleryView over the
 * lesson's images and wires listeners that dismiss the dialog on a tap or when the page runs past
 * the note list. The static noteList and noteDeleted fields are shared state: loadImageUrls fills
 * the list, the long-click and delete listeners read and shrink it, and the dismiss listener
 * publishes it.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.module.note.CourseNoteDBHelper;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.CourseNoteDataMgr.NoteData;

import java.util.ArrayList;

/**
 * 此工具类是用于查看图片笔记
 *
 */
public class NotePicBrowserDialogUtils {

    /**
     * Notes of the lesson on screen, replaced by each load; the long-click and page listeners
     * index it by gallery page.
     */
    static ArrayList<CourseNoteDataMgr.NoteData> noteList;
    /**
     * Set by a deletion in the gallery; the dismiss listener reads it to decide what to send.
     */
    static boolean noteDeleted = false;

    /**
     * 图片查看界面
     */
    private static PicGalleryView createGalleryView(
            Context context, NoteData data, boolean isSimpleUI, IPicDeleteListener deleteListener, IPicTabListener tabLinstener) {
        if (data == null) {
            return null;
        }
        // Java evaluates arguments left to right, so loadImageUrls fills noteList for this lesson
        // before getNoteIndex runs, and getNoteIndex then skips a second database read.
        PicGalleryView picGalleryView = new PicGalleryView(context, loadImageUrls(data.getCourseId(), data.getLessonId()), getNoteIndex(data));
        picGalleryView.showIndicator(isSimpleUI);
        picGalleryView.setIPicTabListener(tabLinstener);
        picGalleryView.setOnLongClickListener(new NotePicLongClickListener(picGalleryView, context, deleteListener));
        return picGalleryView;
    }

    /**
     * 图片笔记查看接口
     */
    public static void showNotePicDialog(Context context, int courseId, long lessonId, String noteId, final IPicDeleteListener deleteListener) {
        NoteData data = findNoteData(courseId, lessonId, noteId);
        if (data == null) {
            return;
        }

        final BaseDialog dialog = new BaseDialog(context, R.style.CustomDialogQui);
        PicGalleryView picGalleryView = createGalleryView(context, data, true, deleteListener, new DialogDismissTabListener(dialog));
        picGalleryView.setOnPageChangeListener(new DialogDismissPageListener(dialog));
        dialog.setContentView(picGalleryView);
        dialog.setOnDismissListener(new NoteChangeNotifyListener());
        dialog.show();
    }

    /**
     * 加载课程图片集合
     */
    private static ArrayList<String> loadImageUrls(int courseId, long lessonId) {
        ArrayList<String> imageUrls = new ArrayList<String>();

        // The shared list is overwritten even with a null or empty result.
        noteList = CourseNoteDBHelper.getInstance().readFromDB(courseId, lessonId);
        if (noteList == null || noteList.isEmpty()) {
            // Null is passed on as is; the pager adapter then keeps its own empty list and shows
            // no pages.
            return null;
        }

        for (NoteData noteData : noteList) {
            // The download URL is preferred and the storage path is the fallback; a note with
            // neither gets no page.
            String downloadUrl = noteData.getDownloadUrl();
            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = noteData.getStoragePath();
            }

            if (TextUtils.isEmpty(downloadUrl)) {
                continue;
            }

            imageUrls.add(downloadUrl);
        }

        return imageUrls;
    }

    /**
     * Finds the position of data in noteList by timestamp, reloading the list when it is missing
     * or holds another course or lesson; returns 0 when nothing matches.
     */
    private static int getNoteIndex(NoteData data) {
        if (data == null) return 0;
        if (noteList == null || noteList.isEmpty() ||
                noteList.get(0).getCourseId() != data.getCourseId() || noteList.get(0).getLessonId() != data.getLessonId()) {
            noteList = CourseNoteDBHelper.getInstance().readFromDB(data.getCourseId(), data.getLessonId());
        }

        if (noteList == null || noteList.isEmpty()) return 0;
        for (int i = 0; i < noteList.size(); i++) {
            long minUnit = noteList.get(i).getTimeStamp();
            long targetMinUint = data.getTimeStamp();

            // Type 1 timestamps are scaled by 1000 on both sides, so a type 1 note stamped 65
            // matches another note stamped 65000.
            if (noteList.get(i).getNoteType() == 1) {
                minUnit = minUnit * 1000;
            }

            if (data.getNoteType() == 1) {
                targetMinUint = targetMinUint * 1000;
            }

            if (minUnit == targetMinUint) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Reads the lesson straight from the database and returns the first non-null note whose id
     * equals noteId, or null.
     */
    private static CourseNoteDataMgr.NoteData findNoteData(int courseId, long lessonId, String noteId) {
        ArrayList<CourseNoteDataMgr.NoteData> noteDataList = CourseNoteDBHelper.getInstance().readFromDB(courseId, lessonId);
        if (noteDataList == null || noteDataList.isEmpty()) {
            return null;
        }

        for (CourseNoteDataMgr.NoteData data : noteDataList) {
            if (data != null && data.getNoteId().equals(noteId)) {
                return data;
            }
        }

        return null;
    }
}
