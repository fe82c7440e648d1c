/*
 * Orders download tasks by their date value, oldest first, for sorting the downloading list.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import com.tencent.edu.download.DownloadTaskInfo;

import java.util.Comparator;

class TaskDateComparator implements Comparator<DownloadTaskInfo> {
    final DownloadingView view;

    TaskDateComparator(DownloadingView view) {
        this.view = view;
    }

    @Override
    public int compare(DownloadTaskInfo info0, DownloadTaskInfo info1) {
        // Explicit comparisons give -1, 0 or 1 without subtracting the longs. For example, dates 5
        // and 9 give -1, so the task dated 5 sorts first.
        long time0 = info0.getDate();
        long time1 = info1.getDate();
        if (time0 < time1) {
            return -1;
        }
        else if (time0 == time1){
            return 0;
        }
        else {
            return 1;
        }
    }
}
