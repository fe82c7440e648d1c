/*
 * Orders course-term groups so the group with the largest newest-task date comes first.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import com.tencent.edu.download.DownloadTaskInfo;

import java.util.Comparator;
import java.util.List;

/**
 * 课程排序器。
 */
class TaskGroupComparator implements Comparator<List<DownloadTaskInfo>> {
    final DownloadedView view;

    TaskGroupComparator(DownloadedView view) {
        this.view = view;
    }

    @Override
    public int compare(List<DownloadTaskInfo> lhs, List<DownloadTaskInfo> rhs) {
        long lhsDate = getLatestDate(lhs);
        long rhsDate = getLatestDate(rhs);

        // Example: group A with dates 10 and 40 against group B with 30 gives 40 > 30, so the
        // result is -1 and A sorts first.
        return (lhsDate > rhsDate) ? -1 : (lhsDate == rhsDate) ? 0 : 1;
    }

    private long getLatestDate(List<DownloadTaskInfo> tasks) {
        // A null group counts as date 0, and so does an empty one, which places it after groups
        // with positive dates.
        if (tasks == null) {
            return 0;
        }

        long latestDate = 0;
        for (DownloadTaskInfo task : tasks) {
            latestDate = Math.max(latestDate, task.getDate());
        }

        return latestDate;
    }
}
