/*
 * Keeps the process-wide live and playback room states as static fields and gates entering a
 * classroom on them. isInLive and isInPlayback treat every state other than idle and closed as
 * being in the room. isEnableEnterClassRoom allows entry only when both states are idle or closed.
 * handleEnterClassroomWithLimitTime runs the entry callback at once if EduRequestInfoMgr reports
 * the last session closed. Otherwise it shows a waiting dialog, asks the manager to close the last
 * classroom, and leaves running the callback to DismissAndRunTask and LastSessionCloseListener.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;

public class ClassroomUtils {

    public final static int STATE_IDLE = 0;
    public final static int STATE_STARTING = 1;
    public final static int STATE_IN_CLASS = 2;
    public final static int STATE_BREAK = 3;
    public final static int STATE_ENDING = 4;
    public final static int STATE_CLOSED = 5;

    /**
     * Written by callers outside these methods. Both start idle, so entry is allowed until a room
     * state is set.
     */
    public static int liveState = STATE_IDLE;
    public static int playbackState = STATE_IDLE;

    /**
     * 是否正在直播
     */
    public static boolean isInLive() {
        if (liveState == STATE_CLOSED || liveState == STATE_IDLE) {
            LogUtils.d("ClassroomUtils", "is not in live room");
            return false;
        }
        return true;
    }

    public static boolean isInPlayback() {
        if (playbackState == STATE_CLOSED || playbackState == STATE_IDLE) {
            LogUtils.d("ClassroomUtils", "is not in playback room");
            return false;
        }
        return true;
    }

    public static EduCustomizedDialog createWaitingEnterCourseDialog(Activity activity) {
        EduCustomizedDialog waitDialog = DialogUtil.createFullyCustomizedDialog(activity, R.layout.layout_waiting_for_enter_course);
        View loadingView = waitDialog.findViewById(R.id.loading_img_view);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate_anim);
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator());
            loadingView.setAnimation(anim);
            anim.start();
        }
        waitDialog.setCustomizedBackground(new ColorDrawable(android.R.color.transparent));
        // The dialog is built non-cancellable and ignores outside touches. A caller wanting it
        // cancellable must change that after creation, as handleEnterClassroomWithLimitTime does.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);

        return waitDialog;
    }

    public static void handleEnterClassroom(final Activity activity, final Runnable classcallBack) {
        // A limit of 0 skips the delayed DismissAndRunTask post.
        handleEnterClassroomWithLimitTime(activity, classcallBack, 0);
    }

    public static boolean isEnableEnterClassRoom() {
        if (isEnableEnterClassRoom(liveState) && isEnableEnterClassRoom(playbackState)) {
            return true;
        } else {
            return false;
        }
    }

    public static void handleEnterClassroomWithLimitTime(final Activity activity,
                                                         final Runnable classCallback,
                                                         int limitTime) {
        final EduRequestInfoMgr eduRequestInfoMgr = EduRequestInfoMgr.getInstance();
        if (eduRequestInfoMgr.isLastSessionClosed()) {
            classCallback.run();
        } else {
            final EduCustomizedDialog waitDialog = createWaitingEnterCourseDialog(activity);
            waitDialog.setCancelable(true);
            waitDialog.setCanceledOnTouchOutside(true);

            // limitTime 大于 0 时，超时（毫秒）后执行 run
            final DismissAndRunTask run = new DismissAndRunTask(eduRequestInfoMgr, waitDialog, classCallback);
            // With limitTime 3000, run is posted to fire after 3000 ms even if the last session
            // has not closed by then. Zero or negative values post nothing.
            if (limitTime > 0) {
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(run, limitTime);
            }

            // Both listeners are attached before closeLastClassroom is called, so they are in
            // place whenever the close completes.
            eduRequestInfoMgr.setLastSessionListener(new LastSessionCloseListener(run, waitDialog, classCallback));
            waitDialog.setOnDismissListener(new DialogDismissCleanup(run, eduRequestInfoMgr));
            // Showing the dialog is skipped for a finishing activity, but the close request below
            // is still sent.
            if (!activity.isFinishing()) {
                waitDialog.show();
            }

            eduRequestInfoMgr.closeLastClassroom();
        }


    }

    public static boolean isEnableEnterClassRoom(int liveState) {
        // The parameter shadows the static liveState field, so this checks whichever state the
        // caller passes in.
        return liveState == STATE_IDLE || liveState == STATE_CLOSED;
    }
}
