/*
 * Callback fired once a group change animation has fully finished.
 */
package com.tencent.k12.module.localschool.live.centerarea;

public interface AnimationListener {

    /**
     * 动画结束回调
     */
    void onGroupAnimationEnd();
}
