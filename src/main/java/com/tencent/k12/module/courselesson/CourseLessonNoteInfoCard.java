/*
 * Displays a single note as an image with a timestamp strip and a delete button. setNoteData binds
 * a note only when it differs from the current one, then loads the local file if there is a path,
 * or else the download URL through EduImageLoader with a placeholder. Tapping the image or the
 * timestamp either opens NoteImgDialog, when openDialog is set, or opens the playback page at the
 * note's position. A long press anywhere on the card reports onNoteLongClick, and the delete
 * button reports onNoteDelete with the current note. canVod, isLive and openDialog are set by the
 * owner and are read only when a tap happens.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.io.File;

public class CourseLessonNoteInfoCard extends LinearLayout {

    private static final String TAG = "CourseLessonNoteInfoCard";
    ImageView noteImageView = null;
    private TextView timeStampView = null;
    ImageView deleteBtn = null;
    CourseNoteDataMgr.NoteData noteData = null;
    private LinearLayout timeStampContainer = null;
    OnNoteClickListener noteClickListener = null;
    private boolean imageLoaded = false;
    private String storagePath = "";
    private String downloadUrl = "";
    private Bitmap bitmap = null;

    boolean canVod = false;
    /**
     * When true, taps on the image or timestamp open NoteImgDialog instead of playback.
     */
    boolean openDialog = false;

    public CourseLessonNoteInfoCard(Context context) {
        super(context);
        initView(context);
    }

    public CourseLessonNoteInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public interface OnNoteClickListener {
        void onNoteDelete(CourseNoteDataMgr.NoteData noteData);

        void onNoteClick();

        void onNoteLongClick();
    }

    public void setOpenDialog(boolean openDialog) {
        this.openDialog = openDialog;
    }

    private void initView(Context context) {
        if (null == context) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_note_info, this);
        noteImageView = (ImageView) findViewById(R.id.note_image);
        timeStampView = (TextView) findViewById(R.id.note_timestamp);
        timeStampContainer = (LinearLayout) findViewById(R.id.note_timestamp_container);
        deleteBtn = (ImageView) findViewById(R.id.note_delete_btn);
        setOrientation(VERTICAL);
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (null != deleteBtn) {
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != noteClickListener) {
                        // Passes the card's current note, which is still null if setNoteData never
                        // received data.
                        noteClickListener.onNoteDelete(noteData);
                    }
                }
            });
        }

        if (null != noteImageView) {
            noteImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (openDialog) {
                        NoteImgDialog dialog = NoteImgDialog.newInstants(noteData, canVod, isLive);
                        // The cast requires the card's context to be a FragmentActivity; any other
                        // context throws ClassCastException on tap.
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
                    } else {
                        jumpToPlayBack();
                    }
                }
            });

            noteImageView.setLongClickable(true);
            noteImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != noteClickListener) {
                        noteClickListener.onNoteLongClick();
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        if (null != timeStampContainer) {
            timeStampContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openDialog) {
                        NoteImgDialog dialog = NoteImgDialog.newInstants(noteData, canVod, isLive);
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
                    } else {
                        jumpToPlayBack();
                    }
                }
            });

            timeStampContainer.setLongClickable(true);
            timeStampContainer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != noteClickListener) {
                        noteClickListener.onNoteLongClick();
                    }
                    return true;
                }
            });
        }

        // The card itself also reports long presses, which covers areas outside the image and the
        // timestamp strip.
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != noteClickListener) {
                    noteClickListener.onNoteLongClick();
                }
                return true;
            }
        });
    }

    public void setCanVod(boolean canVod) {
        this.canVod = canVod;
    }

    public void setDeleteBtnShow(boolean show) {
        if (null != deleteBtn) {
            deleteBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void doOnRecycle() {
    }

    public void refreshUI() {
        if (null == noteData) {
            return;
        }

        // The local file takes priority over the URL. When both are empty, the image view keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(noteData.getStoragePath())) { // 先加载本地的图形
            loadLocalImage();
        } else if (!TextUtils.isEmpty(noteData.getDownloadUrl())) {
            loadImageFromUrl(noteData.getDownloadUrl());
        }
    }

    private void loadImageFromUrl(String url) {
        if (null != noteImageView) {
            // The same placeholder appears for an empty uri, while loading, and on failure.
            EduImageLoader.getInstance()
                    .load(url)
                    .showImageForEmptyUri(R.drawable.default_msg_pic)     //设置空uri时显示的图片
                    .showImageOnLoading(R.drawable.default_msg_pic)    //设置图片下载期间显示的图片
                    .showImageOnFail(R.drawable.default_msg_pic)   //设置加载失败时显示的图片
                    .display(noteImageView); //设置ImageView
        }
    }

    private void loadLocalImage() {
        if (null != noteData) {
            noteImageView.setImageBitmap(BitmapUtil.decodeBitmapDefault(noteData.getStoragePath()));
        }
    }

    public void setOnNoteDeleteClickListener(OnNoteClickListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (null == listener) {
            return;
        }
        noteClickListener = listener;
    }

    public void setTimeStampText(String text) {
        if (null != timeStampView) {
            timeStampView.setText(text);
        }
    }

    public void setTimeStampShow(boolean show, boolean canSet) {
        if (null != timeStampContainer) {
            // show=true gives VISIBLE. Otherwise canSet picks GONE, which frees the space, or
            // INVISIBLE, which keeps it; for example (false, false) gives INVISIBLE.
            timeStampContainer.setVisibility(show ? VISIBLE : (canSet ? GONE : INVISIBLE));
        }
    }

    public void setNoteData(CourseNoteDataMgr.NoteData data) {
        if (null == data) {
            return;
        }
        // When the incoming note isSame as the current one nothing changes, so rebinding the same
        // note does not reload its image.
        if (null == noteData || !noteData.isSame(data)) {
            noteData = data;
            // Cached for getBitmapFromStorage.
            storagePath = noteData.getStoragePath();
            downloadUrl = noteData.getDownloadUrl();
            refreshUI();
        }
    }

    /**
     * Needs noteData to be set. Type-3 timestamps are divided by 1000, so 90,500 becomes a start
     * position of 90. Other types pass through unchanged into the recordvideo page along with the
     * lesson id and course mode.
     */
    final void jumpToPlayBack() {
        long ts = noteData.getTimeStamp();
        if (noteData.getNoteType() == 3) {
            ts = ts / 1000;
        }
        LogUtils.i("回放入口", "笔记 jumpToPlayBack lesson id %s course mode %s", noteData.getLessonId(), noteData.getCourseMode());
        LocalUri.openPage("recordvideo?lessonid=%d&startpos=%d&coursemode=%d", noteData.getLessonId(), ts, noteData.getCourseMode());
    }

    /**
     * Returns null for an empty path, a missing file, or any exception during decoding; an
     * exception is also logged.
     */
    private Bitmap getBitmapFromStorage() {
        if (TextUtils.isEmpty(storagePath)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            File file = new File(storagePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(storagePath);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "load Pic Error which " + storagePath + e.toString());
            bitmap = null;
        }
        return bitmap;
    }

    public void setNoteImageViewBackground(Drawable drawable) {
        if (null != noteImageView) {
            noteImageView.setBackground(drawable);
        }
    }

    /**
     * Passed to NoteImgDialog together with canVod.
     */
    boolean isLive = false;

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }
}
