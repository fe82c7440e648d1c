/*
 * Builds a full-screen black dialog in code whose only view is the note's picture loaded from
 * storage. newInstants stores the note and both flags in fields; the click handler reads them to
 * decide whether a tap, which always closes the dialog, also opens the recorded video at the
 * note's time.
 */
package com.tencent.k12.module.courselesson;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.note.CourseNoteDataMgr;

/**
 * 课中笔记大图：点击图片时，可回放的非直播笔记跳到对应时间的回放，否则关闭
 */
public class NoteImgDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "NoteImgDialog";

    private CourseNoteDataMgr.NoteData noteData;
    private boolean canVod;
    private boolean isLive;

    public static NoteImgDialog newInstants(CourseNoteDataMgr.NoteData noteData, boolean canVod, boolean isLive) {
        NoteImgDialog dialog = new NoteImgDialog();
        dialog.noteData = noteData;
        dialog.canVod = canVod;
        dialog.isLive = isLive;
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(requireContext());
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no note or no stored picture the view stays black but still closes on tap.
        Bitmap bitmap = noteData == null ? null : noteData.loadPicFromStorage();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(this);
        dialog.setContentView(imageView);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        // Playback opens only for a non-null note, with playback allowed, outside a live session.
        if (noteData == null || !canVod || isLive) {
            return;
        }
        // 截图类型3的时间戳为毫秒，回放起点用秒
        long ts = noteData.getTimeStamp();
        if (noteData.getNoteType() == 3) {
            ts = ts / 1000;
        }
        // Example: a type 3 note at 125000 ms opens playback at startpos 125; other note types
        // pass their timestamp unchanged.
        LocalUri.openPage("recordvideo?lessonid=%d&startpos=%d&coursemode=%d", noteData.getLessonId(), ts, noteData.getCourseMode());
    }
}
