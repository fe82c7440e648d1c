/*
 * A poster overlay for inviting others to a course. Callers fill in teacher, course, nickname,
 * labels and QR data through chainable setters, then show the overlay with showPoster or
 * setPosterImage. The QR bitmap is generated from a share URL kept in shareBaseUrl. On a share
 * click the code is redrawn with a target number and a timestamp appended, the poster view is
 * passed to the share helper, and the base URL is put back. posterType and posterSource, set by
 * showPoster or setExtInfo, go into every exposure and click report along with courseId and
 * lessonId, so those ids should be set first. An auto-invite poster signals its close delegate
 * through setNeedCloseRoom on its first share.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;

import java.util.List;

public class IntroduceView extends FrameLayout implements View.OnClickListener {


    private ImageView fakeQrCode;
    private ImageView qrImg;
    private TextView nicknameTxt;
    private TextView courseNameTxt;
    private TextView teacherNameTxt;
    private RoundImageView teacherHeadImg;
    private String teacherHeadUrl;
    private TextView teacherInfoNameTxt;
    private TextView teacherInfoSubjectTxt;

    private LinearLayout teacherInfoLabelsContainer;

    private TextView freeGetTxt;
    FrameLayout posterView;
    ImageView posterViewBg;
    private ImageView shareWxBtn;
    private ImageView sharePengyouquanBtn;
    private ImageView closePosterBtn;
    private LiveIntroduceMgr.CloseRoomCallback closeDelegate;

    /**
     * Used only in poster exposure and share click reports; both are 0 until the setters run.
     */
    private int courseId, lessonId;
    /**
     * Report fields; they stay empty until showPoster or setExtInfo sets them.
     */
    private String posterType = "";
    private String posterSource = "";
    /**
     * Last non-empty URL given to setQRImage, without the sc and st parameters that onClick adds
     * for a single redraw.
     */
    private String shareBaseUrl = "";
    /**
     * Set by showPoster and cleared after the first share, so the room-close request fires at most
     * once per auto-invite poster.
     */
    private boolean isAutoInvite = false;
    private IntroduceShareUtil.IntroduceShareListener shareListener = new ShareResultListener(this);
    /**
     * Kept for setLabels, which builds its label TextViews from it.
     */
    private Context context;
    public IntroduceView(@NonNull Context context) {
        this(context,null);
    }

    public IntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as the root attaches the layout's children to it, and that must
        // happen before initViews looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.view_introduce,this);
        initViews();
    }

    private void initViews(){
        fakeQrCode = findViewById(R.id.fake_qr_code);
        qrImg = findViewById(R.id.introduce_qr_img);
        nicknameTxt = findViewById(R.id.poster_nickname);
        teacherNameTxt = findViewById(R.id.poster_teacher_name);
        courseNameTxt = findViewById(R.id.poster_course_name);
        teacherHeadImg = findViewById(R.id.teacher_head_poster);

        teacherInfoNameTxt = findViewById(R.id.poster_teacher_info_name);
        teacherInfoSubjectTxt = findViewById(R.id.poster_teacher_info_subject);
        teacherInfoLabelsContainer = findViewById(R.id.teacher_info_labels_container);
        shareWxBtn = findViewById(R.id.poster_share_wx);
        sharePengyouquanBtn = findViewById(R.id.poster_share_pengyouquan);
        posterView = findViewById(R.id.poster_view);
        posterViewBg = findViewById(R.id.poster_view_bg_iv);
        freeGetTxt =findViewById(R.id.poster_free_get_txt);

        closePosterBtn = findViewById(R.id.close_poster_btn);
        shareWxBtn.setOnClickListener(this);
        sharePengyouquanBtn.setOnClickListener(this);
        closePosterBtn.setOnClickListener(this);

        SpannableString freeGetSpannable = new SpannableString("立即 免费 领取");
        // The bold span covers indices 3 to 5 of the text: the middle word and the space after it.
        freeGetSpannable.setSpan(new StyleSpan(Typeface.BOLD),3,6,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        freeGetTxt.setText(freeGetSpannable);

    }

    /**
     * 设置分享二维码
     */
    public void setQRImage(String url, boolean hasWaterMark) {

        // A null or empty URL is ignored, and the previous code and shareBaseUrl stay in place.
        if(!TextUtils.isEmpty(url)){
            shareBaseUrl = url;

            // The code is drawn as a 72 dp square, converted to pixels.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(url, Utils.dp2px(72), Utils.dp2px(72));
            if(null != qrImg){
                qrImg.setImageBitmap(bitmap);
            }

            // The second image copy is replaced only when hasWaterMark is true; share clicks pass
            // false, so it keeps the untagged code.
            if(null != fakeQrCode && hasWaterMark){
                fakeQrCode.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * 设置昵称
     */
    public IntroduceView setNickName(String nickName) {
        // A null or empty nickname leaves the current text unchanged; the method returns this on
        // both paths so calls can be chained.
        if (null != nicknameTxt && !TextUtils.isEmpty(nickName)) {
            LogUtils.d("IntroduceView", "setNickName:" + nickName);
            // Example: nickname Tom gives "我是 Tom" (length 6). The colour span runs from 2, the
            // space, to 6, and the bold span runs from 3 to 6, so only the name is bold.
            String realNickName = "我是 " + nickName;
            SpannableString spannable = new SpannableString(realNickName);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#C26B1C")),2, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),realNickName.indexOf(nickName),realNickName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            nicknameTxt.setText(spannable);
            return this;
        }
        return this;
    }

    /**
     * 设置老师名字
     */
    public IntroduceView setTeacherNameTxt(String name) {
        if (null != teacherNameTxt && !TextUtils.isEmpty(name)) {
            // Example: name Li gives "我正在学习 Li老师 的课程", which is 14 characters. The name starts at
            // 6, the colour span covers 6 to 10 (the name plus the two-character suffix), and the
            // bold span covers 6 to 11, which adds the following space and leaves the last three
            // characters plain.
            String realNickName = "我正在学习 " + name + "老师 的课程";
            SpannableString spannable = new SpannableString(realNickName);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#C26B1C")),realNickName.indexOf(name), realNickName.indexOf(name)+ name.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),realNickName.indexOf(name),realNickName.length()-3,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            teacherNameTxt.setText(spannable);

        }
        //下面添加设置老师名字
        if (null != teacherInfoNameTxt && !TextUtils.isEmpty(name)) {

            // The teacher info card gets the bare name, without any spans.
            teacherInfoNameTxt.setText(name);
        }
        return this;
    }

    /**
     *设置课程id
     */
    public IntroduceView setCourseId(int courseId) {
        this.courseId = courseId;
        return this;
    }

    /**
     *设置小节id
     */
    public IntroduceView setLessonId(int lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    /**
     *设置课程名字
     */
    public IntroduceView setCourseName(String name) {
        if (null != courseNameTxt) {
            // Unlike the other text setters, this one has no empty check, so an empty name still
            // shows the brackets.
            courseNameTxt.setText("《" + name + "》");
        }
        return this;
    }

    /**
     *设置标签
     */
    public IntroduceView setLabels(List<String> labels) {
        // A null list or a missing container leaves the labels untouched.
        if(null != labels && null != teacherInfoLabelsContainer) {
            //若上下文为空返回不展示该视图
            if(context == null){
                return this;
            }
            // Each label is appended to the container, and the container is never cleared here, so
            // a second call adds to the labels already shown.
            for (String item : labels) {
                if(TextUtils.isEmpty(item)){
                    return this;
                }
                //如果列表中有空,则后面(包括空)的标签全部不显示
                TextView textView = new TextView(context);
                textView.setText(item);
                // Label style: 12sp text, 20 dp tall, at most 80 dp wide on one line, 8 dp of side
                // padding and a 4 dp left margin from the previous view.
                textView.setBackground(getResources().getDrawable(R.drawable.btn_label_corner_color));
                textView.setTextSize(12);
                textView.setHeight(Utils.dp2px(20));
                textView.setPadding(Utils.dp2px(8),0,Utils.dp2px(8),0);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxWidth(Utils.dp2px(80));
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#000000"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(Utils.dp2px(4),0,0,0);
                textView.setLayoutParams(params);
                teacherInfoLabelsContainer.addView(textView);
            }
            return this;
        }
        return this;
    }

    /**
     *设置老师头像
     */
    public IntroduceView setHeadUrl(String url) {
        // An empty URL keeps the earlier head URL and image.
        if(TextUtils.isEmpty(url)){
            return this;
        }
        teacherHeadUrl = url;
        LogUtils.d("IntroduceView", "setHeadUrl = " + teacherHeadUrl);
        if (null != teacherHeadImg) {
            // The image is loaded with getPicOpt, which falls back to the default teacher image
            // for an empty URI or a failed load.
            EduImageLoader.getInstance().load(url).apply(getPicOpt()).display(teacherHeadImg);
        }
        return this;
    }

    public String getTeacherHeadUrl() {
        // Returns an empty string, not null, when no head URL has been set.
        return teacherHeadUrl == null ? "" : teacherHeadUrl;
    }

    /**
     * 设置老师科目
     */
    public IntroduceView setSubject(String subject) {

        // An empty subject keeps the current subject text.
        if(TextUtils.isEmpty(subject)){
            return this;
        }
        if (null != teacherInfoSubjectTxt ) {

            teacherInfoSubjectTxt.setText(subject);
        }
        return this;
    }
    //设置图片配置
    private LoaderOption getPicOpt() {
        // RGB_565 stores two bytes per pixel with no alpha, half of what ARGB_8888 uses; results
        // are cached both in memory and on disk.
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.icon_teacher_default_image)
                .showImageOnFail(R.drawable.icon_teacher_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps, as judged by ClickUtil, are dropped before any share or report runs.
        if(ClickUtil.isFastClick()){
            return;
        }
        // Saved because setQRImage overwrites shareBaseUrl with the tagged URL; restoring it after
        // each share keeps the next share from stacking parameters.
        String baseUrl = shareBaseUrl;
        switch (view.getId()){
            case R.id.close_poster_btn:
                hidePoster();
                break;
            case R.id.poster_share_wx:
                // sc is 1 for this button and 2 for the other one, and st is the current time in
                // whole seconds, so base B becomes B&sc=1&st=1700000000. The QR image is redrawn
                // before posterView is passed to the share call.
                setQRImage(String.format("%s&sc=1&st=%s",shareBaseUrl,System.currentTimeMillis()/1000),false);
                shareBaseUrl = baseUrl;
                //微信分享
                IntroduceShareUtil.shareImage2WxFriend( AppRunTime.getInstance().getCurrentActivity(),posterView,courseId);
                // This is called after the share call on every share, but it has an effect only
                // for an armed auto-invite poster.
                tryCloseRoom();
                // The third argument is the share target: "1" for this button, "2" for the other
                // one.
                IntroduceReport.clickShare(courseId,lessonId,"1", posterType,posterSource);

                break;
            case R.id.poster_share_pengyouquan:
                setQRImage(String.format("%s&sc=2&st=%s",shareBaseUrl,System.currentTimeMillis()/1000),false);
                shareBaseUrl = baseUrl;
                //朋友圈图片分享
                IntroduceShareUtil.shareWeChatMoment(getContext(),"",posterView,courseId);
                tryCloseRoom();
                IntroduceReport.clickShare(courseId,lessonId,"2", posterType,posterSource);

                break;

        }
    }

    private void tryCloseRoom() { //点击分享按钮时, 若为自动海报进入退出课堂
        // Both a delegate and the auto-invite flag are required. The flag is then cleared, so
        // further shares do not repeat the request.
        if(closeDelegate != null && isAutoInvite) {
            closeDelegate.setNeedCloseRoom();
            isAutoInvite = false;
        }
    }

    /**
     * true selects auto_invite as the poster type and arms the room-close request; false selects
     * teacher_invite. The source is always live here, and exposure is reported with the current
     * course and lesson ids.
     */
    public void showPoster(boolean isAutoInvite) {
        this.isAutoInvite = isAutoInvite;
        this.setVisibility(View.VISIBLE);
        posterType = this.isAutoInvite ? "auto_invite" : "teacher_invite";
        posterSource = "live";
        IntroduceReport.exposePoster(courseId, lessonId, posterType, posterSource);

    }

    public void setPosterImage(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }

        // INVISIBLE, unlike GONE, keeps the poster's layout space while the image loads; the
        // load's completion goes to a PosterLoadListener bound to this view.
        posterView.setVisibility(INVISIBLE);
        EduImageLoader.getInstance().load(url).loadingComplete(new PosterLoadListener(this)).getImage();
    }
    public void hidePoster() {
        // Setting the background bitmap to null drops the view's reference to it before the
        // overlay is hidden; showPoster makes the overlay visible again.
        posterViewBg.setImageBitmap(null);
        this.setVisibility(View.GONE);

    }

    public void setCloseDelegate(LiveIntroduceMgr.CloseRoomCallback delegate) {
        this.closeDelegate = delegate;
    }

    // 外部传入type和source
    public void setExtInfo(String type, String source) {
        // These values override the type and source that showPoster set, and a fresh exposure is
        // reported with them; a later showPoster call replaces them again.
        posterType = type;
        posterSource = source;
        IntroduceReport.exposePoster(courseId, lessonId, posterType, posterSource);
    }
}
