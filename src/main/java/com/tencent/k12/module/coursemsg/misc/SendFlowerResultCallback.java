/*
 * Applies the server's reply to a send-flower request to the session's flower count and to the
 * animation view. Success and known error codes take the server's count. Code 10007 also triggers
 * a fresh fetch of the count. A failed request adds the flowers of the pending batch back.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.pbsendflower.PbSendFlower;

/**
 * 送花接口请求回调实现
 */
class SendFlowerResultCallback implements SendFlowerHandlerMrg.IRequestSendFlowerCallback {
    final ClassroomMsgSession session;

    SendFlowerResultCallback(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void onRequestSendFlowerSuccess(PbSendFlower.SendFlowerRsp rsp) {
        int errorCode = rsp.error_code.get();

        // Code 0 takes the server's remaining count.
        if (errorCode == 0) {
            session.studentFlowerCount = rsp.student_flower.student_flower_cnt.get();
            LogUtils.i("ClassroomMsgSession", "1 studentFlowerCount: " + session.studentFlowerCount);
        } else if (errorCode == 10001 || errorCode == 10002 || errorCode == 10003 || errorCode == 10005 || errorCode == 10006
                || errorCode == 10008) {
            // These codes still carry a count that replaces the local one, and their error text is
            // shown as a toast.
            session.studentFlowerCount = rsp.student_flower.student_flower_cnt.get();

            String tipStr = rsp.err_msg.get();
            ToastUtils.showCenterToast(tipStr);
        }

        // The UI is refreshed for every reply, including codes that left the count unchanged.
        session.refreshStudentFlowerCount();

        // 10007 时弹框并拉取学生鲜花数量
        if (errorCode == 10007) {
            String tipStr = rsp.err_msg.get();
            ToastUtils.showCenterToast(tipStr);
            session.fetchStudentFlower();
        }

        // Marking the animation as stopped lets the click listener accept the next tap.
        if (session.flowerAnimationView != null) {
            session.flowerAnimationView.setIsFlowerPlaying(false);
        }

    }

    @Override
    public void onRequestSendFlowerFailed(int errorCode, String msg) {
        LogUtils.i("ClassroomMsgSession", "2 thread:" + Thread.currentThread().getName());
        // The 10007 fetch starts before the toast, and it also starts when the animation view is
        // null.
        if (errorCode == 10007) {
            // 拉取学生鲜花数量
            session.fetchStudentFlower();
        }
        ToastUtils.showCenterToast(msg);
        if (session.flowerAnimationView != null) {
            // The pending batch is given back, so a count of 4 with flowerNum 1 becomes 5.
            session.studentFlowerCount = session.studentFlowerCount + session.flowerAnimationView.flowerNum; // 送花失败后，返回相应的鲜花数量个数
            session.refreshStudentFlowerCount();
            session.flowerAnimationView.setIsFlowerPlaying(false);
        }
    }
}
