/*
 * Holds the views for a teacher's avatar and name and keeps the last accepted url and name.
 * setTeacherInfo accepts only non-empty pairs and, when they differ from the stored ones, redraws
 * through setVisibleState with the remembered visibility. setVisibleState shows the default icon
 * and an empty name when nothing is stored; otherwise it loads the avatar through EduImageLoader
 * and sets the name.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

/**
 * 讲师信息展示UI
 */
public class TeacherInformationView {

    private static final String TAG = "TeacherInformationView";

    private View rootView;
    private View headLayout;
    private RoundImageView headImage;
    private TextView nameView;
    private View pipButton;
    /**
     * Last visibility requested; setTeacherInfo reuses it so new info keeps the current shown or
     * hidden state.
     */
    private boolean visible = false;

    private String teacherHeadPicUrl;
    private String teacherName;


    public TeacherInformationView(View root) {
        this.rootView = root;
        headLayout = rootView.findViewById(R.id.rl_teacher_head_pic);
        nameView = (TextView) rootView.findViewById(R.id.tv_teacher_name);
        // The pip button and avatar are looked up inside headLayout, so the root must contain that
        // layout.
        pipButton = headLayout.findViewById(R.id.pipbtn);
        headImage = (RoundImageView) headLayout.findViewById(R.id.iv_teacher_head_pic);

    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        if (headLayout != null) {
            headLayout.setOnClickListener(clickListener);
        }
    }

    public void setVisibleState(boolean visible) {
        // With neither url nor name, this shows the default icon and an empty name, and keeps the
        // requested visibility for later setTeacherInfo calls.
        if (TextUtils.isEmpty(teacherHeadPicUrl) && TextUtils.isEmpty(teacherName)) {
            headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            this.visible = visible;
            nameView.setText("");
            headImage.setImageResource(R.drawable.app_icon_about);
        } else {
            // Taken when either the url or the name is stored, since both setters can set one
            // alone.
            loadHeadPic();
            setTeacherName(teacherName);
            headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            this.visible = visible;
        }
    }

    /**
     * Only stores the url; nothing reloads until setVisibleState or setTeacherInfo runs.
     */
    public void setTeacherHeadPicUrl(String teacherHeadPicUrl) {
        this.teacherHeadPicUrl = teacherHeadPicUrl;
    }

    /**
     * Unlike the url setter, this updates the label at once.
     */
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        if (nameView != null) {
            nameView.setText(this.teacherName);
        }
    }

    private void loadHeadPic() {
        // 设置相应的内容
        if (headImage != null && this.teacherHeadPicUrl != null) {
            EduImageLoader.getInstance().load(teacherHeadPicUrl).apply(buildLoaderOption()).display(headImage);
        }
    }

    private LoaderOption buildLoaderOption() {
        // Caches in memory and on disk and decodes as RGB_565, which uses two bytes per pixel with
        // no alpha.
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.icon_teacher_default_image)
                .showImageOnFail(R.drawable.icon_teacher_default_image)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void enablePipClick(boolean enable) {
        if (pipButton != null) {
            pipButton.setEnabled(enable);
        }
    }


    public void setTeacherInfo(String teacherHeadPicUrl, String teacherName) {
        // Null or empty input is ignored, so it never clears the info already shown.
        if (TextUtils.isEmpty(teacherHeadPicUrl) || TextUtils.isEmpty(teacherName)) {
            return;
        }
        // An identical pair causes no reload or log.
        if (!(teacherHeadPicUrl.equals(this.teacherHeadPicUrl) && teacherName.equals(this.teacherName))) {
            this.teacherHeadPicUrl = teacherHeadPicUrl;
            this.teacherName = teacherName;
            LogUtils.i(TAG, "setTeacherInfo %s %s", this.teacherName, this.teacherHeadPicUrl);
            setVisibleState(visible);
        }
    }

}
