/*
 * Handles the close button on the jojo prompt: it hides the views, cancels the pending auto-hide
 * and reports the click with a mapped student state. Once the prompt has been shown three or more
 * times, it also sends the close event and reports jojo as disabled.
 */
package com.tencent.k12.module.studygroup.face;

import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;

class JoJoCloseClickListener implements View.OnClickListener {
    final JoJoAnimationMgr jojoMgr;

    JoJoCloseClickListener(JoJoAnimationMgr mgr) {
        this.jojoMgr = mgr;
    }

    @Override
    public void onClick(View view) {
        jojoMgr.hideAll();
        // The hide task is removed so that a delayed auto-hide does not run after the views are
        // already hidden.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(jojoMgr.hideTask);
        // Map the current jojo state to the state value that is reported
        int studentState = 0;
        // States 0 and 1 both report 1, 2 reports 3 and 3 reports 2. Any other state reports 0.
        switch (jojoMgr.state) {
            case 0:
                studentState = 1;
                break;
            case 1:
                studentState = 1;
                break;
            case 2:
                studentState = 3;
                break;
            case 3:
                studentState = 2;
                break;
        }
        jojoMgr.reportDeleteClick(studentState);
        // For example, with promptCount 3 the close event is sent and jojo is reported disabled;
        // with promptCount 2 only the click is reported.
        if (jojoMgr.promptCount >= 3) {
            LogUtils.d("JoJoAnimationMgr", "点击关闭，mShowAnimationCount > =3，关闭jojo");
            EventMgr.getInstance().notify("event_sg_close_jojo", null);
            JoJoAnimationMgr.reportJoJoEnable(false);
        }
    }
}
