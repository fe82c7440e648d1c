/*
 * Sorts finished lesson tasks by ascending lesson index, placing material before video when
 * indexes tie.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.download.DownloadWrapper;

import java.util.Comparator;

/**
 * 课程排序比较器。
 */
class LessonComparator implements Comparator<DownloadTaskInfo> {
    final DownloadedLessonView view;

    LessonComparator(DownloadedLessonView view) {
        this.view = view;
    }

    @Override
    public int compare(DownloadTaskInfo lhs, DownloadTaskInfo rhs) {
        int lhsIndex = lhs.getLessonIndex();
        int rhsIndex = rhs.getLessonIndex();

        // Example: indexes 2 and 5 give -1, so the index-2 task comes first.
        if (lhsIndex < rhsIndex) {
            return -1;
        } else if (lhsIndex > rhsIndex) {
            return 1;
        } else {
            // 讲次相等，按照：讲义优先
            boolean lhsIsMaterial = DownloadWrapper.getInstance().isMaterialTask(lhs);
            boolean rhsIsMaterial = DownloadWrapper.getInstance().isMaterialTask(rhs);

            // Two materials or two videos compare equal, and because Collections.sort is stable
            // such pairs keep the order DownloadWrapper returned.
            if (lhsIsMaterial == rhsIsMaterial) {
                // 相等
                return 0;
            } else if (lhsIsMaterial) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
