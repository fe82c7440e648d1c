/*
 * Drops the banner from the course list when its image fails to load.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.module.gotoclass.widget.BannerView;

class BannerLoadCallback implements BannerView.IImageLoadCallback {

    final CourseView.CourseListAdapter owner;

    BannerLoadCallback(CourseView.CourseListAdapter o) {
        owner = o;
    }

    @Override
    public void onLoadResult(int errorCode) {
        // 如果下载失败，直接移除banner
        if (errorCode != 0) {
            // Any non-zero code counts as failure; the node is removed from the data before the
            // list is notified, so the redraw no longer includes the banner.
            owner.courseView.courseDataMgr.removeBannerView();
            owner.courseView.courseListView.notifyDataSetChanged();
        }
    }
}
