package com.tencent.k12.module.emotionpanel;

import android.graphics.drawable.Drawable;

/**
 * One cell of the emoticon panel.
 */
public abstract class EmoticonInfo {

    public abstract Drawable getDrawable();
}
