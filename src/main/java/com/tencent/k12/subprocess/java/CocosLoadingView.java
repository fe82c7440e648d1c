package com.tencent.k12.subprocess.java;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Full-screen splash laid over the Cocos GL view while the scene loads: a white "加载中..."
 * label on black. K12CocosActivity hides it when the scene is loaded or after 5000 ms.
 */
class CocosLoadingView extends FrameLayout {

    CocosLoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // Swallows touches so the unloaded scene underneath gets none.
        setClickable(true);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
    }
}
