/*
 * Holds the intro text for pages that have an introduction screen, kept in one lazily created
 * shared instance.
 */
package com.tencent.k12.module.introduce;

import android.text.TextUtils;

// 管理有引导页的业务交互
public class IntroduceButtonMgr {
    public static IntroduceButtonMgr getInstance()
    {
        if (null == instance)
        {
            instance = new IntroduceButtonMgr();
        }

        return instance;
    }

    public void setIntroStr(String intro) {
        // Null or empty input is ignored, so the last non-empty text stays; before any such set,
        // the initial value is returned.
        if(TextUtils.isEmpty(intro) == false) {
            this.introStr = intro;
        }
    }

    public String getIntroStr() {
        return this.introStr;
    }

    private String introStr = "";
    private static IntroduceButtonMgr instance = null;
    public IntroduceButtonMgr()
    {

    }
}
