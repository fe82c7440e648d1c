/*
 * Keeps a single IntroInfoCache, created lazily and without locking on the first getInstance call,
 * whose IntroInfo slot starts as null and is simply replaced by setIntroInfo and returned by
 * getIntroInfo.
 */
package com.tencent.k12.module.audiovideo.introduce;

import java.util.List;

public class IntroInfoCache {
    private static IntroInfoCache instance = null;

    private IntroInfo introInfo = null;

    private IntroInfoCache() {

    }

    public static IntroInfoCache getInstance() {
        if (instance == null) {
            instance = new IntroInfoCache();
        }
        return instance;
    }

    public IntroInfo getIntroInfo() {
        return introInfo;
    }

    public void setIntroInfo(IntroInfo introInfo) {
        this.introInfo = introInfo;
    }

    /**
     * This is a non-static inner class, so creating one needs a cache instance, as in
     * getInstance().new IntroInfo().
     */
    public class IntroInfo {
        String accountId = "";
        int termId;
        int lessonId;
        long tutorId;
        List<String> teacherLabels;
        String consultUrl;
        String openId = "";
        String posterUrl;
    }
}
