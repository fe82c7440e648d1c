/*
 * Second step of the playback video start chain: stores the fetched lesson's group live room name
 * on the task info, empty when the info or name is null, then calls startPlaybackVideoTask with
 * the parent's saved arguments.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.pblessoninfo.PbLessonInfo;

class PlaybackVideoGroupCallback implements GroupRequester.LessonCallback {

    final PlaybackVideoAnnexCallback parent;

    PlaybackVideoGroupCallback(PlaybackVideoAnnexCallback callback) {
        parent = callback;
    }

    @Override
    public void onFetched(PbLessonInfo.LessonInfo info)
    {
        String groupName = "";
        if (info != null)
        {
            groupName = info.group_live_room.group_live_room_name.get();
        }
        //如果字符串为空的话, 置空字符串.
        if (groupName == null)
        {
            groupName = "";
        }
        LogUtils.d("DownloadWrapper", "groupName %s", groupName);
        parent.taskInfo.setGroupName(groupName);
        // The lessonInfo passed on is the parent's, not the info fetched here, which supplies only
        // the group name.
        parent.owner.startPlaybackVideoTask(parent.taskInfo, parent.lessonInfo, parent.videoInfo, parent.sourceType);
    }
}
