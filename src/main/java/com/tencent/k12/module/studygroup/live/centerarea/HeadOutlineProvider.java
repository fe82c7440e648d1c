/*
 * Gives a view an oval outline over its full bounds, which is a circle when width equals height;
 * needs API 21.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

/**
 * 学生头像裁剪成圆形
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class HeadOutlineProvider extends ViewOutlineProvider {

    final SGStudentView studentView;

    HeadOutlineProvider(SGStudentView studentView) {
        this.studentView = studentView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read from the passed view on each call; the studentView field is not used
        // here.
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
