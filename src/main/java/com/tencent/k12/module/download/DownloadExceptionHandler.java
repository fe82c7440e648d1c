/*
 * Two static checks around downloaded files. One asks DownloadWrapper whether a task's file still
 * exists and, if it does not, shows a dialog on the current activity offering to restart that task
 * or cancel. The other tells whether the parent directory of a path exists.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;

import java.io.File;

public class DownloadExceptionHandler {
    /**
     * 判断需要下载的文件是不是被删除了，被删除时提示重新下载
     * @param downloadTaskInfo 下载任务
     */
    public static void reDownloadWithUITipIfFileNotExist(DownloadTaskInfo downloadTaskInfo) {
        if (DownloadWrapper.getInstance().isTaskFileExist(downloadTaskInfo)) {
            return;
        }
        // The confirm button's listener is built with this task, so choosing to re-download acts
        // on it; the cancel button only dismisses.
        DialogUtil.createDialog(AppRunTime.getInstance().getCurrentActivity(), null, "系统检测到文件已被删除，是否重新下载？",
                "重新下载", "取消",
                new RestartTaskClickListener(downloadTaskInfo), new DismissClickListener())
                .setMsgMaxLines(3).show();
    }

    /**
     * 判断文件所在目录存不存在
     * @param path 文件路径
     * @return 是否存在
     */
    public static boolean judgeFilePathExist(String path) {
        if (path == null) {
            return false;
        }
        // The parent is everything before the last separator, so "/a/b/c.mp4" yields "/a/b". A
        // path must contain a separator, since lastIndexOf returning -1 makes substring throw.
        String parentPath = path.substring(0, path.lastIndexOf(File.separator));

        File file = new File(parentPath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }
}
