/*
 * Binds a teacher's avatar and name to views found under the given root view, where the avatar
 * layout also holds a picture-in-picture button. Callers store a URL and name through the setters,
 * then show loads the avatar through the shared image loader and sets the avatar layout's
 * visibility. Only setTeacherName updates the name view right away.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

public class TeacherInformationView
{
    private static final String TAG = "TeacherInformationView";

    private View headPicLayout;

    private View pipButton;
    private String teacherHeadPicUrl;
    private String teacherName;
    private RoundImageView headPicImage;
    private TextView teacherNameView;
    private View rootView;

    public TeacherInformationView(View rootView)
    {
        this.rootView = rootView;

        // The pip button and avatar image are looked up inside this layout, so it must exist under
        // rootView or the constructor throws.
        headPicLayout = rootView.findViewById(R.id.rl_teacher_head_pic);
        teacherNameView = (TextView) rootView.findViewById(R.id.tv_teacher_name);

        // 找到画中画按钮的区域
        pipButton = headPicLayout.findViewById(R.id.pipbtn);
        headPicImage = (RoundImageView) headPicLayout.findViewById(R.id.iv_teacher_head_pic);
    }


    public void setOnClickListener(View.OnClickListener listener)
    {
        if (headPicLayout != null)
        {
            headPicLayout.setOnClickListener(listener);
        }
    }

    public void show(boolean visible)
    {
        // Loads on every call, even when hiding; if no URL has been stored yet, nothing is loaded.
        loadHeadPic();
        headPicLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTeacherHeadPicUrl(String url)
    {
        teacherHeadPicUrl = url;
    }

    public void setTeacherName(String name)
    {
        teacherName = name;
        if (teacherNameView != null)
        {
            teacherNameView.setText(teacherName);
        }
    }
    private void loadHeadPic()
    {
        // A null URL skips loading and leaves the image view as it is, while an empty URL still
        // reaches the loader, which shows the default icon.
        if (headPicImage != null && teacherHeadPicUrl != null)
        {

            EduImageLoader.getInstance().load(teacherHeadPicUrl)
                    .apply(buildLoaderOption())
                    .display(headPicImage);
        }
    }

    private LoaderOption buildLoaderOption()
    {
        // RGB_565 drops alpha and uses two bytes per pixel, so a 100x100 avatar takes about 20 KB
        // instead of 40 KB.
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.icon_teacher_default_image)
                .showImageOnFail(R.drawable.icon_teacher_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void enablePipClick(boolean enablePipClick)
    {
        if (pipButton != null) {
            pipButton.setEnabled(enablePipClick);
        }
    }

    public void setTeacherInfo(String headPicUrl, String teacherName)
    {
        // Only stores the values: the name view keeps its old text, and the avatar is loaded on
        // the next show call.
        teacherHeadPicUrl = headPicUrl;
        this.teacherName = teacherName;
    }
}
