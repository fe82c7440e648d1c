/*
 * Binds the teacher card's child views inside the given container. The contact button is wired to
 * a WechatJumpClickListener and the close button to a ZoomInClickListener, and slide animation and
 * slide state go to SlideViewUtils. updateInfor fills the card from the AddWechatTeacherInfo
 * singleton, switching texts, background, text colour and the contact button's enabled state
 * between the friend and not-friend layouts. AddWechatPresent drives every call.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

public class AddWechatView {
    private Context context;
    private LinearLayout rootView;
    private TextView closeText;
    private RoundImageView headerImage;
    private LinearLayout mainInfo;
    private LinearLayout contactButton;
    private TextView teacherNameView;
    private ImageView closeButton;
    private TextView guideText;
    private TextView guideSubText;
    SlideViewUtils slideUtils;
    /**
     * Requires the container to hold all the listed ids. A missing contact or close button makes
     * the constructor throw NullPointerException when it sets the listeners.
     */
    public AddWechatView(LinearLayout linearCourse, Context context) {
        this.context = context;
        rootView = linearCourse;
        headerImage = rootView.findViewById(R.id.teacher_header_img);
        mainInfo = rootView.findViewById(R.id.teacher_main_info);
        guideText = rootView.findViewById(R.id.info_guide);
        guideSubText = rootView.findViewById(R.id.info_guide1);
        contactButton = rootView.findViewById(R.id.contact_teacher_btn);
        closeText = rootView.findViewById(R.id.close_text);
        closeButton = rootView.findViewById(R.id.close_btn);
        teacherNameView = rootView.findViewById(R.id.teacher_name);
        contactButton.setOnClickListener(new WechatJumpClickListener(this));
        closeButton.setOnClickListener(new ZoomInClickListener(this));
        slideUtils = new SlideViewUtils(rootView, context);
    }


    public void updateInfor(boolean isFriend) {
        // Returns without changing anything if any of the four checked views was not found.
        if (headerImage == null || guideText == null || closeButton == null || closeText == null || AddWechatTeacherInfo.getInstance() == null) {
            return;
        }
        // A null teacher name leaves the name shown before.
        if (AddWechatTeacherInfo.getInstance().getTeacher_name() != null) {
            teacherNameView.setText(AddWechatTeacherInfo.getInstance().getTeacher_name());
        }
        if (isFriend) {
            // A null or failing icon URL shows the default teacher image, as set in
            // buildImageOption.
            EduImageLoader.getInstance().load(AddWechatTeacherInfo.getInstance().getTeacher_icon()).apply(buildImageOption()).display(headerImage);
            guideText.setText("你已添加老师");
            guideSubText.setText("快联系老师，领取学习资料");
            closeText.setText("已添加");
            closeText.setBackgroundResource(R.drawable.bg_course_recommend_had_submit);
            closeText.setTextColor(Color.rgb(255, 255, 255));
            // Disabled so a friend cannot start the WeChat jump again from this card.
            contactButton.setFocusable(false);
            contactButton.setEnabled(false);
        } else {
            EduImageLoader.getInstance().load(AddWechatTeacherInfo.getInstance().getTeacher_icon()).apply(buildImageOption()).display(headerImage);
            guideText.setText("联系辅导老师");
            guideSubText.setText("加入学习群，领取学习资料");
            closeText.setText("联系老师");
            closeText.setBackgroundResource(R.drawable.bg_course_recommend_submit);
            closeText.setTextColor(Color.rgb(0, 0, 0));
            contactButton.setFocusable(true);
            contactButton.setEnabled(true);
        }

    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, halving the memory the avatar bitmap uses.
     * The image is cached in both memory and disk.
     */
    private LoaderOption buildImageOption() {
        return LoaderOption.builder().showImageForEmptyUri(R.drawable.icon_teacher_default_image)
                .showImageOnFail(R.drawable.icon_teacher_default_image).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void doZoomIn() {
        slideUtils.doZoomIn();
    }

    public void doZoomOut() {
        slideUtils.doZoomOut();
    }

    /**
     * Returns 1 while the card is in, which is also the starting state, and 2 after doZoomOut.
     * FriendStateEventObserver tests for 2.
     */
    public int getViewState() {
        return slideUtils.getmZoomState();
    }
}
