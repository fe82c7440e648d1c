/*
 * Maps a raw course mode to itself when it is 7, 8 or 11 and to MODE_NONE otherwise; for example,
 * 9 yields 0.
 */
package com.tencent.k12.module.audiovideo.session;

public class CourseModeUtil {
    @EduCourseMode
    public static int assertMode(int courseMode) {
        switch (courseMode) {
            case EduCourseMode.MODE_TYPE_7:
                 return EduCourseMode.MODE_TYPE_7;
            case EduCourseMode.MODE_TYPE_8:
                return EduCourseMode.MODE_TYPE_8;
            case EduCourseMode.MODE_TYPE_11:
                return EduCourseMode.MODE_TYPE_11;
        }
        return EduCourseMode.MODE_NONE;
    }
}
