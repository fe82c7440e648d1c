/*
 * Maps a Chinese grade name to its numeric grade code string. Senior high grades map to 500x,
 * junior high to 600x, primary grades one to six to 700x and kindergarten classes to 800x.
 */
package com.tencent.k12.module.gotoclass;

import android.text.TextUtils;

public class CourseUtils {
    public static String getGradeId(String grade) {
        // Null or empty input returns null, the same result as any unrecognized name.
        if (TextUtils.isEmpty(grade)) {
            return null;
        }

        // Only exact matches count: 初二 yields 6002, while the same text with surrounding spaces
        // falls through to null.
        if ("高一".equals(grade)) {
            return "5001";
        } else if ("高二".equals(grade)) {
            return "5002";
        } else if ("高三".equals(grade)) {
            return "5003";
        } else if ("初一".equals(grade)) {
            return "6001";
        } else if ("初二".equals(grade)) {
            return "6002";
        } else if ("初三".equals(grade)) {
            return "6003";
        } else if ("一年级".equals(grade)) {
            return "7001";
        } else if ("二年级".equals(grade)) {
            return "7002";
        } else if ("三年级".equals(grade)) {
            return "7003";
        } else if ("四年级".equals(grade)) {
            return "7004";
        } else if ("五年级".equals(grade)) {
            return "7005";
        } else if ("六年级".equals(grade)) {
            return "7006";
        } else if ("小班".equals(grade)) {
            return "8001";
        } else if ("中班".equals(grade)) {
            return "8002";
        } else if ("大班".equals(grade)) {
            return "8003";
        }
        return null;
    }

}
