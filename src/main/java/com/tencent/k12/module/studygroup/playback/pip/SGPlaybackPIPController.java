package com.tencent.k12.module.studygroup.playback.pip;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.classlive.pip.DFPlaybackPIPController;

/**
 * 小组课回放的画中画：聊天栏顶部的画中画与老师信息二选一显示
 */
public class SGPlaybackPIPController extends DFPlaybackPIPController {

    public SGPlaybackPIPController(View view, int width) {
        super(view, width);
    }

    /**
     * The teacher info view is shown exactly when the PIP is hidden, as in the live group class.
     */
    @Override
    public void setPipVisibility(boolean oper) {
        super.setPipVisibility(oper);
        teacherInfoView.setVisibleState(!oper);
    }
}
