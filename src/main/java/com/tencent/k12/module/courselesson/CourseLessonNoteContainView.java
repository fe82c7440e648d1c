/*
 * Shows one lesson's notes as a horizontal RecyclerView of CourseLessonNoteInfoCard items fed by
 * GalleryAdapter, under the lesson title and a notice that is visible only when the collection's
 * canVod is false. setNoteCollection stores the collection, and refreshView hands it to the
 * adapter. deleteBtnShown is shared state: onLongClicked flips it, and setDeleteBtnShow pushes it
 * to the adapter and to cards already bound. An ev_delete_note observer is added at construction
 * and removed in onStop. removeNoteData drops matching notes from the collection and reports the
 * result to the delete listener.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CourseLessonNoteContainView extends LinearLayout implements ICourseLessonActivityLifeCircleChanged {

    private static final String TAG = "CourseLessonNoteContainView";
    private RecyclerView recyclerView;
    private long lastTimeStamp = 0;
    CourseNoteDataMgr.NoteDataCollection noteDataCollection = null;
    private TextView lessonTitleView = null;
    LinearLayout cardContainer = null;
    private TextView noteNoticeView = null;
    /**
     * Current delete-button visibility, kept here so cards bound later by the adapter get the same
     * state as cards already on screen.
     */
    boolean deleteBtnShown = false;

    OnNoteDataDeleteListener dataDeleteListener = null;
    OnNoteViewClickListener viewClickListener = null;

    private GalleryAdapter galleryAdapter;

    /**
     * Field initializers run before the constructor body calls initView, so the observer handed to
     * addEventObserver is already created.
     */
    private EventObserver eventObserver = new NoteEventObserver(this, null);

    public CourseLessonNoteContainView(Context context) {
        super(context);
        initView(context);
    }

    public CourseLessonNoteContainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
        // Cards are recycled before the observer is removed. Registration happens only in initView
        // and onResume is empty, so once stopped this view receives no further ev_delete_note
        // events.
        doOnRecycle();
        EventMgr.getInstance().delEventObserver("ev_delete_note", eventObserver);
    }

    /**
     * Sets the listener that removeNoteData calls after each removal attempt that passes its null
     * checks.
     */
    public void setOnNoteDataChangedListener(OnNoteDataDeleteListener listener) {
        dataDeleteListener = listener;
    }

    public void setOnNoteViewClickListener(OnNoteViewClickListener listener) {
        viewClickListener = listener;
    }

    private void initView(Context context) {
        if (null == context) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_course_lesson_note, this);
        lessonTitleView = (TextView) findViewById(R.id.lesson_title);
        noteNoticeView = (TextView) findViewById(R.id.note_notice_view);
        setOrientation(VERTICAL);
        setOnClickListener(new NoteContainerClickListener(this));

        recyclerView = findViewById(R.id.note_container_listview);
        LinearLayoutManager linearLayoutManager = new HackyLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // noteDataCollection is still null at this point, so the adapter reports zero items until
        // setNoteCollection supplies data.
        galleryAdapter = new GalleryAdapter(getContext(), noteDataCollection);
        recyclerView.setAdapter(galleryAdapter);
        galleryAdapter.setOnNoteClickListener(new NoteInfoCardListener(this));

        recyclerView.setOnTouchListener(new NoteTouchListener(this));

        EventMgr.getInstance().addEventObserver("ev_delete_note", eventObserver);
    }

    /**
     * Edits the collection's list but does not notify the adapter, so the cards stay as drawn
     * until something rebinds them, for example setNoteCollection.
     */
    void removeNoteData(CourseNoteDataMgr.NoteData data) {
        if (null == data || null == noteDataCollection || null == noteDataCollection.getNoteDataList()) {
            return;
        }

        // An identical object is removed directly. Otherwise notes are matched by course id,
        // lesson id and timestamp.
        if (noteDataCollection.getNoteDataList().contains(data)) {
            noteDataCollection.getNoteDataList().remove(data);
        } else {
            ArrayList<CourseNoteDataMgr.NoteData> list = noteDataCollection.getNoteDataList();
            // Looping over an array copy lets matches be removed from the live list inside the
            // loop without a ConcurrentModificationException. Every matching note is removed, not
            // only the first.
            CourseNoteDataMgr.NoteData[] datalist = list.toArray(new CourseNoteDataMgr.NoteData[0]);
            for (CourseNoteDataMgr.NoteData noted : datalist) {
                if (null != noted) {
                    long ts1 = data.getTimeStamp();
                    long ts2 = noted.getTimeStamp();
                    // Type-1 timestamps are multiplied by 1000 before the comparison, so a type-1
                    // note with timestamp 5 matches a type-2 note with timestamp 5000.
                    if (data.getNoteType() == 1) {
                        ts1 *= 1000;
                    }
                    if (noted.getNoteType() == 1) {
                        ts2 *= 1000;
                    }
                    if (data.getCourseId() == noted.getCourseId()
                            && data.getLessonId() == noted.getLessonId() && ts1 == ts2) {
                        noteDataCollection.getNoteDataList().remove(noted);
                    }
                }
            }
        }
        // Called even when no note matched.
        if (null != dataDeleteListener) {
            dataDeleteListener.onNoteDataDeleted(noteDataCollection);
        }
    }

    public interface OnNoteDataDeleteListener {
        void onNoteDataDeleted(CourseNoteDataMgr.NoteDataCollection collection);
    }

    public interface OnNoteViewClickListener {
        void onNoteCardLongClicked();

        void onContainerClicked();
    }

    public void setNoteCollection(CourseNoteDataMgr.NoteDataCollection collection) {
        noteDataCollection = collection;
        refreshView();
    }

    /**
     * Visits only CourseLessonNoteInfoCard children of cardContainer and does nothing while
     * cardContainer is null. Cards inside the RecyclerView are not visited.
     */
    public void doOnRecycle() {
        if (null == cardContainer) {
            return;
        }
        int count = cardContainer.getChildCount();
        for (int index = 0; index < count; ++index) {
            View child = cardContainer.getChildAt(index);
            if (child instanceof CourseLessonNoteInfoCard) {
                CourseLessonNoteInfoCard infoCard = (CourseLessonNoteInfoCard) child;
                if (null != infoCard) {
                    infoCard.doOnRecycle();
                }
            }
        }
    }

    public void setDeleteBtnShow(boolean show) {
        deleteBtnShown = show;
        // 通知，遍历设置值。
        galleryAdapter.setCloseShowed(deleteBtnShown);
        // The flag reaches the adapter first so that cards bound later pick it up. The loop then
        // updates cards already laid out; findViewHolderForAdapterPosition returns null for
        // positions that are not, and those are skipped.
        int count = recyclerView.getAdapter().getItemCount();
        for (int index = 0; index < count; ++index) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null) {
                View child = null;
                child = viewHolder.itemView;
                if (child != null && (child instanceof CourseLessonNoteInfoCard)) {
                    CourseLessonNoteInfoCard infoCard = (CourseLessonNoteInfoCard) child;
                    if (null != infoCard) {
                        infoCard.setDeleteBtnShow(show);
                    }
                }
            }
        }
    }

    private void refreshView() {
        if (null == noteDataCollection) {
            LogUtils.i(TAG, "this collection data is null, cannot refresh ui");
            return;
        }
        String lessonTitle = noteDataCollection.getLessonTitle();
        ArrayList<CourseNoteDataMgr.NoteData> noteDataList = noteDataCollection.getNoteDataList();
        boolean isVod = noteDataCollection.canVod();
        if (null != noteNoticeView) {
            // The notice is GONE for collections that support VOD and visible for the rest.
            noteNoticeView.setVisibility(isVod ? View.GONE : VISIBLE);
        }
        if (null != lessonTitleView) {
            lessonTitleView.setText(lessonTitle);
        }
        galleryAdapter.setData(noteDataCollection);
        // notifyDataSetChanged makes the adapter rebind its rows with the new collection.
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a standalone card inside cardContainer, the same way GalleryAdapter binds a row but
     * with timestamp visibility passed in. It reads noteDataCollection.canVod(), so the collection
     * must be set before calling.
     */
    private void addNoteCard(CourseNoteDataMgr.NoteData data, boolean showTimeStamp) {
        if (null == data) {
            return;
        }

        if (null == cardContainer) {
            return;
        }
        CourseLessonNoteInfoCard card = new CourseLessonNoteInfoCard(getContext());
        card.setNoteData(data);
        card.setCanVod(noteDataCollection.canVod());
        long ts = data.getTimeStamp();
        if (data.getNoteType() == 1) {
            ts *= 1000;
        }
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        // Eight hours (8 × 3,600,000 ms) are subtracted before formatting in the default time
        // zone. For example, a type-1 timestamp of 90 becomes 90,000 ms, and with a UTC+8 default
        // zone the text is 00:01:30.
        Date date = new Date(ts - 8 * 3600000);
        String text = sf.format(date);

        card.setTimeStampText(text);
        // A negative timestamp hides the strip with INVISIBLE, keeping its space. Otherwise
        // showTimeStamp chooses between VISIBLE and GONE.
        if (ts < 0) {
            card.setTimeStampShow(false, false);
        } else {
            card.setTimeStampShow(showTimeStamp, true);
        }
        card.setDeleteBtnShow(deleteBtnShown);
        card.setOnNoteDeleteClickListener(new NoteCardListener(this, card));
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dp2px(3), 0, Utils.dp2px(3), 0);
        cardContainer.addView(card, params);
    }

    public void onLongClicked() {
        // Each call toggles: false becomes true, and bound cards then show their delete buttons.
        deleteBtnShown = !deleteBtnShown;
        setDeleteBtnShow(deleteBtnShown);
    }

    public void hidemNoteNoticeView() {
        if (null != noteNoticeView) {
            noteNoticeView.setVisibility(GONE);
        }
    }
}
