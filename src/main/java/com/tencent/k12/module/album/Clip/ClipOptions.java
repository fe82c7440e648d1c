/*
 * Carries crop settings into ClipImageActivity. startForResult writes every field into Intent
 * extras and starts the activity for a result, and createFromBundle reads them back there. Only
 * inputPath has a setter, so a newly built object sends aspect 0:0, max width 0 and a null tip.
 */
package com.tencent.k12.module.album.Clip;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.module.album.ClipImageActivity;

/**
 * 裁剪页的启动参数，放在 Intent 里传给 ClipImageActivity。
 * 比例为 0 时用裁剪框默认的正方形，maxWidth 为 0 时不限制输出宽度。
 */
public class ClipOptions {
    /**
     * The same keys are used for writing and reading. Renaming one breaks the round trip.
     */
    private static final String EXTRA_ASPECT_X = "clip_aspect_x";
    private static final String EXTRA_ASPECT_Y = "clip_aspect_y";
    private static final String EXTRA_MAX_WIDTH = "clip_max_width";
    private static final String EXTRA_TIP = "clip_tip";
    private static final String EXTRA_INPUT_PATH = "clip_input_path";

    private int aspectX;
    private int aspectY;
    private int maxWidth;
    private String tip;
    private String inputPath;

    /**
     * Returns this so the call can be chained before startForResult.
     */
    public ClipOptions inputPath(String path) {
        this.inputPath = path;
        return this;
    }

    public void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(EXTRA_TIP, tip);
        intent.putExtra(EXTRA_INPUT_PATH, inputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Missing int extras read as 0 and missing strings as null, the same as a fresh object, so a
     * round trip keeps all five values.
     */
    public static ClipOptions createFromBundle(Intent intent) {
        ClipOptions options = new ClipOptions();
        options.aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 0);
        options.aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 0);
        options.maxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0);
        options.tip = intent.getStringExtra(EXTRA_TIP);
        options.inputPath = intent.getStringExtra(EXTRA_INPUT_PATH);
        return options;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getTip() {
        return tip;
    }

    public String getInputPath() {
        return inputPath;
    }
}
