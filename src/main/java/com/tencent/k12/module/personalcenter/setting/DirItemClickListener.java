/*
 * Handles taps in the directory list: looks up the tapped entry in the activity's adapter and
 * navigates into it, unless the entry is missing or its directory cannot be written.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.k12.common.utils.MiscUtils;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirSelecterActivity activity;
    DirItemClickListener(DirSelecterActivity activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DirSelecterActivity.DirItem item = activity.adapter.getData(position);
        // A null item or a null path ends the tap silently, with no toast.
        if (item == null || item.path == null)
            return;
        // An unwritable directory gets a toast saying the system blocks changing it on that
        // storage, and navigation is skipped.
        if (!activity.isDirWritable(item.path)) {
            MiscUtils.showToast("系统限制, 该存储设备无法更改目录");
            return;
        }
        activity.navigateTo(item.path);
    }
}
