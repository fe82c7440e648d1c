/*
 * Drives note taking inside a live classroom: a note button, a collapsible list of notes and an
 * add-note guide image, all looked up from the hosting activity's layout. bindViews must run
 * first, because it fetches those views and creates the NoteController that loadNotes fills from
 * the local note database. saveNote turns a captured bitmap into a note keyed by course, lesson
 * and time offset, hands it to the note data manager with a change listener, and reports the
 * click. The show and hide methods keep the button, the open-note row, the list and its
 * placeholder in step with each other.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.controller.widget.NoteController;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.note.CourseNoteDBHelper;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.NoteMgr;

import java.util.ArrayList;

/**
 * 直播间的做笔记逻辑
 */
public class LiveNoteControl {

    private static final String LOG_TAG = "LiveNoteControl";

    /**
     * Must be a ClassroomActivity, because saveNote casts it to read the lesson's request info,
     * title and index.
     */
    AppCompatActivity activity;

    @EduCourseMode
    private int courseMode;

    static long pollIntervalMillis = 1000L;
    static int pollRetryCount = 300;

    private ImageView noteButton = null;
    private View openNoteLayout = null;

    /**
     * Created by the first saveNote for the current course id and reused afterwards.
     */
    CourseNoteDataMgr noteDataMgr = null;

    private View noteContainer = null;

    private RecyclerView noteRecyclerView;
    NoteController noteController;

    private View notePlaceholder = null; //笔记列表收起时的占位
    private ImageView openNoteArrow; //收起笔记箭头
    private ImageView guideImage; //添加笔记新手引导


    final public static String GUIDE_ADD_NOTE_KEY = "guide_add_note_live";
    public final static String GUIDE_FLAG_VALUE = "1";
    long lastNoteTime = 0;
    EventObserver noteObserver = new NoteListObserver(this, null);

    LiveNoteControl(AppCompatActivity activity, int courseMode) {
        this.activity = activity;
        this.courseMode = courseMode;
    }

    /**
     * 绑定和初始化所有的View
     */
    void bindViews(ClassroomMsgSession.ClassroomInfoHolder holder) {
        noteButton = (ImageView) findViewById(R.id.btn_note);
        guideImage = (ImageView) findViewById(R.id.iv_guide_note);
        noteButton.setOnClickListener(new NoteAddClickListener(this));

        openNoteLayout = findViewById(R.id.ll_open_note);
        openNoteLayout.setOnClickListener(new NoteOpenClickListener(this));

        noteContainer = findViewById(R.id.ll_note_recyclerview_container);
        noteRecyclerView = (RecyclerView) findViewById(R.id.rv_note_recyclerview);
        noteController = new NoteController(activity, noteRecyclerView);
        noteController.setInfoHolder(holder);
        openNoteArrow = (ImageView) findViewById(R.id.open_note_arrow);
        notePlaceholder = findViewById(R.id.fl_note_placeholder);
    }

    /**
     * 展开或者收起笔记栏
     */
    final void toggleNoteVisibility() {
        if (noteContainer == null) {
            return;
        }
        // GONE means collapsed, so the list expands; VISIBLE or INVISIBLE both count as open, so
        // the list collapses.
        if (noteContainer.getVisibility() == View.GONE) {
            expandNote();
        } else {
            collapseNote();
        }
    }

    private void expandNote() {
        noteContainer.setVisibility(View.VISIBLE);
        openNoteArrow.setImageResource(R.drawable.note_arrow_down);
        notePlaceholder.setVisibility(View.GONE);
    }

    /**
     * Collapsing also hides the open-note row, leaving only the placeholder where the list was.
     */
    private void collapseNote() {
        noteContainer.setVisibility(View.GONE);
        openNoteArrow.setImageResource(R.drawable.note_arrow_up);
        openNoteLayout.setVisibility(View.GONE);
        notePlaceholder.setVisibility(View.VISIBLE);
    }

    public interface FirstAddNoteCallback {
        void onCompleted();
    }

    /**
     * 保存笔记（直播）
     */
    void saveNote(Bitmap bm) {
        EduSession.RequestInfo requestInfo = ((ClassroomActivity) activity).getClassRoomInfo();
        // planClassBeginTime is in seconds, so it is scaled to milliseconds. For example, a
        // planned start of 1,000 s and a clock of 1,005,000 ms give an offset of 5,000 ms into the
        // class.
        long offset = KernelUtil.currentTimeMillis() - requestInfo.planClassBeginTime * 1000L;
        String title = ((ClassroomActivity) activity).getLessonTitle();
        int NoteIndex = ((ClassroomActivity) activity).getLessonIndex();
        if (noteDataMgr == null) {
            noteDataMgr = new CourseNoteDataMgr(requestInfo.courseId);
        }
        // An existing note at the same course, lesson and offset is reused and overwritten;
        // otherwise a new one is created with the course mode.
        CourseNoteDataMgr.NoteData noteData = noteDataMgr.getNoteData(requestInfo.courseId, requestInfo.lessonId, offset);
        if (noteData == null) {
            noteData = new CourseNoteDataMgr.NoteData(requestInfo.courseId, requestInfo.lessonId, offset, requestInfo.courseMode);
        }
        noteData.setNoteType(3);
        noteData.setLessonTitle(title);
        noteData.setLessonIndex(NoteIndex);
        long now = KernelUtil.currentTimeMillis() / 1000L;
        // Here the clock is compared in seconds, so canVod becomes true only once the current
        // second is past classBeginTime; at exactly that second it stays false.
        boolean isCanVod = now > requestInfo.classBeginTime;
        noteData.setCanVod(isCanVod);
        noteData.setNoteState(34);
        noteData.setTermId(requestInfo.termId);
        noteData.setUploadSource(0);
        // The bitmap goes in with a NoteDataChangedListener that holds this control, the note and
        // the request info.
        noteData.setBitmap(bm, true, new NoteDataChangedListener(this, noteData, requestInfo));

        // The report carries the same offset as ext1, so the logged click matches the saved note's
        // time position.
        Report.k12Builder()
                .setModuleName("Livenote")
                .setAction(Report.Action.CLICK)
                .setTarget("summit")
                .setCourseId(requestInfo.courseId)
                .setTermId(requestInfo.termId)
                .setTaskId(requestInfo.taskId)
                .setExt1(String.valueOf(offset))
                .submit("note_signclick");
    }

    final void checkFirstAddNoteGuide() {
        // 判断是否弹框提示添加笔记
        UserDB.readValueAsync(new AddNoteDbCallback(this), "guide_first_add_note_live");
    }

    void uploadNote(int courseId) {
        NoteMgr.getInstance().uploadNoteByCourseId(courseId);
    }

    void loadNotes(EduSession.RequestInfo classInfo) {

        // Reads all stored notes for the lesson directly on the calling thread, then hands them to
        // the controller created in bindViews.
        ArrayList<CourseNoteDataMgr.NoteData> liveNotes = CourseNoteDBHelper.getInstance().readFromDB(classInfo.courseId, classInfo.lessonId);

        noteController.insertNoteListToList(liveNotes);
    }

    void hideAddNoteGuide() {
        // Only a visible guide is hidden, and only then is guide_add_note_live written as 1.
        if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
            guideImage.setVisibility(View.GONE);
            UserDB.writeValueAsync(null, GUIDE_ADD_NOTE_KEY, GUIDE_FLAG_VALUE);
        }
    }

    void hideNoteButton() {
        if (noteButton != null && noteButton.getVisibility() == View.VISIBLE) {
            noteButton.setVisibility(View.GONE);
        }
    }

    void showNoteButton() {
        if (noteButton != null && noteButton.getVisibility() != View.VISIBLE) {
            noteButton.setVisibility(View.VISIBLE);
        }
    }

    void hideNotePanel() {
        // Acts only when the list is not currently VISIBLE. It then hides the open row and resets
        // the panel to its collapsed state.
        if (noteContainer != null && noteContainer.getVisibility() != View.VISIBLE) {
            openNoteLayout.setVisibility(View.GONE);
            collapseNote();
        }
    }

    void collapseNoteIfOpen() {
        // Unlike hideNotePanel, this collapses the panel whatever the list's current visibility,
        // as long as the views are bound.
        if (noteContainer != null) {
            openNoteLayout.setVisibility(View.GONE);
            collapseNote();
        }
    }

    void showNotePanel() {
        // Opens the row in its collapsed form: the placeholder is shown, the list is hidden and
        // the arrow points up. It requires bindViews, because the arrow and the row are not
        // null-checked.
        notePlaceholder.setVisibility(View.VISIBLE);
        if (noteContainer != null && noteContainer.getVisibility() != View.GONE) {
            noteContainer.setVisibility(View.GONE);
        }
        openNoteArrow.setImageResource(R.drawable.note_arrow_up);
        openNoteLayout.setVisibility(View.VISIBLE);
    }

    boolean isNotePanelShown() {
        // True only when both the open row and the list itself are visible; a collapsed panel with
        // only the row showing returns false.
        return openNoteLayout != null && openNoteLayout.getVisibility() == View.VISIBLE
                && noteContainer != null && noteContainer.getVisibility() == View.VISIBLE;
    }

    private View findViewById(int viewId) {
        return activity.findViewById(viewId);
    }
}
