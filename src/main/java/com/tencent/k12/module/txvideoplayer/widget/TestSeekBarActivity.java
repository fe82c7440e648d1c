/*
 * Minimal activity whose whole content is a bare TXPlayerControlView, so the control view can be
 * opened on its own.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.k12.commonview.activity.BaseActivity;

public class TestSeekBarActivity extends BaseActivity {
    /**
     * Launches the activity through an explicit intent on the given context.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TestSeekBarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TXPlayerControlView(this));
    }
}
