/*
 * Text view that can replace its text with a randomly chosen loading message from its own wordings
 * list. Every constructor runs the same init, which points textView at this view.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayWordingView extends TextView {
    private TextView textView;
    private List<String> wordings = new ArrayList<String>();

    public PlayWordingView(Context context) {
        super(context);
        init(context);
    }

    public PlayWordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayWordingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        textView = this;
        initWordings();
    }

    public void updateLoadingWording() {
        // With no wordings the text is left as it is, which also keeps nextInt from being called
        // with 0.
        if (wordings.isEmpty()) return;

        int wordingsCount = wordings.size();
        // A new Random is seeded from the current time on each call, so two calls in the same
        // millisecond pick the same entry.
        Random rand = new Random(System.currentTimeMillis());
        int wordingIndex = rand.nextInt(wordingsCount);
        String wording = wordings.get(wordingIndex);

        textView.setText(wording);
    }

    private void initWordings() {
    }
}
