/*
 * Answers the Flutter get_package_info method call with the course pack manager's query
 * parameters.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class PackInfoMethodListener implements MJFlutter.IMJFlutterMethodListener {

    final CoursePackMgr packMgr;

    PackInfoMethodListener(CoursePackMgr coursePackMgr) {
        this.packMgr = coursePackMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object obj, MethodChannel.Result result) {
        LogUtils.d("jdoe", "coursepack/get_package_info");
        // Sends queryParams as they are, with no check for null or empty, and ignores the call
        // argument.
        result.success(this.packMgr.queryParams);
    }
}
