/*
 * Full-screen activity that shows a lesson's picture notes in a PicGalleryView on a black root
 * layout. onCreate reads course, lesson and note ids and a canvod flag from the intent and
 * registers an observer for loadNoteData, but builds no gallery itself; the observer finds the
 * note and calls showNotePic, which builds the gallery and, when canvod is true, overlays a
 * VideoTimeView. The activity keeps its own noteDataList, separate from the dialog helper's static
 * list, and removes the observer in onDestroy.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.module.note.CourseNoteDBHelper;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.CourseNoteDataMgr.NoteData;

import java.util.ArrayList;

/**
 * 图片浏览器
 *
 */
public class PicGalleryActivity extends BaseActivity {

    private static final String TAG = "PicGalleryActivity";

    private FrameLayout rootLayout;
    boolean initialized = false;
    /**
     * Created for the intent's course; findNoteData asks its in-memory collection before the
     * database.
     */
    CourseNoteDataMgr noteDataMgr;
    int courseId;
    long lessonId;
    String noteId;
    /**
     * When true, showNotePic adds the video time overlay to the gallery.
     */
    boolean canVod;

    /**
     * Built with the activity so initParams registers and onDestroy removes the very same
     * instance.
     */
    private EventObserver noteEventObserver = new NoteDataEventObserver(this);

    VideoTimeView timeView = null;

    /**
     * Filled by loadImageUrls and reused by getNoteIndex while it still holds the same course and
     * lesson.
     */
    ArrayList<CourseNoteDataMgr.NoteData> noteDataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportActionBar().hide();
        initParams();
    }

    private void initParams() {
        // Ids arrive as strings; missing or unparsable values become 0.
        courseId = Utils.parseInt(IntentUtils.safeGetStringFromIntent("courseid", getIntent()),0);
        lessonId = Utils.parseLong(IntentUtils.safeGetStringFromIntent("lessonid", getIntent()), 0L);
        noteId = IntentUtils.safeGetStringFromIntent("noteid", getIntent());
        // Anything but the text true, ignoring case, gives false, including a missing extra.
        canVod = Boolean.parseBoolean(IntentUtils.safeGetStringFromIntent("canvod", getIntent()));
        // Pairs with the removal in onDestroy; the observer holds a reference to this activity.
        EventMgr.getInstance().addEventObserver("loadNoteData", noteEventObserver);
        noteDataMgr = new CourseNoteDataMgr(courseId);
    }

    private PicGalleryView createGalleryView(Context context, NoteData data, boolean isSimpleUI, IPicTabListener tabLinstener) {
        // loadImageUrls is evaluated before getNoteIndex, so the index search reuses the list just
        // loaded; data must be non-null, which showNotePic checks.
        PicGalleryView picGalleryView = new PicGalleryView(context, loadImageUrls(data.getCourseId(), data.getLessonId()), getNoteIndex(data));
        picGalleryView.showIndicator(isSimpleUI);
        picGalleryView.setIPicTabListener(tabLinstener);
        picGalleryView.setOnLongClickListener(new NoteLongClickListener(this, picGalleryView, context));
        return picGalleryView;
    }

    /**
     * 图片笔记查看接口
     *
     */
    void showNotePic(Context context, NoteData data) {
        // A null note leaves the screen empty.
        if (data == null)
            return;

        PicGalleryView picGalleryView = createGalleryView(context, data, true, new FinishOnPicTabListener(this));

        if (canVod) {
            timeView = new VideoTimeView(context, data);
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Pins the time label to the bottom-right corner, 15 dp up from the bottom and 18 dp
            // in from the right.
            flParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            flParams.bottomMargin = Utils.dp2px(15);
            flParams.rightMargin = Utils.dp2px(18);
            picGalleryView.addView(timeView, flParams);
        }

        picGalleryView.setOnPageChangeListener(new NotePageChangeListener(this));
        rootLayout.addView(picGalleryView);
    }

    /**
     * 加载课程图片集合
     */
    private ArrayList<String> loadImageUrls(int courseId, long lessonId) {
        ArrayList<String> imageUrls = new ArrayList<String>();

        noteDataList = CourseNoteDBHelper.getInstance().readFromDB(courseId, lessonId);
        if (noteDataList == null || noteDataList.isEmpty()) {
            return null;
        }

        for (NoteData noteData : noteDataList) {
            // Unlike the dialog helper, the local storage path is preferred and the download URL
            // is the fallback; notes with neither get no page.
            String downloadUrl = noteData.getStoragePath();

            if (TextUtils.isEmpty(downloadUrl)) {
                downloadUrl = noteData.getDownloadUrl();
            }

            if (TextUtils.isEmpty(downloadUrl)) {
                continue;
            }

            imageUrls.add(downloadUrl);
        }

        return imageUrls;
    }

    /**
     * Same timestamp match as the dialog helper over this activity's list: type 1 stamps are
     * multiplied by 1000 before comparing, and 0 is returned when the list is empty or no note
     * matches.
     */
    private int getNoteIndex(NoteData data) {
        if (data == null) {
            return 0;
        }

        if (noteDataList == null || noteDataList.isEmpty() ||
                noteDataList.get(0).getCourseId() != data.getCourseId() || noteDataList.get(0).getLessonId() != data.getLessonId()) {
            noteDataList = CourseNoteDBHelper.getInstance().readFromDB(data.getCourseId(), data.getLessonId());
        }

        if (noteDataList == null || noteDataList.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < noteDataList.size(); i++) {
            long minUnit = noteDataList.get(i).getTimeStamp();
            long targetMinUint = data.getTimeStamp();

            if (noteDataList.get(i).getNoteType() == 1) {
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
     * Looks in the manager's in-memory collection first and reads the database only when that
     * gives no list at all; an empty list from the collection is not retried against the database
     * and yields null.
     */
    final CourseNoteDataMgr.NoteData findNoteData(int courseId, long lessonId, String noteId) {
        if (noteDataMgr == null) return null;
        CourseNoteDataMgr.NoteDataCollection collection = noteDataMgr.getNoteDataCollection(
                courseId, lessonId);
        ArrayList<CourseNoteDataMgr.NoteData> noteDataList = null;
        if (collection != null) {
            noteDataList = collection.getNoteDataList();
        }

        if (noteDataList == null) {
            noteDataList = CourseNoteDBHelper.getInstance().readFromDB(courseId, lessonId);
        }

        if (noteDataList == null || noteDataList.isEmpty()) {
            return null;
        }

        for (CourseNoteDataMgr.NoteData data : noteDataList) {
            if (data != null && data.getNoteId().equals(noteId)) {
                return data;
            }
        }

        // Logs the id taken from the intent, not the noteId argument.
        LogUtils.e(TAG, "don't have given noteId:%s", this.noteId);
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loadNoteData events from reaching this activity once it is destroyed.
        EventMgr.getInstance().delEventObserver("loadNoteData", noteEventObserver);
    }
}
