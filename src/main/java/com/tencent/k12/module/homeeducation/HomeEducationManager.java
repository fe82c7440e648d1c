/*
 * Routes lessons of course mode 7 to the recordvideo page instead of livecourse.
 */
package com.tencent.k12.module.homeeducation;

import android.text.TextUtils;

import com.tencent.k12.common.misc.LocalUri;

public class HomeEducationManager {
    /**
     * 打开家教课堂
     *
     * @param lessonId   课程id
     * @param courseType 课程模式
     */
    public static boolean isGoToHomeEducationClass(long lessonId, int courseType) {
        // Any other mode returns false and opens nothing.
        if (courseType != 7)
            return false;

        // Example: lessonId 123 gives recordvideo?lessonid=123&coursemode=7.
        LocalUri.openPage("recordvideo?lessonid=%d&coursemode=%d", lessonId, courseType);
        return true;
    }

    public static String replaceHomeEducationClassUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Every livecourse in the string is replaced; null or empty input was already returned
        // unchanged above.
        if (url.contains("livecourse") && url.contains("coursemode=7")) {
            return url.replace("livecourse", "recordvideo");
        } else {
            return url;
        }
    }
}
