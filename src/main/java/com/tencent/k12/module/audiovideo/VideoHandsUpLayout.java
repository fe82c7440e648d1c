/*
 * A compound hands-up view that inflates video_hands_up_layout into itself, makes itself the click
 * listener for its children, and lets the student switch their camera off and on through the
 * attached EduSession. The cameraClosed flag is shared: onClick reads and flips it, and the
 * close-camera EventBus event also sets it. setEduSession must be called before the video text can
 * be clicked. registerEventBus must be called before the teacher-change and close-camera events
 * are delivered here.
 */
package com.tencent.k12.module.audiovideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.EventBusEvent;
import com.tencent.k12.module.audiovideo.session.EduSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoHandsUpLayout extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "VideoHandsUpLayout";

    private LinearLayout talkLayout, waitLayout;
    private TextView videoText, waitText;

    public OnClickListener clickListener;
    /**
     * onClick calls this without a null check, so it must be set through setEduSession before the
     * video text is clicked.
     */
    public EduSession session;

    public VideoHandsUpLayout(Context context) {
        super(context);
        // The same layout is inflated in all three constructors, and children are looked up later
        // in onFinishInflate rather than here.
        inflate(context, R.layout.video_hands_up_layout, this);
    }

    public VideoHandsUpLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.video_hands_up_layout, this);
    }

    public VideoHandsUpLayout(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        inflate(context, R.layout.video_hands_up_layout, this);
    }

    /**
     * The isRegistered check makes repeated calls harmless, so it can be called on every teardown
     * path.
     */
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The guard avoids a second register of the same subscriber, which EventBus rejects.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Each lookup is null-checked before the listener is set, so layouts missing an id do not
     * crash here.
     */
    private void initViews() {
        videoText = (TextView) findViewById(R.id.handsup_video);
        if (videoText != null) {
            videoText.setOnClickListener(this);
        }

        waitLayout = (LinearLayout) findViewById(R.id.handsup_wait_rl);
        if (talkLayout != null) {
            waitLayout.setOnClickListener(this);
        }
        waitText = (TextView)findViewById(R.id.handsup_wait_text);
        talkLayout = (LinearLayout) findViewById(R.id.handsup_talk_rl);
        if (talkLayout != null) {
            talkLayout.setOnClickListener(this);
        }
    }

    public void setEduSession(EduSession session) {
        this.session = session;
    }

    /**
     * Delivered on the main thread, so the view can be made visible directly when the teacher
     * changes.
     */
    @Subscribe(names = "ev_teacher_change", threadMode = ThreadMode.MAIN)
    public void eventTeacher(EventBusEvent event) {
        if (videoText != null) {
            videoText.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts false, so the first click on the video text takes the close branch.
     */
    boolean cameraClosed;
    /**
     * Only the flag changes here; the label is not updated, so the next click goes to the reopen
     * branch.
     */
    @Subscribe(names = "ev_close_camera", threadMode = ThreadMode.MAIN)
    public void eventCloseCamera(EventBusEvent event) {
        cameraClosed = true;
    }

    public void hideHandUpIcon(boolean onStage, boolean inHandsUp, boolean inHandsUpMode) {
    }

    public void showHandUpIcon(boolean onStage, boolean inHandsUp, boolean inHandsUpMode) {
    }

    public void handsUpAppearToLine() {
        LogUtils.d(TAG, "handsUpAppearToLine");
    }

    /**
     * Unlike initViews, there is no null guard, so handsup_video must exist in the layout.
     */
    public void setText(String txt) {
        videoText.setText(txt);
    }

    public void handsUpLineToWait() {
        LogUtils.d(TAG, "handsUpLineToWait");
    }

    public void handsUpWaitToTalk() {
        LogUtils.d(TAG, "handsUpWaitToTalk");
    }

    /**
     * Only inHandsUp is read: the toast shows only if the student currently has a hand raised.
     */
    public void teacherCancelHandsUp(boolean onStage, boolean inHandsUp, boolean inHandsUpMode) {
        LogUtils.d(TAG, "teacherCancelHandsUp");
        if (inHandsUp) {
            MiscUtils.showToast(R.string.handsup_cancel_all_state);
        }
    }

    public void cancelAllHandsup(boolean onStage, boolean inHandsUp, boolean inHandsUpMode) {
        LogUtils.d(TAG, "cancelAllHandsup");
    }

    /**
     * Only handsup_video is handled; clicks on the wait or talk layouts reach this method but
     * match no case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.handsup_video:
                // Trace: with cameraClosed false, the label becomes the open-camera text, the flag
                // turns true and the camera closes. The next click shows the close-camera text,
                // asks the session to open mic and camera, then clears the flag.
                if (!cameraClosed) {
                    setText("打开摄像头");
                    cameraClosed = true;
                    session.closeCamera();
                } else {
                    setText("关闭摄像头");
                    session.requestOpenMicAndCamera();
                    cameraClosed = false;
                }
                break;
        }
    }
}
