/*
 * Handles the result of fetching one lesson by id. On failure or a missing lesson it shows a toast
 * asking the user to check the course id. On success it opens the course page for that lesson's
 * course id.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

class SingleLessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final DeveloperTencentTestActivity activity;
    SingleLessonFetchCallback(DeveloperTencentTestActivity activity) { this.activity = activity; }
                @Override
                public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo frameInfo, int frameCount) {
                    if (frameInfo == null || errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS)
                        MiscUtils.showToast("请检查课程id正确性！");
                    else {

                        // The lesson's course id is appended as the last query parameter, e.g. id
                        // 123 ends the address with course_id=123.
                        String url = "https://app.example/course.html?overlay=1&_bid=2379&course_id=" + frameInfo.uint32_course_id.get();
                        LocalUri.openPage(url);
                    }
                }
            }
