/*
 * Keeps student tiles in step with changes to the session's video sources. Each added source is
 * passed by uin to the controller's queryStudentForView, and each removed source sets the matching
 * tile to state 2. For changes to the unsubscribe set, only uins the local user closed are
 * touched; all other uins are skipped in both loops.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.IStudyGroupLive;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.Iterator;
import java.util.Set;

/**
 * 当前视频源变化后更新界面
 */
class OSVideoSourceListener implements IStudyGroupLive.StudentVideoSourceListener{
    final OSLiveMainViewController controller;

    OSVideoSourceListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onStudentVideoSourceChanged(Set<String> currentVideoSourceSet, Set<String> addedVideoSourceSet,
                                            Set<String> removedVideoSourceSet) {
        LogUtils.i("EduLive.OSLiveMainViewController", "currentUinSet:" + currentVideoSourceSet.toString());
        LogUtils.i("EduLive.OSLiveMainViewController", "addedUinSet:" + addedVideoSourceSet.toString());
        LogUtils.i("EduLive.OSLiveMainViewController", "removedUinSet:" + removedVideoSourceSet.toString());
        Iterator<String> videoSourceIterator;
        videoSourceIterator = addedVideoSourceSet.iterator();
        while (videoSourceIterator.hasNext()) {
            String uin = videoSourceIterator.next();
            this.controller.queryStudentForView(uin);
        }

        videoSourceIterator = removedVideoSourceSet.iterator();
        while (videoSourceIterator.hasNext()) {
            String uin = videoSourceIterator.next();
            // A uin with no local record gives null, which is passed to updateStudentScreen as is.
            SGStudent localStudent = this.controller.findLocalStudent(uin);
            this.controller.studentGroupView.updateStudentScreen(localStudent, 2);
        }
    }

    @Override
    public void onUnsubscribeStudentVideoSourceChanged(Set<String> removedVideoSourceSet, Set<String> addedVideoSourceSet) {
        // Every closed-by-me uin in both sets is processed.
        Iterator<String> ite = removedVideoSourceSet.iterator();
        // A uin leaving the unsubscribe set that the local user closed is put back to state 4. No
        // view is requested for it here.
        while (ite.hasNext()) {
            String tinyId = ite.next();
            boolean isCloseByMe = K12GroupManager.getInstance().isCloseByMe(tinyId);
            if (isCloseByMe) {
                LogUtils.i("EduLive.OSLiveMainViewController", "close by me no need to open %s", tinyId);
                SGStudent student = this.controller.findLocalStudent(tinyId);
                this.controller.studentGroupView.updateStudentScreen(student, 4);
                continue;
            }
        }

        // Each closed-by-me uin in this set gets state 2.
        ite = addedVideoSourceSet.iterator();
        while (ite.hasNext()) {
            String tinyId = ite.next();
            boolean isCloseByMe = K12GroupManager.getInstance().isCloseByMe(tinyId);
            if (isCloseByMe) {
                LogUtils.i("EduLive.OSLiveMainViewController", "close by me no need to open %s", tinyId);
                SGStudent student = this.controller.findLocalStudent(tinyId);
                this.controller.studentGroupView.updateStudentScreen(student, 2);
                continue;
            }
        }
    }
}
