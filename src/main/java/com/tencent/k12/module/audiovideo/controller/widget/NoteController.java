/*
 * Shows course notes in a horizontal RecyclerView, one page at a time. notes holds every note
 * received, and loadedCount is how many of them have been pushed into the NoteAdapter. Batches are
 * shown only up to loadedCount. When scrolling reaches the end, NoteScrollListener calls
 * loadMoreNotes, which appends the next 20. Single inserts skip paging and go straight into the
 * adapter.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.courselesson.HackyLinearLayoutManager;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.note.NoteAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoteController {
    private static final String TAG = "NoteController";

    private Context context;
    RecyclerView recyclerView;
    private NoteAdapter adapter;
    private List<CourseNoteDataMgr.NoteData> notes = new ArrayList<>();
    /**
     * Starts at one page of 20 before any note exists; insertNoteListToList clamps it down to
     * notes.size().
     */
    private int loadedCount = 20;
    private ClassroomMsgSession.ClassroomInfoHolder infoHolder;

    public NoteController(Context context, RecyclerView rvNotes) {
        this.context = context;
        recyclerView = rvNotes;
        setupRecyclerView();
    }

    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
        this.infoHolder = infoHolder;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new HackyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NoteAdapter.SpacesItemDecoration(Utils.dp2px(8.f)));

        adapter = new NoteAdapter();
        adapter.setIsLive(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new NoteScrollListener(this));
    }

    public void insertNoteToList(CourseNoteDataMgr.NoteData note) {
        if (note == null) {
            return;
        }
        addNoteToAdapter(note);
        notes.add(note);
        // This note is already in the adapter, so the count of shown notes grows with it.
        ++loadedCount;
        adapter.notifyDataSetChanged();
    }

    public void insertNoteListToList(List<CourseNoteDataMgr.NoteData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only indices start to loadedCount are shown now; an empty list receiving 50 notes shows
        // items 0-19 and leaves 30 for loadMoreNotes, while a batch arriving when loadedCount
        // equals start shows nothing until scrolling loads more.
        int start = notes.size();
        notes.addAll(list);
        if (loadedCount > notes.size()) {
            loadedCount = notes.size();
        }
        for (int index = start; index < loadedCount; ++index) {
            addNoteToAdapter(notes.get(index));
        }
        adapter.notifyDataSetChanged();
    }

    private void addNoteToAdapter(CourseNoteDataMgr.NoteData note) {
        if (note == null) {
            return;
        }
        adapter.add(note);
    }

    /**
     * loadedCount is left as it is; the next batch clamps it to the new list size.
     */
    public void clear() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        notes.clear();
    }

    /**
     * Returns the backing list itself, so callers that modify it change what paging sees.
     */
    public List<CourseNoteDataMgr.NoteData> getNoteList() {
        return notes;
    }

    /**
     * For example, with 50 notes and 20 loaded, this adds items 20-39 and sets loadedCount to 40;
     * the next call adds the last 10, and later calls return early.
     */
    final void loadMoreNotes() {
        if (loadedCount >= notes.size()) {
            return;
        }
        int count = 20;
        if (20 > notes.size() - loadedCount) {
            count = notes.size() - loadedCount;
        }
        for (int index = loadedCount; index < (loadedCount + count); ++index) {
            addNoteToAdapter(notes.get(index));
        }
        loadedCount += count;
        adapter.notifyDataSetChanged();
    }
}
