/*
 * Horizontal pill with a play icon and a label showing a note's timestamp as HH:mm:ss. The
 * constructor builds the views from the given note, updateView swaps in another note and refreshes
 * the text, and clicks go to VideoTimeClickListener.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.note.CourseNoteDataMgr.NoteData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoTimeView extends LinearLayout {

    private Context context;
    NoteData noteData;
    private TextView timeText;


    public VideoTimeView(Context context, NoteData data) {
        super(context);
        this.context = context;
        this.noteData = data;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_video_pos);
        setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.icon_video_play);

        LinearLayout.LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER_VERTICAL;
        addView(iconView, llParams);

        timeText = new TextView(context);
        // A null note shows 00:00:00.
        if (noteData == null) {
            timeText.setText("00:00:00");
        } else {
            long targetMinUint = noteData.getTimeStamp();
            // Type 1 timestamps are multiplied by 1000 before formatting, the same scaling the
            // gallery uses when matching notes.
            if (noteData.getNoteType() == 1) {
                targetMinUint = targetMinUint * 1000;
            }
            timeText.setText(formatTime(targetMinUint));
        }
        timeText.setTextSize(14);
        timeText.setTextColor(context.getResources().getColor(R.color.white));
        llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER_VERTICAL;
        llParams.leftMargin = Utils.dp2px(2);
        addView(timeText, llParams);

        setOnClickListener(new VideoTimeClickListener(this));
    }

    /**
     * Ignores null, keeping the previous note and text.
     */
    public void updateView(NoteData data) {
        if (data == null) {
            return;
        }
        noteData = data;
        long targetMinUint = noteData.getTimeStamp();
        if (noteData.getNoteType() == 1) {
            targetMinUint = targetMinUint * 1000;
        }
        timeText.setText(formatTime(targetMinUint));
    }

    /**
     * Formats a millisecond count as a clock time by treating it as a date; subtracting 8 hours
     * means a device in a UTC+8 zone prints 3,725,000 ms as 01:01:05.
     */
    private String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        time = time - (1000 * 3600 * 8);
        return sdf.format(new Date(time));
    }
}
