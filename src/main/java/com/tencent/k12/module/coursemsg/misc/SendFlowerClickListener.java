/*
 * Handles taps on the send-flower button. It runs a chain of guards: the view and info must exist,
 * flowers must be allowed, and a teacher must be present with class not over. With no flowers left
 * it opens the exchange view. Otherwise it takes one flower from the local count at once and
 * either starts the send timer on the first tap or plays another flower animation.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;

/**
 * 送花按钮点击事件处理
 */
class SendFlowerClickListener implements View.OnClickListener {
    final ClassroomMsgSession session;

    SendFlowerClickListener(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        LogUtils.i("ClassroomMsgSession", "onClick");
        // Without the animation view or info holder nothing can be shown, so the tap is ignored.
        if (session.flowerAnimationView == null || session.infoHolder == null) {
            return;
        }

        // With zero flowers while isInputShown is true, the tap does nothing, not even the
        // exchange view.
        if (session.studentFlowerCount == 0 && session.isInputShown) {
            return;
        }

        // Any of the three ban flags blocks sending and shows the "flowers are switched off"
        // toast.
        if (session.isPanelLocked || session.isForbidSelf || session.isForbidAll) {
            ToastUtils.showCenterToast("老师暂时关闭了送花功能哦～");
            return;
        }

        // An empty current teacher uin, or a class marked over, gives the "wait for class to
        // start" toast.
        if (!Utils.judgeNullString(session.infoHolder.getCurrentTeacherUin()) && !session.infoHolder.isClassOver()) {
            if (session.studentFlowerCount == 0 && session.infoHolder != null) {
                session.infoHolder.showExchangeFlowerView();
            } else { //不处于禁言状态，有足够鲜花可以送
                // Taps during a running animation are ignored, so the count is not lowered twice
                // for one animation.
                if (session.flowerAnimationView.isPlaying()) {
                    return;
                }
                // The count is lowered before any server reply; a failed send adds flowerNum back
                // in SendFlowerResultCallback.
                session.studentFlowerCount--;
                session.refreshStudentFlowerCount();

                // isVisible marks the first tap of a batch: it is cleared, the send time is
                // recorded, flowerNum is set to 1 and the send timer starts. Later taps only play
                // the animation.
                if (session.isVisible) {
                    session.isVisible = false;
                    session.lastFlowerSendTime = KernelUtil.currentTimeMillis();
                    if (session.flowerAnimDoneCallback != null) {
                        session.flowerAnimationView.flowerNum = 1;
                        session.flowerAnimationView.initView(false, session.flowerAnimDoneCallback, session.infoHolder.getRequestInfo().courseMode);
                        session.isInputShown = true;
                        session.flowerAnimationView.setVisibility(View.VISIBLE);
                        session.flowerAnimationView.startSendFlowerTimer();
                    } else {
                        LogUtils.i("ClassroomMsgSession", "mFlowerAnimationDone is null");
                    }
                } else {
                    session.flowerAnimationView.showFlowerAnimation();
                }
            }
        } else {
            ToastUtils.showCenterToast("请等老师上课后再送花～");
        }
    }
}
