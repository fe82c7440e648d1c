/*
 * Creates a Typeface from the app assets at "fonts/" plus the given file name and applies it to
 * the TextView. A new Typeface is created on every call.
 */
package com.tencent.k12.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.base.Global;

public class TextViewUtils {
    public static void setTextViewFonts(TextView textView, String fontName) {
        Typeface face = Typeface.createFromAsset(Global.getAssets(),
                "fonts/" + fontName);
        textView.setTypeface(face);
    }
}
