/*
 * A frame layout that shows a local study material file by decoding it as a bitmap into an
 * ImageView that is created on first use and fills the layout. displayFile reports whether the
 * file could be shown, and onStopDisplay drops the current image.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.edu.utils.EduLog;

import java.io.File;

/**
 * 展示本地资料文件。能解码成图片的文件直接显示；其他格式返回false，由调用方改用web加载。
 */
public class TBSFileView extends FrameLayout {
    private static final String TAG = "TBSFileView";
    private ImageView imageView;

    public TBSFileView(Context context) {
        super(context);
    }

    public boolean displayFile(File file) {
        // decodeFile returns null for files it cannot decode as an image, which is how non-image
        // formats are turned away.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            EduLog.i(TAG, "can not display file:" + file.getName());
            return false;
        }
        // The ImageView is created on the first successful display only and reused afterwards, so
        // repeated calls swap bitmaps without adding views.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        imageView.setImageBitmap(bitmap);
        return true;
    }

    public void onStopDisplay() {
        if (imageView != null) {
            // Clearing the drawable drops the view's reference to the last bitmap but keeps the
            // view for later calls.
            imageView.setImageDrawable(null);
        }
    }
}
