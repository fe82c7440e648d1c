/*
 * Second step of the to-do playback start chain: records the group live room name from the fetched
 * lesson info on the task info, then passes the parent AnnexTaskAnnexCallback's saved arguments to
 * DownloadWrapper.startTodoPlaybackVideoTask.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.pblessoninfo.PbLessonInfo;

class AnnexTaskGroupCallback implements GroupRequester.LessonCallback {

    final AnnexTaskAnnexCallback parent;

    AnnexTaskGroupCallback(AnnexTaskAnnexCallback callback) {
        parent = callback;
    }

    @Override
    public void onFetched(PbLessonInfo.LessonInfo info)
    {
        String groupName = "";
        // A null lesson info leaves the name empty, and a null name read from the field is also
        // replaced by an empty string below.
        if (info != null)
        {
            groupName = info.group_live_room.group_live_room_name.get();
        }
        //如果字符串为空的话, 置空字符串.
        if (groupName == null)
        {
            groupName = "";
        }
        parent.taskInfo.setGroupName(groupName);
        parent.owner.startTodoPlaybackVideoTask(parent.taskInfo, parent.task, parent.sourceType, parent.index);
    }
}
